/*
 * Fills one friend-search result row from a FriendsListBean: the doctor name, a line joining the
 * hospital name with the doctor's units, and a circular avatar loaded through VolleyUtil. The
 * image parameter is created on the first bind and kept for later binds on the same holder.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.FriendsListBean;
import com.lorvetro.doctor.http.VolleyUtil;

import java.util.List;

public class FriendSearchResultViewHolder extends BaseFinalViewHolder<BaseActivity, FriendsListBean> {

    @BindView(R.id.item_sf_photo)
    ExpandNetworkImageView itemSfPhoto;
    @BindView(R.id.iten_sf_name)
    TextView itenSfName;
    @BindView(R.id.iten_sf_phon)
    TextView itenSfPhon;
    /**
     * Created on the first setData call, with its placeholder and error images picked from that
     * item's gender. Later calls reuse it unchanged.
     */
    private ImageParam param;

    public FriendSearchResultViewHolder(BaseActivity baseActivity, ViewGroup parent) {
        super(baseActivity, parent, R.layout.item_search_friends);
    }

    @Override
    public void setData(FriendsListBean data) {
        itenSfName.setText(data.getDoctorName());
        // Produces the hospital name, a dash, then the units text. With no units the line ends in
        // the dash.
        itenSfPhon.setText(data.getHospitalName() + "-" + getUnitsName(data.units));

        if (null == param) {
            param = new ImageParam(0, ImageParam.Type.Circle);
            param.defaultImageResId = "1".equals(data.getGender()) ? R.mipmap.icon_man_doctor : R.mipmap.icon_woman_doctor;
            param.errorImageResId = "1".equals(data.getGender()) ? R.mipmap.icon_man_doctor : R.mipmap.icon_woman_doctor;
        }

        VolleyUtil.loadImage("http://www.clinic-host.example:8686/doctor" + data.getAvatarUrl(), itemSfPhoto, param);
    }

    /**
     * Joins the units with 、, so [A, B] first becomes A、B、 and the trailing separator is then cut,
     * giving A、B. A null or empty list gives an empty string.
     */
    private String getUnitsName(List<String> units) {
        StringBuilder sb = new StringBuilder();
        if (units != null) {
            for (String s : units) {
                sb.append(s + "、");
            }

            if (sb.length() > 0) {
                sb.setLength(sb.length() - 1);
            }
        }
        return sb.toString();
    }
}
