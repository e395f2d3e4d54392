/*
 * A BaseFinalAdapter over LiveContList.ListEntity items that creates a LiveListViewHolder for
 * every row, whatever the view type.
 */
package com.lorvetro.doctor.adapter;

import android.view.ViewGroup;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.adapter.viewholder.LiveListViewHolder;
import com.lorvetro.doctor.bean.LiveContList;

public class LiveListAdapter extends BaseFinalAdapter<BaseActivity, LiveContList.ListEntity> {

	public LiveListAdapter(BaseActivity context) {
		super(context);
	}

	@Override
	public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new LiveListViewHolder(getContext(), parent);
	}
}
