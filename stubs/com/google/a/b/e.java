// Stand-in for the QR-scanner helpers that BJCA's signing SDK ships (obfuscated as com.google.a, not
// served by any registry): the scanning screen as the decoder sees it.
package com.google.a.b;

import android.os.Handler;

public interface e {
    Handler getHandler();
}
