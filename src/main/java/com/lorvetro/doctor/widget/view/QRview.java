/*
 * Lays out a square whose side is the smaller of the width and the height left after room for the
 * tips, centred horizontally at the top. It draws the bitmap scaled into that square with an
 * inset, then eight rectangles forming L-shaped corners, then the tip text below. Setters only
 * store a value and invalidate, so all geometry is worked out again in each onDraw from the
 * current size.
 */
package com.lorvetro.doctor.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a QR code bitmap in a square frame marked by four corner brackets, with a tip line under
 * the code.
 */
public class QRview extends View {

    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filtering smooths the bitmap when it is scaled to the frame.
     */
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private int cornerColor = Color.parseColor("#3cb1a1");
    private Bitmap qrBitmap;
    /**
     * Never null, as setTips maps null to empty, so onDraw can call length() on it.
     */
    private String tips = "";
    private final float density;

    public QRview(Context context) {
        this(context, null);
    }

    public QRview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        cornerPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(13 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCornerColor(int color) {
        cornerColor = color;
        invalidate();
    }

    public void setTips(String tips) {
        this.tips = tips == null ? "" : tips;
        invalidate();
    }

    public void SetQRBitmap(Bitmap bitmap) {
        qrBitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Two text heights are kept below the square when tips exist, e.g. 13 dp at density 3
        // keeps 78 px.
        float textSpace = tips.length() > 0 ? textPaint.getTextSize() * 2 : 0;
        int side = (int) Math.min(w, h - textSpace);
        // Nothing is drawn when no square fits beside the text.
        if (side <= 0) return;
        int left = (w - side) / 2;
        int top = 0;
        int cornerLen = side / 10;
        int cornerWidth = (int) Math.max(2, 3 * density);
        // The bitmap sits three corner widths in from the frame. E.g. side 600 at density 3: arms
        // 60 px, width 9 px, inset 27 px, bitmap 546 px square.
        int inset = cornerWidth * 3;

        if (qrBitmap != null) {
            // The whole bitmap is scaled into dst, whatever its own size.
            src.set(0, 0, qrBitmap.getWidth(), qrBitmap.getHeight());
            dst.set(left + inset, top + inset, left + side - inset, top + side - inset);
            canvas.drawBitmap(qrBitmap, src, dst, bitmapPaint);
        }

        cornerPaint.setColor(cornerColor);
        int right = left + side;
        int bottom = top + side;
        // top-left
        canvas.drawRect(left, top, left + cornerLen, top + cornerWidth, cornerPaint);
        canvas.drawRect(left, top, left + cornerWidth, top + cornerLen, cornerPaint);
        // top-right
        canvas.drawRect(right - cornerLen, top, right, top + cornerWidth, cornerPaint);
        canvas.drawRect(right - cornerWidth, top, right, top + cornerLen, cornerPaint);
        // bottom-left
        canvas.drawRect(left, bottom - cornerWidth, left + cornerLen, bottom, cornerPaint);
        canvas.drawRect(left, bottom - cornerLen, left + cornerWidth, bottom, cornerPaint);
        // bottom-right
        canvas.drawRect(right - cornerLen, bottom - cornerWidth, right, bottom, cornerPaint);
        canvas.drawRect(right - cornerWidth, bottom - cornerLen, right, bottom, cornerPaint);

        if (tips.length() > 0) {
            // Baseline one and a half text sizes below the square, inside the room kept for it.
            canvas.drawText(tips, w / 2f, bottom + textPaint.getTextSize() * 1.5f, textPaint);
        }
    }
}
