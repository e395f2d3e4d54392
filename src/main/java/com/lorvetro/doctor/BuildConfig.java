package com.lorvetro.doctor;

/**
 * Build switches (written by hand: the Maven build does not generate BuildConfig).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.lorvetro.doctor";
    /** LogUtils output on/off */
    public static final boolean LOG_DEBUG = false;
    /** true for the release (internet) servers; push SDKs run in debug mode otherwise */
    public static final boolean IS_OUTERNET = true;
}
