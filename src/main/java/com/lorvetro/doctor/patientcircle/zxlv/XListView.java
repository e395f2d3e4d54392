/*
 * Turns vertical drags at the top or bottom of a list into stretching of a header or footer, and
 * their release into refresh or load-more requests. onTouchEvent divides each move by OFFSET_RADIO
 * and grows the header's visible height or the footer's bottom margin. On release it checks the
 * threshold, sets a flag, notifies the listener, and starts a Scroller that computeScroll plays
 * back frame by frame to shrink the view. mPullRefreshing and mPullLoading keep a request from
 * firing again until stopRefresh or stopLoadMore clears them. onScroll records the item count that
 * the bottom-edge checks compare against.
 */
package com.lorvetro.doctor.patientcircle.zxlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * ListView with pull-down refresh and pull-up (or tap) load-more. Pulling the header past its
 * height and letting go calls IXListViewListener.onRefresh; pulling the footer up far enough, or
 * tapping it, calls onLoadMore. The owner ends them with stopRefresh() / stopLoadMore().
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Told when the user asks for a refresh or for more. */
    public interface IXListViewListener {
        /**
         * Called from touch handling when the header is released past its full height. The call
         * does not repeat until stopRefresh clears the flag.
         */
        void onRefresh();

        /**
         * Called on a footer tap or on a release with the margin past PULL_LOAD_MORE_DELTA. The
         * call does not repeat until stopLoadMore or setPullLoadEnable(true).
         */
        void onLoadMore();
    }

    /**
     * Tells computeScroll which view the single Scroller is driving. Starting a header or a footer
     * animation overwrites this, so only one of them plays at a time.
     */
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /** How far (px) the footer must be pulled up to load more. */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /** The list moves this many times slower than the finger while pulled. */
    private static final float OFFSET_RADIO = 1.8f;

    /** The header; screens set its hints. */
    public XListViewHeader mHeaderView;
    /** Also given every touch, e.g. to close the screen on a side swipe. */
    public GestureDetector gestureDetector;

    /**
     * -1 means no gesture is in progress; onTouchEvent then takes the current raw Y as its start,
     * so the first delta is zero.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    /**
     * Full content height of the header, set from layout; it stays 0 until a layout reports a
     * positive height.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private XListViewFooter mFooterView;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    /**
     * mIsFooterReady makes setAdapter add the footer only on its first call; mFooterAdded keeps
     * add and remove paired, so the footer is never added twice.
     */
    private boolean mIsFooterReady = false;
    private boolean mFooterAdded = false;

    /**
     * The item count from the last onScroll, header and footer included; the bottom-edge checks
     * compare the last visible position with it minus one.
     */
    private int mTotalItemCount;
    private int mScrollBack;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Calls super because the public override only stores an outside listener, so the list's
        // own scroll events must be routed here first.
        super.setOnScrollListener(this);

        mHeaderView = new XListViewHeader(context);
        addHeaderView(mHeaderView);
        mFooterView = new XListViewFooter(context);

        // The height is re-read on each layout; a zero reading is skipped so that a collapsed
        // header does not erase a known height.
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int h = mHeaderView.getContentHeight();
                        if (h > 0) {
                            mHeaderViewHeight = h;
                        }
                    }
                });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // the footer goes in once, as the last item
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addmFooterView();
        }
        super.setAdapter(adapter);
    }

    /** Puts the load-more footer back at the end of the list. */
    public void addmFooterView() {
        if (!mFooterAdded) {
            addFooterView(mFooterView);
            mFooterAdded = true;
        }
    }

    /** Takes the load-more footer out, e.g. when there is no more to load. */
    public void removemFooterView() {
        if (mFooterAdded) {
            removeFooterView(mFooterView);
            mFooterAdded = false;
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // With loading disabled, the footer stays in the list but is hidden and ignores taps.
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Clearing mPullLoading here means a load that was never stopped no longer blocks a
            // new one.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    startLoadMore();
                }
            });
        }
    }

    /** Ends a refresh: the header slides away. */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
    }

    /** Ends a load-more. */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        mHeaderView.setRefreshTime(time);
    }

    /** Label in front of the refresh time, e.g. "上次加载时间:". */
    public void setTimewTip(String tip) {
        mHeaderView.setTimeTip(tip);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    private void updateHeaderHeight(float delta) {
        // delta is added to the current visible height, so downward moves open the header and
        // upward ones close it.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            // READY as soon as the visible height exceeds the full height, e.g. 61 px for a 60 px
            // header; this is only the hint shown, and the release decides.
            mHeaderView.setState(mHeaderView.getVisiableHeight() > mHeaderViewHeight
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        // Keeps the first row selected so the list itself does not scroll while the header
        // stretches.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) {
            return;
        }
        // while refreshing and not pulled past the header, leave it as it is
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        // During a refresh the header settles at full height; otherwise it closes. Example:
        // released at 150 px with a 60 px header while refreshing, it scrolls from 150 by -90 to
        // 60.
        int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
        mScrollBack = SCROLLBACK_HEADER;
        // Scroller only computes values; invalidate leads to computeScroll, which applies them to
        // the header.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // delta is positive for upward pulls because the caller negates the move, so the margin
        // grows as the finger rises.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            // The threshold is strict: a 50 px margin stays NORMAL, and 51 px is READY and starts
            // loading on release.
            mFooterView.setState(height > PULL_LOAD_MORE_DELTA
                    ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            // Animates the margin from its current value down to 0.
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // A tap, or a second release during a load, is ignored until the load is stopped.
        if (mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            // The detector sees every event first, but its result does not change how this list
            // handles the touch.
            gestureDetector.onTouchEvent(ev);
        }
        // A gesture whose DOWN was not seen still starts with a zero delta.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used, so a positive delta means the finger moved down. Example:
                // a 90 px drag at the top adds 50 px to the header (90 / 1.8).
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // the first item shows, and the header is out or being pulled down
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // the last item shows, and the footer is pulled up
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Any action other than DOWN and MOVE, such as UP or CANCEL, ends the gesture. Both
            // ends are checked, so a list showing its first and last rows together may reset both.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        // The flag is set before the listener runs, so a stopRefresh called inside
                        // onRefresh takes effect, and the reset below then closes the header
                        // fully.
                        mPullRefreshing = true;
                        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    // This runs even when no refresh started, closing a header that was pulled
                    // short of its full height.
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event still reaches ListView, so ordinary scrolling and item clicks keep working
        // during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // While the animation runs, each frame applies the current value, and postInvalidate
        // requests the next frame.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored before forwarding, so the bottom checks see the latest count even when no outside
        // listener is set.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
