// Replacement for LogUtils (com.apkfuns.logutils, not served by any registry): only the members the app calls; writes to android.util.Log.
package com.apkfuns.logutils;

import android.util.Log;

import java.util.Arrays;

/** Logs any object under a tag made of {@link #configTagPrefix} and the calling class name. */
public final class LogUtils {
    /** Prefix put before the caller's class name to make the log tag. */
    public static String configTagPrefix = "";
    /** When false, nothing is logged. */
    public static boolean configAllowLog = true;

    private LogUtils() {
    }

    public static void d(Object msg) {
        if (configAllowLog) {
            Log.d(tag(), text(msg));
        }
    }

    public static void e(Object msg) {
        if (configAllowLog) {
            Log.e(tag(), text(msg));
        }
    }

    private static String text(Object msg) {
        if (msg == null) {
            return "null";
        }
        if (msg instanceof Object[]) {
            return Arrays.deepToString((Object[]) msg);
        }
        if (msg instanceof Throwable) {
            return Log.getStackTraceString((Throwable) msg);
        }
        return msg.toString();
    }

    /** Tag from the class that called d/e (the third frame above this one). */
    private static String tag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String name = stack.length > 2 ? stack[2].getClassName() : "LogUtils";
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            name = name.substring(dot + 1);
        }
        int inner = name.indexOf('$');
        if (inner > 0) {
            name = name.substring(0, inner);
        }
        return (configTagPrefix == null ? "" : configTagPrefix) + name;
    }
}
