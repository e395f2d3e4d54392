/*
 * Fills one fetal-monitoring report row from a FhrReportBean: the name with a report suffix, the
 * question text, a fixed photo icon and a reply-state badge. The badge depends on answerer and
 * answer, each treated as absent when it is empty or the literal text "null".
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.FhrReportBean;

/**
 * 胎监报告Item
 */

public class MFhrReprotVH extends BaseFinalViewHolder<BaseActivity, FhrReportBean> {

    @BindView(R.id.item_photo)
    ImageView itemPhoto;
    @BindView(R.id.item_name)
    TextView itemName;
    @BindView(R.id.item_time)
    TextView itemTime;
    @BindView(R.id.lin_name)
    LinearLayout linName;
    @BindView(R.id.item_question)
    TextView itemQuestion;
    @BindView(R.id.asked)
    ImageView asked;

    public MFhrReprotVH(BaseActivity context, ViewGroup parent) {
        super(context, parent, R.layout.item_home_taijian);
    }

    @Override
    public void setData(FhrReportBean data) {
        itemName.setText(data.getName()+"的胎监报告");
        itemQuestion.setText(data.getAsk());
        itemPhoto.setImageResource(R.mipmap.icon_referral);

        // With no answerer the badge is hidden, an answerer without an answer shows the no-reply
        // icon, and both present show the replied icon. Each branch sets visibility itself, so a
        // recycled row never keeps the previous badge state.
        if (TextUtils.isEmpty(data.getAnswerer()) || TextUtils.equals("null", data.getAnswerer())) {
            asked.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(data.getAnswer()) || TextUtils.equals("null", data.getAnswer())) {
                asked.setVisibility(View.VISIBLE);
                asked.setImageResource(R.mipmap.icon_no_reply);
            } else {
                asked.setVisibility(View.VISIBLE);
                asked.setImageResource(R.mipmap.icon_already_reply);
            }
        }

    }
}
