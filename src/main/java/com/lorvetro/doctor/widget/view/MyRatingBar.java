/*
 * Draws five stars in a row, sized from screen density, each as a grey shape with its filled part
 * painted over through a clip. setStar clamps the value and invalidates; onDraw turns it into a
 * fill fraction from 0 to 1 per star.
 */
package com.lorvetro.doctor.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Read-only row of five stars. setStar(n) fills n stars; a fraction fills part of the next star
 * from the left (e.g. 3.5 fills three and a half). Values are kept within 0..5.
 */
public class MyRatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int fillColor = Color.parseColor("#ffb400");
    private int emptyColor = Color.parseColor("#dddddd");
    /**
     * Set from 14 dp and 3 dp in the constructor; onMeasure and onDraw both use them.
     */
    private float starSize;
    private float starPadding;
    private float starValue = 0f;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = 14 * density;
        starPadding = 3 * density;
    }

    public void setStar(float star) {
        starValue = Math.max(0f, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars plus four gaps, e.g. at density 2: 5*28 + 4*6 = 164 px before padding;
        // resolveSize then keeps to the parent's limits.
        int w = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * starPadding) + getPaddingLeft() + getPaddingRight();
        int h = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private void buildStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        // The inner radius is 40% of the outer, which forms the points.
        float inner = outer * 0.4f;
        // Ten vertices alternate outer and inner radius every 36 degrees, starting straight up at
        // -90 degrees.
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float r = (i % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starPadding);
            buildStar(left, top, starSize);
            paint.setColor(emptyColor);
            canvas.drawPath(star, paint);
            // For value 3.5, stars 0 to 2 get 1, star 3 gets 0.5 and star 4 gets 0.
            float fill = Math.max(0f, Math.min(1f, starValue - i));
            if (fill > 0f) {
                // Clips to the left, filled part of the star; save and restore keep that clip off
                // the next star.
                canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                paint.setColor(fillColor);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }
}
