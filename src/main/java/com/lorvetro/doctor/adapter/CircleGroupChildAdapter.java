/*
 * Supplies circle posts (CircleRealData) to a BaseFinalAdapter list, building each row as a
 * CircleGroupChildViewHolder. Every holder receives the Handler, recommend-circle flag and source
 * code held at the moment it is created. Each constructor sets a different subset of these, and
 * the rest keep their defaults.
 */
package com.lorvetro.doctor.adapter;

import android.os.Handler;
import android.view.ViewGroup;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.adapter.viewholder.CircleGroupChildViewHolder;
import com.lorvetro.doctor.bean.CircleDataResult;

public class CircleGroupChildAdapter extends BaseFinalAdapter<BaseActivity, CircleDataResult.CircleRealData> {
	Handler mHandler = null;
	/**
	 * Stays false unless the boolean constructor is used, and that constructor leaves the handler
	 * null.
	 */
	boolean isComeFromRecommendCircle = false;

	/**
	 * Defaults to 10 unless given to the three-argument constructor or to setCome_from_where. A
	 * later change reaches only holders created afterwards.
	 */
	private int come_from_where = 10;

	public CircleGroupChildAdapter(BaseActivity context,Handler handler) {
		super(context);
		mHandler=handler;
	}

	public CircleGroupChildAdapter(BaseActivity context,
			boolean isComeFormRC) {
		super(context);
		isComeFromRecommendCircle = isComeFormRC;
	}

	public CircleGroupChildAdapter(BaseActivity context,
			Handler handler,int come_from_where) {
		super(context);
		mHandler=handler;
		this.come_from_where=come_from_where;
	}
	public void setCome_from_where(int come_from_where) {
		this.come_from_where=come_from_where;
	}

	@Override
	public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new CircleGroupChildViewHolder(getContext(), parent,mHandler,isComeFromRecommendCircle,come_from_where);
	}
}
