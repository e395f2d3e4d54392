package com.lorvetro.doctor.widget.refresh;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener for a RecyclerView with a LinearLayoutManager: when the list is scrolled down
 * to its last item it asks for the next page once (onLoadMore with the page number, 2 for the
 * first call), and asks again only after the list has grown. stopLoading() ends the paging.
 */
public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLinearLayoutManager;
    private int currentPage = 1;
    private int previousTotal = 0;
    private boolean loading = false;
    private boolean stopped = false;

    public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        // A load counts as done once the item count grows beyond the count seen before.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
        }
        previousTotal = totalItemCount;
        // Only a downward scroll with the last item visible triggers a load, and an empty list
        // never does. Page 1 is assumed loaded, so the first call asks for page 2.
        if (!stopped && !loading && dy > 0 && totalItemCount > 0 && lastVisibleItem >= totalItemCount - 1) {
            loading = true;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    /**
     * No more pages: onLoadMore is not called again.
     */
    public void stopLoading() {
        stopped = true;
        // Clearing loading keeps a pending load from blocking anything after paging stops.
        loading = false;
    }

    public abstract void onLoadMore(int currentPage);
}
