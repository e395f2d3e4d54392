/*
 * Adapter for a friend list whose rows are FullDelDemoVH holders. It carries the onSwipeListener
 * that each holder receives for delete and item-click events on a FriendsListBean.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.adapter.viewholder.FullDelDemoVH;
import com.lorvetro.doctor.bean.FriendsListBean;

import java.util.List;

public class DelFriendAdapter extends BaseFinalAdapter<BaseActivity, FriendsListBean>{
    private onSwipeListener mOnSwipeListener;

    public onSwipeListener getOnDelListener()
    {
        return mOnSwipeListener;
    }

    /**
     * Set this before rows are created: OnCreateViewHolder hands each new holder the listener
     * current at that moment, which is null if none has been set yet.
     */
    public void setOnDelListener(onSwipeListener mOnDelListener)
    {
        this.mOnSwipeListener = mOnDelListener;
    }

    public interface onSwipeListener
    {
        void onDel(FriendsListBean pos);

        void onItemClick(FriendsListBean pos);
    }

    public DelFriendAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new FullDelDemoVH(getContext(), parent, mOnSwipeListener);
    }


    private List<FriendsListBean> mDatas;
    private Context mContext;
    private LayoutInflater mInfalter;

    private ImageParam param = null;
}
