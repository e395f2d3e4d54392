/*
 * Converts a length in physical pixels to density-independent pixels and rounds to the nearest
 * whole number.
 */
package cn.org.bjca.signet.helper.utils;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
