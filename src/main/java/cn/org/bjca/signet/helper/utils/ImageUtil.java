/*
 * Picks the camera preview size whose shape best matches the screen, and rotates bitmaps.
 */
package cn.org.bjca.signet.helper.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

public final class ImageUtil {
    private ImageUtil() {
    }

    /** The supported preview size whose shape is nearest to the screen's (portrait preview). */
    public static Point getBestPreviewSize(Camera camera, Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Long side divided by short side, so a portrait screen and a landscape preview can be
        // compared directly; for example, 1080x1920 gives about 1.78. Math.max(1, ...) avoids
        // dividing by zero.
        float screen = (float) Math.max(dm.widthPixels, dm.heightPixels) / Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size s : camera.getParameters().getSupportedPreviewSizes()) {
            float diff = Math.abs((float) Math.max(s.width, s.height) / Math.min(s.width, s.height) - screen);
            // A strict less-than keeps the first size listed when two sizes are equally close.
            if (diff < bestDiff) {
                best = s;
                bestDiff = diff;
            }
        }
        // When no size is chosen, the screen size is returned with its width and height swapped.
        return best == null ? new Point(dm.heightPixels, dm.widthPixels) : new Point(best.width, best.height);
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // With filtering on, the result is a new bitmap sized to the rotated bounds, so a rotation
        // of 90 swaps the width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
