package com.lorvetro.doctor.utils;

import android.content.Context;

/**
 * App-wide single toast: each message replaces the one on screen.
 */
public class ToastManager {
    private static ToastManager sInstance;
    private final Toaster mToaster;

    private ToastManager(Context context) {
        mToaster = new Toaster(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static synchronized ToastManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ToastManager(context);
        }
        return sInstance;
    }

    public void show(String msg) {
        mToaster.show(msg);
    }
}
