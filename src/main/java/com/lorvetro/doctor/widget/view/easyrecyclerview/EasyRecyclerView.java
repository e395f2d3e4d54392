/*
 * Builds its children in code: a SwipeRefreshLayout holding the RecyclerView, then full-size
 * progress, empty and error FrameLayouts stacked over it. An AdapterDataObserver on the current
 * adapter calls update(), which ends refreshing and picks the empty view or the list. Each show
 * method falls back to the list when its holder has no child, and the setters replace that child.
 * attach() moves the observer on every adapter swap, so only the current adapter switches views.
 */
package com.lorvetro.doctor.widget.view.easyrecyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with an empty, an error and a progress view in the
 * same place. Exactly one of list, empty, error and progress shows at a time; pull to refresh is
 * on only once a refresh listener is set.
 */
public class EasyRecyclerView extends FrameLayout {

    protected RecyclerView mRecycler;
    protected SwipeRefreshLayout mPtrLayout;
    protected FrameLayout mProgressView;
    protected FrameLayout mEmptyView;
    protected FrameLayout mErrorView;

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener;
    /**
     * Only whole changes, inserts and removals call update(); range-changed and moved events leave
     * the shown view as it is.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        super(context);
        initView();
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        Context context = getContext();
        mPtrLayout = new SwipeRefreshLayout(context);
        // Off until setRefreshListener, so pulling does nothing before then.
        mPtrLayout.setEnabled(false);
        mRecycler = new RecyclerView(context);
        // Lets padding on the list scroll away with its items.
        mRecycler.setClipToPadding(false);
        mPtrLayout.addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mProgressView = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        mProgressView.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added after the refresh layout, so the progress, empty and error holders draw above the
        // list.
        addView(mProgressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyView = new FrameLayout(context);
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mErrorView = new FrameLayout(context);
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showRecycler();
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecycler.addItemDecoration(itemDecoration);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecycler.removeItemDecoration(itemDecoration);
    }

    public void scrollToPosition(int position) {
        mRecycler.scrollToPosition(position);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecycler.addOnScrollListener(listener);
    }

    /**
     * Touches land on the list, so the listener is set there.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        mRecycler.setOnTouchListener(listener);
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecycler.getAdapter();
    }

    /**
     * Sets the adapter and shows the list (or the empty view when it has no items).
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // update() picks list or empty view from the new adapter's count at once.
        attach(adapter);
        update();
    }

    /**
     * Sets the adapter and shows the progress view until the adapter's data changes.
     */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attach(adapter);
        // Progress stays until the observer sees a change and update() switches the view.
        showProgress();
    }

    private void attach(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = mRecycler.getAdapter();
        // The old adapter's observer is removed so its later changes no longer switch views.
        if (old != null) {
            old.unregisterAdapterDataObserver(mObserver);
        }
        mRecycler.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
    }

    /**
     * After a data change: stops the refresh indicator and shows the empty view if nothing but
     * footers is left, else the list.
     */
    private void update() {
        mPtrLayout.setRefreshing(false);
        RecyclerView.Adapter adapter = mRecycler.getAdapter();
        int count;
        if (adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter arrayAdapter = (RecyclerArrayAdapter) adapter;
            // For RecyclerArrayAdapter the count is its data count plus headers, not getItemCount.
            count = arrayAdapter.getCount() + arrayAdapter.getHeaderCount();
        } else {
            count = adapter == null ? 0 : adapter.getItemCount();
        }
        // The empty view is used only when one was set; otherwise an empty list shows.
        if (count == 0 && mEmptyView.getChildCount() > 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mRefreshListener = listener;
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mPtrLayout.setRefreshing(refreshing);
    }

    private static void replace(FrameLayout holder, View view) {
        // A holder keeps at most one child; null only clears it, after which the matching show
        // method falls back to the list.
        holder.removeAllViews();
        if (view != null) {
            // A view still inside another FrameLayout is detached first, because addView throws
            // for a view that has a parent.
            if (view.getParent() instanceof FrameLayout) {
                ((FrameLayout) view.getParent()).removeView(view);
            }
            holder.addView(view);
        }
    }

    private View inflate(@LayoutRes int res) {
        // Inflated with this as parent for its layout params but not attached; replace adds it to
        // the holder.
        return LayoutInflater.from(getContext()).inflate(res, this, false);
    }

    public void setEmptyView(View emptyView) {
        replace(mEmptyView, emptyView);
    }

    public void setEmptyView(@LayoutRes int res) {
        setEmptyView(inflate(res));
    }

    public void setErrorView(View errorView) {
        replace(mErrorView, errorView);
    }

    public void setErrorView(@LayoutRes int res) {
        setErrorView(inflate(res));
    }

    public void setProgressView(View progressView) {
        replace(mProgressView, progressView);
    }

    public void setProgressView(@LayoutRes int res) {
        setProgressView(inflate(res));
    }

    private void hideAll() {
        mEmptyView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        mProgressView.setVisibility(GONE);
        // INVISIBLE rather than GONE, so the list keeps its layout while another view covers it.
        mRecycler.setVisibility(INVISIBLE);
    }

    public void showRecycler() {
        hideAll();
        mRecycler.setVisibility(VISIBLE);
    }

    /**
     * Shows the empty view; without one the list stays in sight.
     */
    public void showEmpty() {
        // Ends any refresh indicator, since an empty or error result ends a load.
        mPtrLayout.setRefreshing(false);
        if (mEmptyView.getChildCount() > 0) {
            hideAll();
            mEmptyView.setVisibility(VISIBLE);
        } else {
            showRecycler();
        }
    }

    /**
     * Shows the error view; without one the list stays in sight.
     */
    public void showError() {
        mPtrLayout.setRefreshing(false);
        if (mErrorView.getChildCount() > 0) {
            hideAll();
            mErrorView.setVisibility(VISIBLE);
        } else {
            showRecycler();
        }
    }

    public void showProgress() {
        // Unlike showEmpty and showError it leaves the refresh indicator as it is.
        if (mProgressView.getChildCount() > 0) {
            hideAll();
            mProgressView.setVisibility(VISIBLE);
        } else {
            showRecycler();
        }
    }
}
