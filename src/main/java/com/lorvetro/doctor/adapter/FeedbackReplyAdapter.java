/*
 * Shows a list of ReplayEntity replies, one row per entry, using the feedback1_replay_viewholder
 * layout handed to FinalBaseAdapter. getViewHolder wraps the row view it is given in a new holder,
 * and that holder's initWeight writes the replier name, content and date of the entry at the given
 * position.
 */
package com.lorvetro.doctor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.FinalBaseAdapter;
import com.lorvetro.doctor.FinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.ReplayEntity;

import java.util.List;

public class FeedbackReplyAdapter extends FinalBaseAdapter<BaseActivity, ReplayEntity, FeedbackReplyAdapter.ViewHolder> {
    public FeedbackReplyAdapter(BaseActivity activity, List<ReplayEntity> data) {
        super(activity, data, R.layout.feedback1_replay_viewholder);
    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return new ViewHolder(convertView);
    }

    public class ViewHolder implements FinalViewHolder {

        @BindView(R.id.feedback1ReplyNameTv)
        TextView feedback1ReplyNameTv;
        @BindView(R.id.feedback1ReplyContentTv)
        TextView feedback1ReplyContentTv;
        @BindView(R.id.feedback1ReplyDateTv)
        TextView feedback1ReplyDateTv;

        ViewHolder(View view){
            // Fills the annotated fields from views inside view; they stay null until this runs.
            ButterKnife.bind(this,view);
        }

        @Override
        public void initWeight(View convertView, int position) {
            // getItem is called once per field, and each call reads the same entry for position.
            feedback1ReplyNameTv.setText(getItem(position).replayerName);
            feedback1ReplyContentTv.setText(getItem(position).content);
            feedback1ReplyDateTv.setText(getItem(position).replayDate);
        }
    }
}
