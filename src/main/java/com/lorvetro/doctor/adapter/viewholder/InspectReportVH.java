/*
 * Shows a CheckReportListItme as two lines of text in layout_two_text: its order field goes to the
 * first view and its createDate to the second.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.CheckReportListItme;

public class InspectReportVH extends BaseFinalViewHolder<BaseActivity, CheckReportListItme> {
    @BindView(R.id.item_text1)
    TextView itemText1;
    @BindView(R.id.item_text2)
    TextView itemText2;

    public InspectReportVH(BaseActivity context, ViewGroup parent) {
        super(context, parent, R.layout.layout_two_text);
    }

    /**
     * Both values are set as they arrive, with no formatting, replacing whatever a recycled row
     * showed before.
     */
    @Override
    public void setData(CheckReportListItme data) {
        itemText1.setText(data.order);
        itemText2.setText(data.createDate);
    }

}
