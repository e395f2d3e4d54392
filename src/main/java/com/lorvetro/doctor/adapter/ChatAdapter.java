/*
 * Adapts ChatInfo items for a BaseActivity by giving every row a ChatViewHolder built from the
 * adapter's context and parent. viewType is ignored, so all rows share one holder type.
 */
package com.lorvetro.doctor.adapter;

import android.view.ViewGroup;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.adapter.viewholder.ChatViewHolder;
import com.lorvetro.doctor.xmpp.ChatInfo;

public class ChatAdapter extends BaseFinalAdapter<BaseActivity, ChatInfo> {

	public ChatAdapter(BaseActivity activity) {
		super(activity);
	}
	@Override
	public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new ChatViewHolder(getContext(), parent);
	}

}
