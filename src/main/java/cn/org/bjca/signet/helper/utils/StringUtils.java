/*
 * Small string helpers: an emptiness test, Base64 in both directions using Android's codec, and a
 * test for all-Han text.
 */
package cn.org.bjca.signet.helper.utils;

import android.util.Base64;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String base64Encode(byte[] data) {
        // NO_WRAP leaves out line breaks, so the output stays one line for JSON or storage.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    /** Whether every character is a Chinese (CJK) one. */
    public static boolean isChinese(String s) {
        // An empty string passes the loop and gives true; null throws NullPointerException.
        for (int i = 0; i < s.length(); i++) {
            if (Character.UnicodeScript.of(s.charAt(i)) != Character.UnicodeScript.HAN) {
                return false;
            }
        }
        return true;
    }
}
