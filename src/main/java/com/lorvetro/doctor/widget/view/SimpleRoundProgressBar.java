/*
 * Stores the done fraction in progressf and draws it in each onDraw as a full background circle
 * with a stroked arc starting at -90 degrees, the top. max scales only the value getProgress
 * returns and plays no part in drawing.
 */
package com.lorvetro.doctor.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress: a grey ring with an arc over it from the top, clockwise, for the done fraction.
 * setProgressf takes that fraction (0..1); setMax only sets the scale getProgress counts in.
 */
public class SimpleRoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int roundColor = Color.parseColor("#dddddd");
    private int roundProgressColor = Color.parseColor("#3cb1a1");
    private float roundWidth = 5f;
    private int max = 100;
    private float progressf = 0f;

    public SimpleRoundProgressBar(Context context) {
        super(context);
    }

    public SimpleRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleRoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * Done fraction, kept within 0..1.
     */
    public synchronized void setProgressf(float progressf) {
        // Synchronized setter with postInvalidate, so it can be called from a worker thread; the
        // redraw is scheduled on the UI thread.
        this.progressf = Math.max(0f, Math.min(1f, progressf));
        postInvalidate();
    }

    /**
     * Progress in units of max.
     */
    public synchronized int getProgress() {
        // E.g. fraction 0.375 with max 200 gives 75; the cast drops any remainder.
        return (int) (progressf * max);
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centre = Math.min(getWidth(), getHeight()) / 2f;
        // The radius is pulled in by half the stroke so the ring stays within the smaller side,
        // e.g. a 100 px view with width 5 gives 47.5.
        float radius = centre - roundWidth / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        oval.set(getWidth() / 2f - radius, getHeight() / 2f - radius,
                getWidth() / 2f + radius, getHeight() / 2f + radius);
        paint.setColor(roundProgressColor);
        // The sweep is in degrees: 0.25 gives 90, a quarter ring clockwise from the top.
        canvas.drawArc(oval, -90, 360 * progressf, false, paint);
    }
}
