/*
 * Supplies only the row holder for the search results. BaseFinalAdapter holds the data, and each
 * row is a FriendSearchResultViewHolder built on the activity's context.
 */
package com.lorvetro.doctor.adapter;

import android.view.ViewGroup;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.adapter.viewholder.FriendSearchResultViewHolder;
import com.lorvetro.doctor.bean.FriendsListBean;

/**
 * Friends found by a search among the doctor's own friends.
 */
public class SearchFriAdapter extends BaseFinalAdapter<BaseActivity, FriendsListBean> {

    public SearchFriAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share this one holder type.
        return new FriendSearchResultViewHolder(getContext(), parent);
    }
}
