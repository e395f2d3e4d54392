/*
 * Keeps public references to the widgets of one patient-letter detail row so adapter code can fill
 * the row without repeated lookups. Each field is tagged with the layout id it belongs to. The row
 * has a poster header, body text, floor and time labels, a quoted-comment block, three image
 * slots, a grid and a delete label.
 */
package com.lorvetro.doctor.patientcircle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.utils.ViewBindHelper;
import com.lorvetro.doctor.widget.zxPicBrowser.NoScrollGridView;

public class PatientLetterDetailViewHolder  extends BaseViewHolder {

    @ViewBindHelper.ViewID(R.id.eniv2)
    public ExpandNetworkImageView mEniv;
    
    @ViewBindHelper.ViewID(R.id.tv_username)
    public TextView mTv_username;
    
    @ViewBindHelper.ViewID(R.id.tv_gestationalAge)
    public TextView mTv_gestationalAge;

    @ViewBindHelper.ViewID(R.id.tv_letter_leve)
    public TextView tv_letter_leve;

    @ViewBindHelper.ViewID(R.id.tv_time)
    public TextView mTv_time;
    
    /**
     * Bound as an ImageView despite its text-style name, so it takes an image rather than text.
     */
    @ViewBindHelper.ViewID(R.id.tv_reply)
    public ImageView mTv_reply;
    
    @ViewBindHelper.ViewID(R.id.tv_content)
    public TextView mTv_content;
    
    @ViewBindHelper.ViewID(R.id.tv_floor)
    public TextView mTv_floor;
    
    @ViewBindHelper.ViewID(R.id.container)
    public LinearLayout mContainer;
    
    /**
     * These three image slots are separate fields from the grid view bound further down, so each
     * must be filled or hidden on its own.
     */
    @ViewBindHelper.ViewID(R.id.iv01)
    public ExpandNetworkImageView iv01;
    
    @ViewBindHelper.ViewID(R.id.iv02)
    public ExpandNetworkImageView iv02;
    
    @ViewBindHelper.ViewID(R.id.iv03)
    public ExpandNetworkImageView iv03;
    
    @ViewBindHelper.ViewID(R.id.tv_dianzan)
    public TextView dianzan;
    
    @ViewBindHelper.ViewID(R.id.tv_ref_post_name)
    public TextView mTv_ref_post_name;
    
    @ViewBindHelper.ViewID(R.id.tv_ref_floor)
    public TextView mTv_ref_floor;
    
    @ViewBindHelper.ViewID(R.id.tv_ref_content)
    public TextView mTv_ref_content;
    
    @ViewBindHelper.ViewID(R.id.ll_ref_comment)
    public LinearLayout mLl_ref_comment;

    @ViewBindHelper.ViewID(R.id.gridview)
    public NoScrollGridView gridview;

    @ViewBindHelper.ViewID(R.id.ll_item)
    public LinearLayout  ll_item;

    @ViewBindHelper.ViewID(R.id.tv_del)
    public TextView mTv_del;


    /**
     * The root is handed to BaseViewHolder, and every id named above is looked for in the layout
     * under it.
     */
    public PatientLetterDetailViewHolder(View root) {
        super(root);
    }
}
