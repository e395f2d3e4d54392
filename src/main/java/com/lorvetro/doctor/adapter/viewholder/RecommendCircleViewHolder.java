/*
 * Fills one recommended-circle row. The circle's photo is loaded as a round image from a fixed
 * server base plus the item's photo path, and the name and subject go into the title and summary.
 * The member, topic, today and add views stay in the layout but are hidden for every item.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.CircleDataResult;
import com.lorvetro.doctor.http.VolleyUtil;

public class RecommendCircleViewHolder extends BaseFinalViewHolder<BaseActivity, CircleDataResult.CircleRealData> {
    @BindView(R.id.mLL)
    public LinearLayout mLL;
    @BindView(R.id.ENIV_Icon)
    public ExpandNetworkImageView ENIV_Icon;
    @BindView(R.id.tilte)
    public TextView tilte;
    @BindView(R.id.summary)
    public TextView summary;
    @BindView(R.id.addGroup)
    public ImageView addGroup;
    @BindView(R.id.item_today)
    public TextView todaytopics;
    @BindView(R.id.recom_item_topic)
    public TextView topics;
    @BindView(R.id.recom_item_menber)
    public TextView menber;

    public RecommendCircleViewHolder(BaseActivity context, ViewGroup root) {
        super(context, root, R.layout.item_recommend_group_class_member);
    }

    @Override
    public void setData(CircleDataResult.CircleRealData data) {
        getCurrPosition();
        // Circle type crops the loaded image round, and the default resource stands in for the
        // photo when none is loaded.
        ImageParam imageParam = new ImageParam(0,ImageParam.Type.Circle);
        imageParam.setDefaultImageResId(R.mipmap.icon_circle_default);
        imageParam.setDefaultImageResId(R.mipmap.icon_circle_default);
        VolleyUtil.loadImage("http://www.hospital.example:8686/sns_doctor" + data.getPhotoUrl(), ENIV_Icon, imageParam);
        tilte.setText(data.getCircleName());
        summary.setText(data.getSubject());

        // These views are hidden on each call rather than once, so a reused holder never shows
        // them.
        menber.setVisibility(View.GONE);
        topics.setVisibility(View.GONE);
        todaytopics.setVisibility(View.GONE);
        addGroup.setVisibility(View.GONE);
    }
}
