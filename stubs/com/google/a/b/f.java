// Stand-in for the QR-scanner helpers that BJCA's signing SDK ships (obfuscated as com.google.a, not
// served by any registry): closes the scanning screen after five minutes without a scan.
package com.google.a.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class f {
    private static final long TIMEOUT_MS = 5 * 60 * 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;

    public f(final Activity activity) {
        finish = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        a();
    }

    /** Something happened: the timeout starts again. */
    public void a() {
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, TIMEOUT_MS);
    }

    /** Stops the timer. */
    public void b() {
        handler.removeCallbacks(finish);
    }
}
