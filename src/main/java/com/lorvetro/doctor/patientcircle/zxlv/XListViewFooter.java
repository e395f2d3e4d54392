/*
 * Inflates the load-more footer layout into this view and shows either a hint text or a progress
 * bar, depending on the state given to setState. The content's bottom margin carries the pull
 * distance through setBottomMargin and getBottomMargin. hide and show change only the content's
 * height, between zero and wrap-content.
 */
package com.lorvetro.doctor.patientcircle.zxlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvetro.doctor.R;

/**
 * Load-more footer of XListView: pulled up past a distance it turns to "ready", then shows a
 * progress bar while the next page loads.
 */
public class XListViewFooter extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private View mContentView;
    private ProgressBar mProgressBar;
    private TextView mHintView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.zxlv_footer, null);
        addView(moreView);
        // The layout is inflated with no parent, so it gets its full-width, wrap-content params
        // here, after it is added.
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContentView = moreView.findViewById(R.id.zxlv_footer_content);
        mProgressBar = (ProgressBar) moreView.findViewById(R.id.zxlv_footer_progressbar);
        mHintView = (TextView) moreView.findViewById(R.id.zxlv_footer_hint);
    }

    public void setState(int state) {
        // Both views are hidden first, so each branch only turns on the one it needs. Any state
        // other than READY or LOADING, including an unknown value, falls to the normal hint.
        mHintView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        if (state == STATE_READY) {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(R.string.zxlv_footer_hint_ready);
        } else if (state == STATE_LOADING) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(R.string.zxlv_footer_hint_normal);
        }
    }

    public void setBottomMargin(int height) {
        // A negative height is ignored and the previous margin stays, so -5 leaves the margin as
        // it was.
        if (height < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /** Hides the footer without taking it out of the list. */
    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // A zero height collapses the content while this view keeps its place as a list row.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Wrap-content lets the content measure to its own size again, which undoes hide.
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }
}
