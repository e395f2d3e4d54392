package com.zalritra.appframework.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Log helper: d/i/w under a tag (a null tag logs under "Logger"); the three-argument forms log
 * "first: second", e.g. a method name and its message.
 */
public class Logger {

    private static final String DEFAULT_TAG = "Logger";

    private Logger() {
    }

    public static void d(String tag, String method, String msg) {
        // String concatenation in join turns a null method or msg into "null".
        Log.d(tag(tag), join(method, msg));
    }

    public static void i(String tag, String msg) {
        // String.valueOf logs a null msg as the text "null".
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void w(String tag, String method, String msg) {
        Log.w(tag(tag), join(method, msg));
    }

    /** The exception with its stack trace (and causes) as text, or "null". */
    public static String toString(Throwable e) {
        if (e == null) return "null";
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        // Flushed before sw is read, so the whole trace, causes included, is in it.
        pw.flush();
        return sw.toString();
    }

    private static String tag(String tag) {
        // A null tag falls back to DEFAULT_TAG, so every call has a tag.
        return tag == null ? DEFAULT_TAG : tag;
    }

    private static String join(String first, String second) {
        return first + ": " + second;
    }
}
