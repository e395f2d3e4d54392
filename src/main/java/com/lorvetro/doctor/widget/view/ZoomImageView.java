/*
 * A ScaleGestureDetector switches the view to a MATRIX scale type on the first pinch, seeded with
 * the image's current matrix so the picture does not jump, then post-scales that matrix around the
 * gesture focus. scale holds the total factor, and reset() puts back the saved scale type.
 * onTouchEvent sends multi-finger and running gestures only to the detector, and lets
 * single-finger touches reach ImageView for clicks.
 */
package com.lorvetro.doctor.widget.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that can be pinched to zoom (1x to 4x around the fingers); one-finger touches stay
 * clicks. Zoom ends back at 1x when the fingers lift below 1x.
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix zoomMatrix = new Matrix();
    private float scale = 1f;
    /**
     * Scale type from before the zoom; non-null only while zoomed.
     */
    private ScaleType originalScaleType;
    private ScaleGestureDetector scaleDetector;

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning false without a drawable makes the detector ignore this gesture.
                if (getDrawable() == null) return false;
                if (scale == 1f) {
                    originalScaleType = getScaleType();
                    zoomMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                    setImageMatrix(zoomMatrix);
                }
                if (getParent() != null) {
                    // Keeps a parent such as a scroll view or pager from taking over the pinch.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamped to 0.5..4: at scale 3.5 with factor 1.5, newScale is 4, so the applied
                // factor becomes 4/3.5, about 1.14.
                float newScale = Math.max(0.5f, Math.min(MAX_SCALE, scale * factor));
                factor = newScale / scale;
                scale = newScale;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoomMatrix);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Ending at or below 1x drops the matrix and returns to the first scale type.
                if (scale <= 1f) {
                    reset();
                }
            }
        });
    }

    /**
     * Back to the unzoomed image with its first scale type.
     */
    public void reset() {
        scale = 1f;
        if (originalScaleType != null) {
            setScaleType(originalScaleType);
            originalScaleType = null;
        }
        zoomMatrix.reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
            scaleDetector.onTouchEvent(event);
            return true;
        }
        // Single-finger events also go to the detector so it sees the gesture begin when a second
        // finger follows.
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
