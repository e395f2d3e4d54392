/*
 * Declares the load-more controls a delegate supplies: adding data, stopping, pausing, resuming,
 * setting more, no-more or error views, and clearing.
 */
package com.lorvetro.doctor.widget.view.easyrecyclerview.adapter;

import android.view.View;

/**
 * 定义接口，设置回调
 */
public interface EventDelegate {
    void addData(int length);

    void stopLoadMore();

    void setMore(View view, RecyclerArrayAdapter.OnLoadMoreListener listener);

    void setNoMore(View view);

    void setErrorMore(View view);

    void pauseLoadMore();

    void resumeLoadMore();

    void clear();
}
