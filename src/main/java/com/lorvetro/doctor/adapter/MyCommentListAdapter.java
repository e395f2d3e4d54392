/*
 * Adapter for MyCommentListItemBean rows shown by MyCommentListActivity. Every view type gets a
 * MyCommentListAdapterVH built from the adapter's context and the parent, while data handling and
 * binding stay with BaseFinalAdapter and that holder.
 */
package com.lorvetro.doctor.adapter;

import android.view.ViewGroup;

import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.activitys.MyCommentListActivity;
import com.lorvetro.doctor.adapter.viewholder.MyCommentListAdapterVH;
import com.lorvetro.doctor.bean.MyCommentListItemBean;

public class MyCommentListAdapter  extends BaseFinalAdapter<MyCommentListActivity, MyCommentListItemBean> {
    public MyCommentListAdapter(MyCommentListActivity context) {
        super(context);
    }

    @Override
    public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyCommentListAdapterVH(getContext(),parent);
    }
}
