package com.lorvetro.doctor.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Number badge on the launcher icon, through the badge broadcast that launchers listen to
 * (Samsung, LG, HTC, Sony and others); ignored by launchers without badges.
 */
public class BadgeUtil {

    private BadgeUtil() {
    }

    /**
     * Shows count (0 clears, at most 99) on the app icon. The broadcast badges the launcher's own
     * icon, so iconResId is not sent.
     */
    public static void setBadgeCount(Context context, int count, int iconResId) {
        if (context == null) {
            return;
        }
        // Out-of-range counts are clamped rather than rejected, e.g. -3 sends 0 and 150 sends 99.
        count = Math.max(0, Math.min(count, 99));
        String launcherClass = getLauncherClassName(context);
        // The broadcast needs the launcher activity's class, so an app without one sends nothing.
        if (launcherClass == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClass);
        context.sendBroadcast(intent);
    }

    /**
     * Null when the package has no launch intent or that intent has no explicit component.
     */
    private static String getLauncherClassName(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return null;
        }
        ComponentName component = launch.getComponent();
        return component != null ? component.getClassName() : null;
    }
}
