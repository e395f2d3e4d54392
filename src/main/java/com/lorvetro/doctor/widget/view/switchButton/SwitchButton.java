/*
 * Draws a two-state switch on the canvas instead of using drawables. onMeasure asks for a 48×28 dp
 * box plus padding, setChecked repaints, and onDraw works out the track's corner radius and the
 * thumb's position from the current size and checked state.
 */
package com.lorvetro.doctor.widget.view.switchButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a rounded track with a round thumb: thumb right on a coloured track when
 * checked, left on a grey track when not. A tap toggles it (CompoundButton), and the
 * OnCheckedChangeListener hears of every change.
 */
public class SwitchButton extends CompoundButton {

    /**
     * One paint serves both track and thumb; its colour and alpha are set again on every draw.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mOnColor = Color.parseColor("#FF28D0AB");
    private int mOffColor = Color.parseColor("#FFDDDDDD");
    private int mThumbColor = Color.WHITE;
    private final float mDensity;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Pixels per dp, so the preferred size and the thumb inset scale with screen density.
        mDensity = context.getResources().getDisplayMetrics().density;
        setClickable(true);
        setFocusable(true);
        // With the background and button drawables removed, only what onDraw paints is visible.
        setBackgroundDrawable(null);
        setButtonDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2 with no padding: the switch wants 96×56 px. resolveSize keeps that
        // under UNSPECIFIED, caps it under AT_MOST and takes the given size under EXACTLY.
        int w = (int) (48 * mDensity) + getPaddingLeft() + getPaddingRight();
        int h = (int) (28 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Repaints so the thumb moves to its new side at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Half the inner height makes the track ends semicircles and puts the thumb centre one
        // radius in from either end.
        float radius = height / 2f;
        mRect.set(left, top, right, bottom);
        mPaint.setStyle(Paint.Style.FILL);
        // setColor also resets the alpha, so a half-transparent track from an earlier disabled
        // draw does not carry over.
        mPaint.setColor(isChecked() ? mOnColor : mOffColor);
        if (!isEnabled()) {
            mPaint.setAlpha(128);
        }
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // Example at density 2 with a 56 px height: radius 28 and thumb radius 24, which leaves a
        // 4 px ring of track around the thumb.
        float inset = 2 * mDensity;
        float thumbRadius = radius - inset;
        float cx = isChecked() ? right - radius : left + radius;
        mPaint.setColor(mThumbColor);
        canvas.drawCircle(cx, top + radius, thumbRadius, mPaint);
    }
}
