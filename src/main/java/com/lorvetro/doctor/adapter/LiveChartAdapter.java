/*
 * A BaseFinalAdapter over ChatInfo items that creates a LiveChartViewHolder for every row,
 * whatever the view type.
 */
package com.lorvetro.doctor.adapter;

import android.view.ViewGroup;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.adapter.viewholder.LiveChartViewHolder;
import com.lorvetro.doctor.xmpp.ChatInfo;

public class LiveChartAdapter extends BaseFinalAdapter<BaseActivity, ChatInfo>{

    public LiveChartAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveChartViewHolder(getContext(), parent);
    }

}
