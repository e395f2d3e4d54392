// Replacement for UIHandler of the MobTools library (com.mob.tools, not served by any registry): only the members the app calls.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs a callback with a message on the main thread. */
public class UIHandler {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static boolean sendMessage(final Message msg, final Handler.Callback callback) {
        return sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.handleMessage(msg);
                }
            }
        });
    }
}
