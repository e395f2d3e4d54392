/*
 * Shows collected live items (CollectInteractBean.collectCls) in a BaseFinalAdapter list, creating
 * a CollectLiveListViewHolder for every row from the adapter's context and the parent view. No
 * data is held in this class.
 */
package com.lorvetro.doctor.adapter;

import android.view.ViewGroup;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.adapter.viewholder.CollectLiveListViewHolder;
import com.lorvetro.doctor.bean.CollectInteractBean;

public class CollectLiveListAdapter extends BaseFinalAdapter<BaseActivity, CollectInteractBean.collectCls> {

    public CollectLiveListAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectLiveListViewHolder(getContext(),parent);
    }

}
