/*
 * Shows one patient entry in the sufferer list in one of two shapes: an entry without a yyid uses
 * its patient fields, and one with a yyid is shown as an appointment with a status label. The
 * selection flag set at construction puts either the select marker or the photo in the same slot.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.SuffererListActivity;
import com.lorvetro.doctor.bean.SuffererInfoBean;
import com.lorvetro.doctor.utils.TimeFormatUtil;

public class MySuffererAdapterVH extends BaseFinalViewHolder<SuffererListActivity, SuffererInfoBean.InspectItemBean> {

    @BindView(R.id.item_photo)
    ImageView itemPhoto;
    @BindView(R.id.item_name)
    TextView itemName;
    @BindView(R.id.item_time)
    TextView itemTime;
    @BindView(R.id.lin_name)
    LinearLayout linName;
    @BindView(R.id.item_info)
    TextView itemInfo;
    @BindView(R.id.item_select)
    ImageView itemSelect;

    boolean isshowSelect = false;
    @BindView(R.id.item_state)
    TextView itemState;

    public MySuffererAdapterVH(SuffererListActivity context, ViewGroup root, boolean isshow) {
        super(context, root, R.layout.item_sufferer_list);
        isshowSelect = isshow;
    }

    @Override
    public void setData(SuffererInfoBean.InspectItemBean data) {
        // The state label is cleared first because holders are reused; otherwise a patient row or
        // an unmatched status would keep the previous row's label.
        itemState.setText("");
        if(isshowSelect){
            itemSelect.setVisibility(View.VISIBLE);
            itemPhoto.setVisibility(View.INVISIBLE);
        }else{
            itemSelect.setVisibility(View.INVISIBLE);
            itemPhoto.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(data.getYyid())){
            itemName.setText(data.getPatientName());
            // Keeps only the first ten characters, so a nineteen-character date-time string shows
            // just its date part, while strings of ten or fewer show whole.
            itemTime.setText(data.getCreateDate().length() > 10 ? data.getCreateDate().substring(0, 10) : data.getCreateDate());
            // Only the exact value male gives the male label; any other value, null included,
            // falls to the female label.
            itemInfo.setText((TextUtils.equals("male", data.getPatientGender()) ? "男  " : "女  ") + data.getPatientAge() + "岁");

        }else {
            itemName.setText(data.getUserName());
            itemInfo.setText((TextUtils.equals("1", data.getGender()) ? "男  " : "女  ") + data.getAge() + "岁");
            // Builds month-day plus a time. An ext2 of 14:30:00 is longer than five characters and
            // becomes 14:30, a five-character value is shown as is, and an empty one leaves just
            // the date and a trailing space.
            itemTime.setText(TimeFormatUtil.ExchangeTimeformat(data.getYuyueDate(), "yyyy-MM-dd", "MM-dd") + " " + (TextUtils.isEmpty(data.getExt2()) ? "" : (data.getExt2().length() > 5 ? TimeFormatUtil.ExchangeTimeformat(data.getExt2(), "HH:mm:ss", "HH:mm") : data.getExt2())));

            // Status 2, 3 and 0 map to completed, overdue and pending; any other code leaves the
            // label blank from the reset above.
            if(TextUtils.equals("2",data.getStatus())){
                itemState.setText("已完成");
            }
            else  if(TextUtils.equals("3",data.getStatus())){
                itemState.setText("已逾期");
            }
            else if(TextUtils.equals("0",data.getStatus())){
                itemState.setText("预约中");
            }
        }

    }

}
