package com.lorvetro.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan whose picture stands on the text baseline, like the letters beside it; the line
 * grows above the baseline when the picture is taller than the text.
 */
public class BaselineImageSpan extends ImageSpan {

    public BaselineImageSpan(Context context, int resourceId) {
        super(context, resourceId, ALIGN_BASELINE);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        int height = d.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fm.ascent = Math.min(pfm.ascent, -height);
            fm.top = Math.min(pfm.top, fm.ascent);
            fm.descent = pfm.descent;
            fm.bottom = pfm.bottom;
        }
        return d.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // y is the baseline: the picture's bottom edge goes there.
        canvas.translate(x, y - d.getBounds().bottom);
        d.draw(canvas);
        canvas.restore();
    }
}
