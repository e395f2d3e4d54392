/*
 * Adds pull-to-refresh and load-more to a sticky-header list by adding a header row and a footer
 * row and moving them with padding. The header starts hidden by a top padding of minus its
 * measured height. A touch listener drags it down at half the finger distance and steps
 * currentState from pull to release to refreshing, calling onPullRefresh on release. A scroll
 * listener notes when the last row is visible and calls onLoadMore when scrolling settles or
 * flings there; tapping the footer also loads more. Callers close the header with hideHeaderView
 * and set the footer with setFooterState.
 */
package com.lorvetro.doctor.widget.view.strickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvetro.doctor.R;

/**
 * 带下拉刷新和上拉加载更多的 StickyListHeadersListView
 */

public class PullStickyListHeadersListView extends StickyListHeadersListView {
    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private TextView mHintTextView, mTvTime;
    private View mFooterView;
    private ProgressBar mProgressBarFoot;
    private TextView mHintView; //上拉加载布局
    /**
     * 镜像操作对象
     */
    private RotateAnimation mRotateUpAnim;
    /**
     * Reverse of mRotateUpAnim, turning the arrow from -180 back to 0 degrees.
     */
    private RotateAnimation mRotateDownAnim;
    public static final int ROTATE_ANIM_DURATION = 160; // 箭头旋转动画时长（毫秒）
    private View mHeaderView;
    /**
     * Measured in initHeaderOrFooterView; used negated as padding to hide each row.
     */
    private int footerViewHeight, headerViewHeight;
    /**
     * Down position in list coordinates; each move event measures the drag from it.
     */
    private int downY; // 按下的y轴坐标
    private boolean isScrollToBottom;// 是否滚动到底部
    private int firstVisibleItemPosition; // 当前第一个可见的item的位置,为了实现滚动到最顶部才可以下拉刷新功能
    //
    public static final int STATE_NORMAL = 0; //下拉刷新
    public static final int STATE_READY = 1;//松手刷新
    public static final int STATE_LOADING = 2;//加载中
    public static final int STATE_HINT = 3;//提示
    //
    private final int DOWN_PULL_REFRESH = 0;//下拉刷新
    private final int RELEASE_REFRESH = 1;//松手刷新
    private final int REFRESHING = 2;//加载中
    /**
     * Starts at DOWN_PULL_REFRESH, and hideHeaderView resets it there.
     */
    private int currentState = 0;
    //
    private PullRefreshAndLoadMoreListener pullRefreshAndLoadMoreListener;

    public PullStickyListHeadersListView(Context context) {
        super(context);
        init(context);
    }

    public PullStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullStickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 上拉加载还是下拉刷新(true加载更多  false下拉刷新)
     */
    private boolean isUP = true;

    /**
     * Builds the header and footer first, because both listeners installed below use them.
     */
    private void init(Context context) {
        initHeaderOrFooterView(context);
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当ListView滚动状态改变的时候
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {  //SCROLL_STATE_IDLE是空闲状态,也就是滚动结束后的状态 ,SCROLL_STATE_FLING是手指离开后惯性滚动
                    // 如果滚动到底部
                    if (isScrollToBottom && pullRefreshAndLoadMoreListener != null) {
                        // Fires on each idle or fling state change while the last row is visible,
                        // so repeated scroll stops at the bottom call it again.
                        pullRefreshAndLoadMoreListener.onLoadMore();
                    }
                }
            }

            /**
             *
             * @param view 当前view
             * @param firstVisibleItem  当前第一个可见的位置
             * @param visibleItemCount  当前可见的总个数
             * @param totalItemCount    总的item个数
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Saved so a pull changes state only while the first row is at the top.
                firstVisibleItemPosition = firstVisibleItem;
                // 如果滚动到最后一个可见的item的position是总的个数-1说明就可以支持加载更多
                if (view.getLastVisiblePosition() == (totalItemCount - 1)) {
                    // 显示脚布局
                    mFooterView.setPadding(0, 0, 0, 0);
                    // The padding reset above undoes the negative bottom padding that STATE_HINT
                    // sets, so the footer shows again once the last row is visible.
                    isScrollToBottom = true;
                } else {
                    isScrollToBottom = false;
                }
            }
        });
        // Returns false so the list still scrolls normally; this listener only moves the header
        // and tracks its state.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 记录按下的Y轴坐标点
                        downY = (int) event.getY();
                        Log.v("link", "downY=" + downY);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveY = (int) event.getY();
                        Log.v("link", "moveY=" + moveY);
                        int diffY = moveY - downY;
                        // 位移减半，产生阻尼效果
                        int paddingTop = -headerViewHeight + diffY / 2;
                        Log.v("link", "paddingTop=" + paddingTop);
                        Log.v("link", "currentState=" + currentState);
                        // State changes only when the first row is visible and the header is
                        // pulled below its hidden position; crossing 120 either way flips between
                        // pull and release, and exactly 120 changes nothing.
                        if (firstVisibleItemPosition == 0 && -headerViewHeight < paddingTop) {
                            if (paddingTop > 120 && currentState == DOWN_PULL_REFRESH) {
                                currentState = RELEASE_REFRESH;
                                refreshHeaderView();
                            } else if (paddingTop < 120 && currentState == RELEASE_REFRESH) {
                                currentState = DOWN_PULL_REFRESH;
                                refreshHeaderView();
                            }
                        }
                        // 移动mHeaderView
                        mHeaderView.setPadding(0, paddingTop, 0, 0);
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release past the threshold opens the header fully and starts
                        // refreshing, with isUP and onPullRefresh set only when a listener exists;
                        // a short pull snaps closed, and a drag during refresh snaps back open.
                        if (currentState == RELEASE_REFRESH) {
                            mHeaderView.setPadding(0, 0, 0, 0);
                            currentState = REFRESHING;
                            refreshHeaderView();
                            if (pullRefreshAndLoadMoreListener != null) {
                                // 标记为下拉刷新
                                isUP = false;
                                pullRefreshAndLoadMoreListener.onPullRefresh();
                            }
                        } else if (currentState == DOWN_PULL_REFRESH) {  //处理不完全下拉到顶部
                            mHeaderView.setPadding(0, -headerViewHeight, 0, 0);
                        } else if (currentState == REFRESHING) {
                            mHeaderView.setPadding(0, 0, 0, 0);
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Returns the header to its collapsed pull state: hidden by padding, arrow shown, spinner
     * hidden, pull hint restored.
     */
    public void hideHeaderView() {
        mHeaderView.setPadding(0, -headerViewHeight, 0, 0);
        mArrowImageView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mHintTextView.setText("下拉刷新");
        currentState = DOWN_PULL_REFRESH;
    }

