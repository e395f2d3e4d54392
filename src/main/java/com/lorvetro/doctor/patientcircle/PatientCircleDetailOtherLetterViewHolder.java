/*
 * Holds the views of one post row in a patient circle detail list: author avatar, name, level,
 * refresh time, circle, topic text and tag layout, three child rows, and action texts. Each public
 * field carries its layout id through @ViewID.
 */
package com.lorvetro.doctor.patientcircle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.utils.ViewBindHelper.ViewID;
import com.lorvetro.doctor.widget.view.FlowLayout;

public class PatientCircleDetailOtherLetterViewHolder extends BaseViewHolder {

    @ViewID(R.id.headAver)
    public ExpandNetworkImageView headAver;

    @ViewID(R.id.mTV_userName)
    public TextView userName;
    @ViewID(R.id.mTV_Lv)
    public TextView Lv;
    @ViewID(R.id.mTV_refreshTime)
    public TextView refreshTime;
    @ViewID(R.id.mTV_alikeCircle)
    public TextView alikeCircle;
    @ViewID(R.id.group_topic_sub)
    public TextView topicSub;
    @ViewID(R.id.flowLayoutTitle)
    public FlowLayout flowLayoutTitle;

    /**
     * The container and its three child rows are exposed as separate fields, so callers can reach
     * each child slot on its own.
     */
    @ViewID(R.id.groupHotLetterContanier)
    public LinearLayout groupHotLetterContanier;
    @ViewID(R.id.GHLChild01)
    public LinearLayout GHLChild01;
    @ViewID(R.id.GHLChild02)
    public LinearLayout GHLChild02;
    @ViewID(R.id.GHLChild03)
    public LinearLayout GHLChild03;
    @ViewID(R.id.id_delete_letter)
    public TextView delete_letter;
    @ViewID(R.id.ll_accessCircle)
    public LinearLayout ll_accessCircle;
    @ViewID(R.id.id_go_bottom_letter)
    public TextView go_bottom_letter;
    @ViewID(R.id.mTV_dianzan)
    public TextView dianzan;
    @ViewID(R.id.mTV_comment)
    public TextView comment;
    @ViewID(R.id.stateType)
    public TextView stateType;

    /**
     * Only passes the root view to BaseViewHolder; no field is assigned here.
     */
    public PatientCircleDetailOtherLetterViewHolder(View root) {
        super(root);
    }
}
