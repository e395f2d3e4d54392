/*
 * Pull-to-refresh frame: it puts a progress header behind one content view and moves the content
 * down with translationY to show it. onInterceptTouchEvent takes over a downward drag only when
 * refreshing is off and the content is already at its top. onTouchEvent then drags the content
 * and, on release, either starts a refresh or slides the content back. mRefreshing is shared by
 * these paths and blocks new pulls until finishRefresh clears it. Per-state message TextViews are
 * stacked on top of the frame and passed to a list as its empty view.
 */
package com.lorvetro.doctor.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-to-refresh frame around one content view (a list). Dragging the content down while it is
 * at its top reveals a progress indicator; releasing past the indicator's height starts a refresh
 * (MaterialRefreshListener.onRefresh) and the indicator stays until finishRefresh().
 * <p>
 * addListViewState(list, state) gives the list a message view for a state (LIST_STATE_LOADING,
 * LIST_STATE_ERROR, LIST_STATE_EMPTY) that the list shows while it has no rows; setText changes
 * that message.
 */
public class MaterialRefreshLayout extends FrameLayout {

    /**
     * These ints are keys for the state views in mStateViews and choose the default message; any
     * other int gets the LIST_STATE_EMPTY message.
     */
    public static final int LIST_STATE_LOADING = 1;
    public static final int LIST_STATE_ERROR = 2;
    public static final int LIST_STATE_EMPTY = 3;

