/*
 * Shows a share of its full height by cutting down its own measured height. onMeasure measures the
 * children normally and then scales the measured height by mFraction. moveTo changes mFraction at
 * once or through a 300 ms ValueAnimator, and each new value calls requestLayout so the layout is
 * measured again. expand and collapse set mExpanded before anything moves, so isExpanded and
 * toggle follow the target rather than the height currently on screen.
 */
package com.lorvetro.doctor.widget.view.expend;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

/**
 * Vertical LinearLayout that folds open and shut (e.g. a month picker under a header). It starts
 * collapsed (no height); expand/collapse/toggle change that, animated or at once.
 */
public class ExpandableLinearLayout extends LinearLayout {

    /**
     * Length of one expand or collapse animation in milliseconds.
     */
    private static final int DURATION = 300;

    /** Share of the full height shown: 0 collapsed, 1 expanded. */
    private float mFraction = 0f;
    /**
     * The target state, set before any animation runs.
     */
    private boolean mExpanded = false;
    private ValueAnimator mAnimator;

    public ExpandableLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the measured height changes: a full height of 400 with a fraction of 0.25 measures
        // as 100, while at 1 the full height is kept unchanged.
        if (mFraction < 1f) {
            setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * mFraction));
        }
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        if (mExpanded) {
            collapse(animate);
        } else {
            expand(animate);
        }
    }

    public void expand() {
        expand(true);
    }

    public void expand(boolean animate) {
        mExpanded = true;
        moveTo(1f, animate);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        mExpanded = false;
        moveTo(0f, animate);
    }

    private void moveTo(float target, boolean animate) {
        if (mAnimator != null) {
            // A running animation is stopped first so that only one animator writes mFraction; the
            // new one starts from the current fraction, so reversing midway continues from the
            // partial height.
            mAnimator.cancel();
            mAnimator = null;
        }
        if (!animate) {
            // Without animation the height jumps straight to the target.
            setFraction(target);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mFraction, target);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat hands back each animated value as a boxed Float.
                setFraction((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setFraction(float fraction) {
        mFraction = fraction;
        // requestLayout makes onMeasure run again with the new fraction.
        requestLayout();
    }
}
