/*
 * Shows the detail entries of a check report as list rows, one row per
 * CheckReportDetailItemsEntity, using the check_report_details_item layout. FinalBaseAdapter asks
 * getViewHolder for a holder for each row view. The holder binds its four TextViews with
 * ButterKnife, and initWeight then fills them with the entry's test name, result, units and
 * ranges.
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
import com.lorvetro.doctor.bean.CheckReportDetails;

import java.util.List;

public class CheckReportDetailsAdapter extends FinalBaseAdapter<BaseActivity, CheckReportDetails.CheckReportDetailItemsEntity, CheckReportDetailsAdapter.ViewHolder> {
    public CheckReportDetailsAdapter(BaseActivity context, List data) {
        super(context, data, R.layout.check_report_details_item);
    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return new ViewHolder(convertView);
    }

    class ViewHolder implements FinalViewHolder {
        @BindView(R.id.checkReportDetailsItemTv1)
        TextView checkReportDetailsItemTv1;
        @BindView(R.id.checkReportDetailsItemTv2)
        TextView checkReportDetailsItemTv2;
        @BindView(R.id.checkReportDetailsItemTv3)
        TextView checkReportDetailsItemTv3;
        @BindView(R.id.checkReportDetailsItemTv4)
        TextView checkReportDetailsItemTv4;

        ViewHolder(View view) {
            // The view lookups run once per holder here; initWeight only sets text on the stored
            // fields.
            ButterKnife.bind(this, view);
        }

        @Override
        public void initWeight(View convertView,final int position ) {
            checkReportDetailsItemTv1.setText(getItem(position).testName);
            checkReportDetailsItemTv2.setText(getItem(position).result);
            checkReportDetailsItemTv3.setText(getItem(position).units);
            checkReportDetailsItemTv4.setText(getItem(position).ranges);
        }
    }
}
