/*
 * Fills one contact row that has a delete button. setData shows the doctor name, loads a circular
 * avatar whose placeholder matches the doctor's gender, and attaches click handlers. The delete
 * button reports the bound FriendsListBean to the constructor's onSwipeListener through onDel, and
 * the row container reports it through onItemClick. With a null listener, the clicks do nothing.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.DelFriendAdapter;
import com.lorvetro.doctor.bean.FriendsListBean;
import com.lorvetro.doctor.http.VolleyUtil;

public class FullDelDemoVH extends BaseFinalViewHolder<BaseActivity, FriendsListBean> {
    @BindView(R.id.item_photo)
    ExpandNetworkImageView itemPhoto;
    @BindView(R.id.item_name)
    TextView itemName;
    @BindView(R.id.btnDelete)
    Button btnDelete;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    /**
     * Created once per holder and changed on each bind, so the same object serves every avatar
     * load from this holder.
     */
    private ImageParam param = null;
    /**
     * Supplied at construction and returned by getOnDelListener. It may be null, which is why both
     * click handlers check it.
     */
    private DelFriendAdapter.onSwipeListener mOnSwipeListener;

    public FullDelDemoVH(BaseActivity context, ViewGroup parent, DelFriendAdapter.onSwipeListener onSwipeListener) {
        super(context, parent, R.layout.item_contact);
        mOnSwipeListener = onSwipeListener;
    }

    public DelFriendAdapter.onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    @Override
    public void setData(final FriendsListBean data) {
        itemName.setText(data.getDoctorName());
        // The placeholder image follows each bound doctor's gender, so recycled rows change it too.
        if (null == param) {
            param = new ImageParam(0, ImageParam.Type.Circle);
        }
        // A gender of "1" selects the man icon. Any other value, null included, selects the woman
        // icon.
        param.defaultImageResId = "1".equals(data.getGender()) ? R.mipmap.icon_man_doctor : R.mipmap.icon_woman_doctor;
        param.errorImageResId = "1".equals(data.getGender()) ? R.mipmap.icon_man_doctor : R.mipmap.icon_woman_doctor;

        VolleyUtil.loadImage("http://www.clinic-host.example:8686/doctor" + data.getAvatarUrl(), itemPhoto, param);

        // Listeners are replaced on every bind, so a recycled row reports the item it now shows
        // rather than an earlier one. data is final so the anonymous classes can capture it.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(data);
                }
            }
        });


        linItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItemClick(data);
                }
            }
        });
    }
}
