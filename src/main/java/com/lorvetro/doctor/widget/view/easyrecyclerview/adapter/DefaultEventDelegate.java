/*
 * Keeps the paging state of one adapter's load-more footer and turns adapter calls into footer
 * changes. setMore, setNoMore and setErrorMore store a view and add the one Footer row to the
 * adapter the first time any of them runs. addData, stopLoadMore, pauseLoadMore, resumeLoadMore
 * and clear move state among initial, more, no-more and error. Each change reruns Footer.refresh,
 * which shows only the view of the current state, and setState also tells the adapter the footer's
 * position changed so it is bound again. When the footer is bound in the more state with no load
 * running, loading is set and onLoadMore is posted; loading stays true until the next addData,
 * stop, pause, resume or clear.
 */
package com.lorvetro.doctor.widget.view.easyrecyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Load-more footer of a RecyclerArrayAdapter. The footer shows one of three views by state:
 * more (a next page may come; showing it asks the listener to load it), no more, and error.
 */
public class DefaultEventDelegate implements EventDelegate {

    /**
     * STATE_INITIAL matches none of the three checks in Footer.refresh, so before the first page
     * the footer shows no view at all.
     */
    static final int STATE_INITIAL = 0;
    static final int STATE_MORE = 1;
    static final int STATE_NOMORE = 2;
    static final int STATE_ERROR = 3;

    private final RecyclerArrayAdapter adapter;
    private final Footer footer = new Footer();

    private View moreView;
    private View noMoreView;
    private View errorView;
    private RecyclerArrayAdapter.OnLoadMoreListener onLoadMoreListener;

    private int state = STATE_INITIAL;
    /**
     * Blocks a second onLoadMore while one page is still being fetched, for example when the
     * footer is bound again by a scroll before the page arrives.
     */
    private boolean loading = false;
    /**
     * Makes sure the footer is added to the adapter once, however many of the three views are set.
     */
    private boolean footerAdded = false;

    public DefaultEventDelegate(RecyclerArrayAdapter adapter) {
        this.adapter = adapter;
    }

    int getState() {
        return state;
    }

    boolean isLoading() {
        return loading;
    }

    /**
     * Called after each page is added: a non-empty page keeps paging open, an empty one ends it.
     */
    @Override
    public void addData(int length) {
        // Cleared first, so that the bind which follows setState(STATE_MORE) may ask for the next
        // page.
        loading = false;
        if (onLoadMoreListener != null) {
            // An empty page ends paging from initial or more, but an error state stays: addData(0)
            // in STATE_ERROR keeps the error view showing.
            if (length == 0) {
                if (state == STATE_INITIAL || state == STATE_MORE) {
                    setState(STATE_NOMORE);
                }
            } else {
                setState(STATE_MORE);
            }
        } else if (noMoreView != null) {
            setState(STATE_NOMORE);
        }
    }

    @Override
    public void stopLoadMore() {
        loading = false;
        setState(STATE_NOMORE);
    }

    @Override
    public void setMore(View view, RecyclerArrayAdapter.OnLoadMoreListener listener) {
        moreView = view;
        onLoadMoreListener = listener;
        addFooterOnce();
    }

    @Override
    public void setNoMore(View view) {
        noMoreView = view;
        addFooterOnce();
    }

    @Override
    public void setErrorMore(View view) {
        errorView = view;
        addFooterOnce();
    }

    @Override
    public void pauseLoadMore() {
        loading = false;
        setState(STATE_ERROR);
    }

    /**
     * Shows the more view again and asks for the next page at once.
     */
    @Override
    public void resumeLoadMore() {
        loading = false;
        setState(STATE_MORE);
        onMoreViewShowed();
    }

    @Override
    public void clear() {
        loading = false;
        state = STATE_INITIAL;
        footer.refresh();
    }

    private void addFooterOnce() {
        if (!footerAdded) {
            footerAdded = true;
            // addFooter appends the row after every header, item and earlier footer.
            adapter.addFooter(footer);
        }
        // Refreshing here gives a view that is set after the footer already exists the visibility
        // of the current state.
        footer.refresh();
    }

    private void setState(int newState) {
        state = newState;
        footer.refresh();
        // The footer's adapter position is headers + items + its index among the footers, for
        // example 1 header, 10 items and index 0 give position 11; -1 means it was never added, so
        // nothing is notified.
        int index = adapter.footers.indexOf(footer);
        if (index >= 0) {
            adapter.notifyItemChanged(adapter.getHeaderCount() + adapter.getCount() + index);
        }
    }

    private void onMoreViewShowed() {
        // Same guard as in onBindView, so a resume while a page is loading does not ask twice.
        if (state == STATE_MORE && !loading && onLoadMoreListener != null) {
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    /**
     * The footer row: a frame holding the three state views, of which only the current one shows.
     */
    private class Footer implements RecyclerArrayAdapter.ItemView {
        private FrameLayout container;

        @Override
        public View onCreateView(ViewGroup parent) {
            container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            attach(moreView);
            attach(noMoreView);
            attach(errorView);
            refresh();
            return container;
        }

        /**
         * A view can have only one parent, so it is taken out of its old container before joining
         * the new one.
         */
        private void attach(View view) {
            if (view == null) return;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }

        void refresh() {
            show(moreView, state == STATE_MORE);
            show(noMoreView, state == STATE_NOMORE);
            show(errorView, state == STATE_ERROR);
        }

        private void show(View view, boolean visible) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onBindView(View headerView) {
            // A bind may bring a different FrameLayout from another holder; the state views are
            // moved into it so the row on screen is the one that holds them.
            if (headerView != container && headerView instanceof FrameLayout) {
                container = (FrameLayout) headerView;
                attach(moreView);
                attach(noMoreView);
                attach(errorView);
            }
            refresh();
            if (state == STATE_MORE && !loading && onLoadMoreListener != null) {
                // Asked after the bind, since the listener may change the adapter at once.
                loading = true;
                // Posting runs onLoadMore after the current bind pass has finished, outside
                // RecyclerView's layout.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoadMoreListener.onLoadMore();
                    }
                });
            }
        }
    }
}
