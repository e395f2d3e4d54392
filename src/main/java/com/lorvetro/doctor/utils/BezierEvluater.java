/*
 * Gives a point on a cubic Bezier curve for animation fraction t, with the animation's start and
 * end values as endpoints and the two points passed to the constructor as controls.
 */
package com.lorvetro.doctor.utils;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Cubic Bezier path between the animation's start and end points through two control points.
 */
public class BezierEvluater implements TypeEvaluator<PointF> {
    private final PointF mControl1;
    private final PointF mControl2;

    public BezierEvluater(PointF control1, PointF control2) {
        mControl1 = control1;
        mControl2 = control2;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        // The weights u³, 3tu², 3t²u and t³ add up to 1. So t=0 gives start and t=1 gives end, and
        // t=0.5 weights the four points 0.125, 0.375, 0.375 and 0.125.
        float u = 1 - t;
        // Each call returns a new PointF, so the points of earlier frames are never changed.
        PointF point = new PointF();
        point.x = start.x * u * u * u + 3 * mControl1.x * t * u * u + 3 * mControl2.x * t * t * u + end.x * t * t * t;
        point.y = start.y * u * u * u + 3 * mControl1.y * t * u * u + 3 * mControl2.y * t * t * u + end.y * t * t * t;
        return point;
    }
}
