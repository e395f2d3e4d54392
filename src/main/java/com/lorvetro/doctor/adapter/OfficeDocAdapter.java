/*
 * Lists DocListResaultBean.DocInfoBean entries with a single row type, creating a
 * MyOfficeDocViewHolder for every row whatever viewType is passed in.
 */
package com.lorvetro.doctor.adapter;

import android.view.ViewGroup;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.adapter.viewholder.MyOfficeDocViewHolder;
import com.lorvetro.doctor.bean.DocListResaultBean;

public class OfficeDocAdapter extends BaseFinalAdapter<BaseActivity, DocListResaultBean.DocInfoBean> {
	public OfficeDocAdapter(BaseActivity context) {
		super(context);
	}

	@Override
	public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyOfficeDocViewHolder(getContext(), parent);
	}
}
