/*
 * A report list adapter built on BaseFinalAdapter, bound to a BaseActivity host. It only supplies
 * the row holder, MFhrReprotVH, which receives the context and parent for each created row.
 */
package com.lorvetro.doctor.adapter;

import android.view.ViewGroup;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.adapter.viewholder.MFhrReprotVH;
import com.lorvetro.doctor.bean.FhrReportBean;

public class MyFhrListAdapter extends BaseFinalAdapter<BaseActivity,FhrReportBean> {

    public MyFhrListAdapter(BaseActivity p){
        super(p);
    }

    @Override
    public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MFhrReprotVH(getContext(),parent);
    }
}
