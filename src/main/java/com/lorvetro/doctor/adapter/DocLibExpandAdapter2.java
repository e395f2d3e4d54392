package com.lorvetro.doctor.adapter;

import android.content.Context;

import com.lorvetro.doctor.bean.DocLibCategoryBean;

import java.util.ArrayList;

/**
 * Second level of the literature categories: the sub-categories of the first-level one chosen.
 */
public class DocLibExpandAdapter2 extends DocLibExpandAdapter<DocLibCategoryBean> {

    public DocLibExpandAdapter2(Context context, ArrayList<DocLibCategoryBean> datas) {
        super(context, datas);
    }

    @Override
    protected String getLabel(DocLibCategoryBean item) {
        // The row shows the sub-category's name.
        return item.categoryName;
    }
}
