package com.lorvetro.doctor.widget.view.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder of one row of a RecyclerArrayAdapter: the adapter hands it its item through setData.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates res into parent's layout params without attaching it.
     */
    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        // Parent is passed for the layout params only; RecyclerView attaches the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /**
     * Binds one item to the row; rows without data (header, footer) keep this empty body.
     */
    public void setData(M data) {
    }

    /**
     * The result is cast to whatever type the caller assigns it to; a mismatched type fails there
     * with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
