/*
 * A BaseFinalAdapter over CheckReportListItme items that creates an InspectReportVH for every row
 * and view type, passing it the adapter's context and the parent.
 */
package com.lorvetro.doctor.adapter;

import android.view.ViewGroup;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.adapter.viewholder.InspectReportVH;
import com.lorvetro.doctor.bean.CheckReportListItme;

public class InspectReportAdapter extends BaseFinalAdapter<BaseActivity, CheckReportListItme> {

    public InspectReportAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InspectReportVH(getContext(), parent);
    }

}
