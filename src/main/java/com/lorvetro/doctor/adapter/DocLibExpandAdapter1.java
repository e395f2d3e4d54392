package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.view.View;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.DocLibCategoryBean;

import java.util.ArrayList;

/**
 * First level of the literature categories (left column); the chosen one stands out on a white
 * row while the others lie on the grey column.
 */
public class DocLibExpandAdapter1 extends DocLibExpandAdapter<DocLibCategoryBean> {

    public DocLibExpandAdapter1(Context context, ArrayList<DocLibCategoryBean> datas) {
        super(context, datas);
    }

    @Override
    protected String getLabel(DocLibCategoryBean item) {
        return item.categoryName;
    }

    @Override
    protected void bindRow(View row, boolean chosen) {
        // The chosen row is marked by a white background and text colour. The tick is always GONE
        // here, whatever the base set.
        row.setBackgroundResource(chosen ? R.color.white : R.color.bg_color);
        row.findViewById(R.id.iv_check).setVisibility(View.GONE);
    }
}
