/*
 * Shows a pull-to-refresh header whose content sits in a container that starts at zero height;
 * setVisiableHeight grows it with the pull. setState swaps the arrow and the progress bar, turns
 * the arrow when moving between normal and ready, and sets the hint through hint(). mState keeps
 * the last state, so the arrow animates only on a real change. getContentHeight gives the full
 * laid-out content height, which callers can set against the visible height.
 */
package com.lorvetro.doctor.patientcircle.zxlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvetro.doctor.R;

/**
 * Pull-to-refresh header of XListView: its shown height follows the finger; an arrow and a hint
 * tell whether letting go refreshes. With isUpdate set, the hints are normalHit, readyHit and
 * loadingHit instead of the default ones (e.g. to name the page that loads).
 */
public class XListViewHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private static final int ROTATE_ANIM_DURATION = 180;

    /** Use the hints below instead of the default ones. */
    public boolean isUpdate;
    public String normalHit;
    public String readyHit;
    public String loadingHit;

    private LinearLayout mContainer;
    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    private TextView mTimeTipView;
    private TextView mTimeView;
    private int mState = STATE_NORMAL;

    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // the header starts with no height
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.zxlv_header, null);
        addView(mContainer, lp);
        // Bottom gravity aligns the container to the bottom edge of this view.
        setGravity(Gravity.BOTTOM);

        mArrowImageView = (ImageView) findViewById(R.id.zxlv_header_arrow);
        mHintTextView = (TextView) findViewById(R.id.zxlv_header_hint);
        mProgressBar = (ProgressBar) findViewById(R.id.zxlv_header_progressbar);
        mTimeTipView = (TextView) findViewById(R.id.zxlv_header_time_tip);
        mTimeView = (TextView) findViewById(R.id.zxlv_header_time);

        // The arrow turns about its centre, from 0 to -180 degrees on the way up and back on the
        // way down, in 180 ms. Fill-after keeps it at the end angle once the animation stops.
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        // Clearing the animation drops any fill-after turn, so the arrow starts unturned when it
        // shows again.
        if (state == STATE_REFRESHING) {
            mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mArrowImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
        }
        switch (state) {
            case STATE_NORMAL:
                // Going from READY back to NORMAL turns the arrow down again. Coming from
                // REFRESHING only clears it. NORMAL followed by NORMAL does nothing.
                if (mState == STATE_READY) {
                    mArrowImageView.startAnimation(mRotateDownAnim);
                }
                if (mState == STATE_REFRESHING) {
                    mArrowImageView.clearAnimation();
                }
                break;
            case STATE_READY:
                // The arrow flips up only on entering READY, so repeated READY calls during one
                // drag don't restart the turn.
                if (mState != STATE_READY) {
                    mArrowImageView.clearAnimation();
                    mArrowImageView.startAnimation(mRotateUpAnim);
                }
                break;
            default:
                break;
        }
        mHintTextView.setText(hint(state));
        // mState is stored last because the switch above compares the new state with the previous
        // one.
        mState = state;
    }

    /**
     * The hint of a state: the custom one when isUpdate is set and it is given, else the default.
     */
    CharSequence hint(int state) {
        // An unknown state uses normalHit and the normal default. For example, with isUpdate true,
        // state READY and readyHit null, the default ready string is returned.
        String custom = state == STATE_READY ? readyHit : state == STATE_REFRESHING ? loadingHit : normalHit;
        if (isUpdate && custom != null) {
            return custom;
        }
        int res = state == STATE_READY ? R.string.zxlv_header_hint_ready
                : state == STATE_REFRESHING ? R.string.zxlv_header_hint_loading : R.string.zxlv_header_hint_normal;
        return getContext().getText(res);
    }

    /** Label in front of the last refresh time. */
    public void setTimeTip(String tip) {
        mTimeTipView.setText(tip);
    }

    public void setRefreshTime(String time) {
        mTimeView.setText(time);
    }

    public void setVisiableHeight(int height) {
        // Negative heights are clamped to 0, so -15 gives 0. The footer, by contrast, ignores
        // negatives.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // This is the height last set in the layout params, not the measured height.
        return mContainer.getLayoutParams().height;
    }

    /** Height of the header's content, once laid out. */
    public int getContentHeight() {
        // Before the first layout pass getHeight returns 0.
        View content = findViewById(R.id.zxlv_header_content);
        return content.getHeight();
    }
}
