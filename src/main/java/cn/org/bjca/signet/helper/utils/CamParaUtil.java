package cn.org.bjca.signet.helper.utils;

import android.hardware.Camera;
import android.util.Log;

import java.util.List;

/** Picks camera picture and preview sizes. */
public final class CamParaUtil {
    private static final CamParaUtil INSTANCE = new CamParaUtil();

    private CamParaUtil() {
    }

    public static CamParaUtil getInstance() {
        return INSTANCE;
    }

    /** The size whose height/width ratio is nearest to rate. */
    public Camera.Size getPropSize(List<Camera.Size> sizes, float rate) {
        // Passing -1 and MAX_VALUE accepts any positive width.
        return getPropSize(sizes, rate, -1, Integer.MAX_VALUE);
    }

    /** The size nearest to rate whose width lies in (minWidth, maxWidth]; the first size if none does. */
    public Camera.Size getPropSize(List<Camera.Size> sizes, float rate, int minWidth, int maxWidth) {
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size s : sizes) {
            // Short side over long side on both sides of the comparison, so orientation does not
            // matter. For example 1920x1080 gives 0.5625 for a rate of either 16/9 or 9/16.
            float diff = Math.abs((float) Math.min(s.width, s.height) / Math.max(s.width, s.height) - Math.min(rate, 1 / rate));
            if (s.width > minWidth && s.width <= maxWidth && diff < bestDiff) {
                best = s;
                bestDiff = diff;
            }
        }
        // An empty list gives null.
        return best != null || sizes.isEmpty() ? best : sizes.get(0);
    }

    public void printSupportFocusMode(Camera.Parameters params) {
        Log.i("CamParaUtil", "focus modes: " + params.getSupportedFocusModes());
    }
}