    /**
     * Sets the footer state.
     *
     * @param state the new footer state, can be one of {@link #STATE_NORMAL},
     *              {@link #STATE_READY}, {@link #STATE_LOADING} or {@link #STATE_HINT}.
     */
    public void setFooterState(int state) {
        // Hint and spinner are hidden first so each state then shows only its own view.
        mHintView.setVisibility(View.INVISIBLE);
        mProgressBarFoot.setVisibility(View.INVISIBLE);
        mHintView.setVisibility(View.INVISIBLE);
        if (state == STATE_READY) {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == STATE_LOADING) {
            mProgressBarFoot.setVisibility(View.VISIBLE);
        } else if (state == STATE_HINT) {
            // Hides the footer with negative bottom padding; onScroll sets that padding back to 0
            // when the last row becomes visible.
            mHintView.setVisibility(View.GONE);
            mFooterView.setPadding(0, 0, 0, -footerViewHeight);
        } else {
            // Any other value, including STATE_NORMAL, shows the normal hint.
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    /**
     * 初始化头布局和脚布局
     */
    private void initHeaderOrFooterView(Context context) {
        // ---begin---------设置头布局------------------
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        mArrowImageView = (ImageView) mHeaderView.findViewById(R.id.xlistview_header_arrow);
        mHintTextView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
        // 上箭头
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);  //动画持续时间
        mRotateUpAnim.setFillAfter(true); //动画结束后保持最终状态
        // 下箭头
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
        // 测量头布局
        mHeaderView.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs, so this is the layout's natural height, known
        // before the list lays it out.
        headerViewHeight = mHeaderView.getMeasuredHeight();
        addHeaderView(mHeaderView);
        // 手动隐藏头布局
        mHeaderView.setPadding(0, -headerViewHeight, 0, 0);
        // ----end--------设置头布局------------------------

        // ---begin---------设置底部布局------------------
        mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        mHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mProgressBarFoot = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        // 测量底部布局
        mFooterView.measure(0, 0);
        footerViewHeight = mFooterView.getMeasuredHeight();
        addFooterView(mFooterView);
        // 给脚布局设置监听
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // ---end---------设置底部布局------------------
    }

    /**
     * Shows the spinner before notifying, so the listener can switch to another footer state once
     * loading ends.
     */
    private void startLoadMore() {
        setFooterState(STATE_LOADING); // 设置加载更多正在刷新，刷新中。。。
        if (pullRefreshAndLoadMoreListener != null) {
            pullRefreshAndLoadMoreListener.onLoadMore();
        }
    }

    /**
     * 刷新下拉控件的布局
     */
    private void refreshHeaderView() {
        // Called only after currentState changes; the REFRESHING case hides the arrow and shows
        // the spinner, which hideHeaderView reverses.
        switch (currentState) {
            case DOWN_PULL_REFRESH:// 下拉刷新
                mHintTextView.setText("下拉刷新");
                mArrowImageView.startAnimation(mRotateDownAnim);
                break;
            case RELEASE_REFRESH:// 松开刷新
                mHintTextView.setText("松开刷新");
                mArrowImageView.startAnimation(mRotateUpAnim);
                break;
            case REFRESHING:// 刷新中
                mArrowImageView.clearAnimation();// 必须要清除动画才能隐藏
                mArrowImageView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                mHintTextView.setText("正在刷新中...");
                break;
        }
    }

    private void onLoadMore() {
    }

    /**
     * Sets isUP as the release path does, without notifying any listener.
     */
    private void onDownPullRefresh() {
        isUP = false;
    }

    /**
     * 为XListView添加下拉刷新和加载更多的Listener
     */
    public void setPullRefreshAndLoadMoreListener(PullRefreshAndLoadMoreListener pullRefreshAndLoadMoreListener) {
        // Null is allowed; every call site checks for it before notifying.
        this.pullRefreshAndLoadMoreListener = pullRefreshAndLoadMoreListener;
    }

    /**
     * 下拉刷新和加载更多的Listener
     */
    public interface PullRefreshAndLoadMoreListener {
        /**
         * Called on a release past the threshold, after the header has switched to its refreshing
         * look.
         */
        void onPullRefresh();

        /**
         * Called from a footer tap and when scrolling settles or flings with the last row visible.
         */
        void onLoadMore();
    }
}
