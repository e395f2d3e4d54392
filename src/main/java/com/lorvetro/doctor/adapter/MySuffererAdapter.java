/*
 * Lists SuffererInfoBean inspection items for SuffererListActivity, building every row with
 * MySuffererAdapterVH.
 */
package com.lorvetro.doctor.adapter;

import android.view.ViewGroup;

import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.activitys.SuffererListActivity;
import com.lorvetro.doctor.adapter.viewholder.MySuffererAdapterVH;
import com.lorvetro.doctor.bean.SuffererInfoBean;

public class MySuffererAdapter extends BaseFinalAdapter<SuffererListActivity, SuffererInfoBean.InspectItemBean>{
	/**
	 * Fixed at construction and handed to every view holder. There is no setter, so changing it
	 * means building a new adapter.
	 */
	private boolean showSelect=false;
	public MySuffererAdapter(SuffererListActivity context,boolean showSelectStatus) {
		super(context);
		showSelect=showSelectStatus;
	}
	@Override
	public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new MySuffererAdapterVH(getContext(), parent,showSelect);
	}
}
