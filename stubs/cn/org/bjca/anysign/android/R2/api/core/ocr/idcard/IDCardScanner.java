// Stand-in for BJCA's ID-card OCR engine (cn.org.bjca.anysign, not served by any registry; it needs its
// native recogniser): it starts, and recognises no card (every picture gives 0 and empty fields).
package cn.org.bjca.anysign.android.R2.api.core.ocr.idcard;

import android.content.Context;
import android.graphics.Bitmap;

public class IDCardScanner {
    /** Resets the engine. */
    public void a() {
    }

    /** Starts the engine: 0 is success. */
    public int a(Context context) {
        return 0;
    }

    public static void SetParam(int key, int value) {
    }

    /** Recognises the card in the picture: 1 when a card was read; this stand-in reads none. */
    public int a(Bitmap picture) {
        return 0;
    }

    /** The recognised field; empty here. */
    public String a(int field) {
        return "";
    }

    public static byte[] GetHeadImgBuf() {
        return new byte[0];
    }

    public static void FreeImage() {
    }
}
