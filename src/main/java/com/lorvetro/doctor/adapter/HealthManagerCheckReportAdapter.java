/*
 * Lists check-report entries in two row shapes chosen per item: entries without a reportId get a
 * four-field row with order, state, date and note, and entries with a reportId get a title-only
 * row. getItemType picks the type from reportId, getViewHolder builds the matching
 * ButterKnife-bound holder, and that holder's initWeight fills the row for a position. Two layouts
 * are passed to the base adapter, one per type.
 */
package com.lorvetro.doctor.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvetro.doctor.FinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.CheckReportBean;

import java.util.List;

public class HealthManagerCheckReportAdapter extends FinalBaseTypeAdapter<CheckReportBean.CheckReportData> {
    private Activity mActivity;
    private static final int NORMAL_TYPE = 0;
    private static final int HANDLER_TYPE = 1;



    public HealthManagerCheckReportAdapter(FragmentActivity activity, List<CheckReportBean.CheckReportData> list) {
        super(activity, list, R.layout.check_the_report_item,R.layout.item_health_management_list);
        this.mActivity = activity;
    }

    @Override
    protected FinalViewHolder getViewHolder(int type, int position, View convertView, ViewGroup parent) {
        FinalViewHolder mFinalViewHolder = null;
        switch (type) {
            case NORMAL_TYPE:
                // Each holder binds required ids, so convertView must come from the layout that
                // has them, or ButterKnife throws.
                mFinalViewHolder = new NormalViewHolder(convertView);
                break;
            case HANDLER_TYPE:
                mFinalViewHolder = new HandlerViewHolder(convertView);
                break;
        }

        return mFinalViewHolder;
    }

    @Override
    protected int getItemType(int position) {
        // Only NORMAL_TYPE or HANDLER_TYPE comes back, the two cases getViewHolder handles; a null
        // reportId means NORMAL_TYPE.
        return  getItem(position).reportId == null ? NORMAL_TYPE : HANDLER_TYPE;
    }
    class NormalViewHolder implements FinalViewHolder{
        @BindView(R.id.checkTheReportItemTv1)
        TextView checkTheReportItemTv1;
        @BindView(R.id.checkTheReportItemTv2)
        TextView checkTheReportItemTv2;
        @BindView(R.id.checkTheReportItemTv3)
        TextView checkTheReportItemTv3;
        @BindView(R.id.checkTheReportItemTv4)
        TextView checkTheReportItemTv4;

        NormalViewHolder(View view){
            ButterKnife.bind(this,view);
        }

        @Override
        public void initWeight(View convertView, int position) {
            checkTheReportItemTv1.setText(getItem(position).order);
            String state_ = "";
            // An empty state or the literal text null leaves the state line blank; otherwise the
            // state is formatted into the zhuangtai__ string resource.
            if (!TextUtils.isEmpty(getItem(position).state) && !"null".equals(getItem(position).state)) {
                state_ = String.format(getContext().getResources()
                        .getString(R.string.zhuangtai__), getItem(position).state);
            } else {
                state_ = "";
            }
            checkTheReportItemTv2.setText(state_);
            checkTheReportItemTv3.setText(getItem(position).date);
            checkTheReportItemTv4.setText(getItem(position).note);
        }
    }

    class HandlerViewHolder implements FinalViewHolder{
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.create_time)
        TextView create_time;
        HandlerViewHolder(View view){
            ButterKnife.bind(this,view);
        }

        @Override
        public void initWeight(View convertView, int position) {
            mTitle.setText(getItem(position).subject);
            // INVISIBLE hides the time but keeps its space in the row, unlike GONE.
            create_time.setVisibility(View.INVISIBLE);
        }
    }
}
