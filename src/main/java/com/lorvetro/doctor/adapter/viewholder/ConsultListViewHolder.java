/*
 * Holds the views of one consultation list row. The constructor binds the five @BindView fields
 * from the given row view through ButterKnife, and initWeight has an empty body.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.extra.ExpandNetworkImageView;
import com.lorvetro.doctor.FinalViewHolder;
import com.lorvetro.doctor.R;

public class ConsultListViewHolder implements FinalViewHolder {

    @BindView(R.id.item_photo)
    ExpandNetworkImageView itemPhoto;
    @BindView(R.id.item_name)
    TextView itemName;
    @BindView(R.id.item_time)
    TextView itemTime;
    @BindView(R.id.lin_name)
    LinearLayout linName;
    @BindView(R.id.item_question)
    TextView itemQuestion;

    /**
     * The view passed in must contain all five ids with matching types, because each binding is
     * required.
     */
    public ConsultListViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void initWeight(View convertView, int position) {

    }
}
