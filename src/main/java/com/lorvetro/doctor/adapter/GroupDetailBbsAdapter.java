/*
 * Adapter for letter entries on a group detail page, where every row, whatever its view type, gets
 * a CircleDetailOtherLetterViewHolder built from the adapter's context and the parent.
 */
package com.lorvetro.doctor.adapter;

import android.view.ViewGroup;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.adapter.viewholder.CircleDetailOtherLetterViewHolder;
import com.lorvetro.doctor.bean.LetterResult;

public class GroupDetailBbsAdapter extends BaseFinalAdapter<BaseActivity, LetterResult.LetterData> {
	public GroupDetailBbsAdapter(BaseActivity context) {
		super(context);
	}
	@Override
	public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new CircleDetailOtherLetterViewHolder(getContext(),parent);
	}
}