    /**
     * The content moves half as far as the finger: a 100px drag moves it 50px.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 200;

    private View mContent;
    private FrameLayout mHeader;
    /**
     * The header is 56dp tall, and this is also the pull distance needed to start a refresh; at
     * density 2 it is 112px.
     */
    private int mHeaderHeight;
    /**
     * The pull stops at twice the header height, 224px at density 2.
     */
    private int mMaxPull;
    private int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private boolean mRefreshing;
    private MaterialRefreshListener mListener;
    /**
     * One TextView per state key, created on the first addListViewState for that state and reused
     * after that.
     */
    private final SparseArray<TextView> mStateViews = new SparseArray<>();

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The header is built here but is only inserted as a child in onFinishInflate.
     */
    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (56 * density);
        mMaxPull = mHeaderHeight * 2;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        int size = (int) (32 * density);
        mHeader.addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
        // The header stays invisible until the content is moved down by a positive amount.
        mHeader.setVisibility(INVISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // The first inflated child is taken as the content before the header is inserted, so
            // getChildAt(0) is still the user's view here.
            mContent = getChildAt(0);
        }
        // Inserting at index 0 makes the header draw first, under the content, so it is seen only
        // where the content has moved down.
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
    }

    /**
     * This finds the content lazily as the first child that is neither the header nor a state
     * view, and caches it. It returns null when there is no such child, and every caller checks
     * for that.
     */
    private View content() {
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeader && !isStateView(child)) {
                    mContent = child;
                    break;
                }
            }
        }
        return mContent;
    }

    private boolean isStateView(View view) {
        for (int i = 0; i < mStateViews.size(); i++) {
            if (mStateViews.valueAt(i) == view) return true;
        }
        return false;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Shows the indicator and starts a refresh as if the user had pulled.
     */
    public void autoRefresh() {
        // Posting delays the start until the view's message queue runs it. The check inside run()
        // means two calls made before it runs start only one refresh.
        post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshing) return;
                startRefresh();
            }
        });
    }

    /**
     * Ends the refresh: the content slides back up over the indicator.
     */
    public void finishRefresh() {
        // This is cleared before the animation starts so that its end action is allowed to hide
        // the header.
        mRefreshing = false;
        moveContentTo(0, true);
    }

    private void startRefresh() {
        mRefreshing = true;
        // The content rests exactly one header height down, so the whole indicator shows while
        // refreshing.
        moveContentTo(mHeaderHeight, true);
        if (mListener != null) {
            // The listener is called at once, while the slide-down animation is still running.
            mListener.onRefresh(this);
        }
    }

    /**
     * Dragging calls this with animate false, so the content follows the finger frame by frame.
     * Refresh start, finish and spring-back call it with animate true.
     */
    private void moveContentTo(float y, boolean animate) {
        View content = content();
        if (y > 0) {
            mHeader.setVisibility(VISIBLE);
        }
        if (content == null) {
            if (y == 0) mHeader.setVisibility(INVISIBLE);
            return;
        }
        if (animate) {
            // Cancelling first lets the new target replace one still being animated, such as a
            // finish that arrives during the slide-down.
            content.animate().cancel();
            content.animate().translationY(y).setDuration(ANIM_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // The header is hidden only if no refresh has started since and the content
                    // really ended at 0.
                    if (!mRefreshing && mContent != null && mContent.getTranslationY() == 0) {
                        mHeader.setVisibility(INVISIBLE);
                    }
                }
            }).start();
        } else {
            content.setTranslationY(y);
            if (y == 0) mHeader.setVisibility(INVISIBLE);
        }
    }

    private boolean canChildScrollUp() {
        View content = content();
        // canScrollVertically(-1) is true while the content can still scroll toward its top. In
        // that case the pull gesture must leave touches to it.
        return content != null && ViewCompat.canScrollVertically(content, -1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            // The down position is still recorded, so a drag that starts once the list reaches its
            // top is measured from the latest event.
            mDownY = ev.getY();
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement past the touch slop counts. Upward drags are never
                // intercepted and keep scrolling the list.
                if (ev.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent and the child gets
        // a cancel.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            // While refreshing, pulls are ignored and the content stays at header height.
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // Returning true for DOWN keeps the following moves coming here when no child took
                // the touch.
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Example at density 2: down at 100 and now at 400 gives (400-100)*0.5 = 150,
                // which stays inside [0, 224]. Dragging above the down point gives 0. The distance
                // is measured from the down point, not from where the slop was crossed.
                float pull = Math.max(0, Math.min(mMaxPull, (ev.getY() - mDownY) * DRAG_RATE));
                moveContentTo(pull, false);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mDragging = false;
                View content = content();
                float pulled = content == null ? 0 : content.getTranslationY();
                // With a 112px header, a release at 150 starts a refresh and a release at 100
                // springs back. A cancel always springs back.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= mHeaderHeight) {
                    startRefresh();
                } else {
                    moveContentTo(0, true);
                }
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Gives listView a message view for state, shown by the list while it has no rows.
     */
    public void addListViewState(AdapterView<?> listView, int state) {
        // Repeated calls for the same state reuse its view and add no second child.
        TextView stateView = mStateViews.get(state);
        if (stateView == null) {
            stateView = new TextView(getContext());
            stateView.setGravity(Gravity.CENTER);
            stateView.setTextColor(Color.parseColor("#999999"));
            stateView.setTextSize(15);
            stateView.setText(defaultText(state));
            mStateViews.put(state, stateView);
            // It is added after the header and content, so it draws above them and fills the
            // frame.
            addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The other state views are hidden. From here the AdapterView shows or hides the chosen
        // one, depending on whether its adapter is empty.
        for (int i = 0; i < mStateViews.size(); i++) {
            if (mStateViews.valueAt(i) != stateView) {
                mStateViews.valueAt(i).setVisibility(GONE);
            }
        }
        listView.setEmptyView(stateView);
    }

    /**
     * Message of the state view added by addListViewState.
     */
    public void setText(int state, String text) {
        TextView stateView = mStateViews.get(state);
        // States never passed to addListViewState are ignored.
        if (stateView != null) {
            stateView.setText(text);
        }
    }

    private static String defaultText(int state) {
        switch (state) {
            case LIST_STATE_LOADING:
                return "加载中...";
            case LIST_STATE_ERROR:
                return "加载失败";
            default:
                return "暂无数据";
        }
    }
}
