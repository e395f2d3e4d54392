/*
 * Draws a rounded, light-blue outline that marks where the ID card should sit.
 */
package cn.org.bjca.signet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The frame that the ID card is to be put in, over the camera preview. */
public class CapIdCardView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CapIdCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.rgb(102, 204, 255));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // The frame spans 10% to 90% of the width and 25% to 55% of the height. For example, a
        // 1000 by 2000 view gets a rectangle from (100, 500) to (900, 1100), 800 by 600, with
        // corner radius 16 and a 4-pixel stroke.
        canvas.drawRoundRect(new RectF(w * 0.1f, h * 0.25f, w * 0.9f, h * 0.55f), 16, 16, paint);
    }
}
