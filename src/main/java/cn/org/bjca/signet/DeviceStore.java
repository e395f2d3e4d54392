package cn.org.bjca.signet;

import android.content.Context;
import android.content.SharedPreferences;

import cn.org.bjca.signet.core.SignetEncode;

/**
 * The signing SDK's storage on this device: plain values, and cipher values that are kept
 * encrypted under the device key ({@link SignetEncode}). A missing value reads as "".
 */
public final class DeviceStore {

    private DeviceStore() {
    }

    private static SharedPreferences prefs(Context context, String name) {
        // The application context is used so a stored Activity cannot be kept alive by these
        // calls.
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getPlainInfo(Context context, String key) {
        return prefs(context, "signet_plain").getString(key, "");
    }

    public static void setPlainInfo(Context context, String key, String value) {
        // commit() writes before returning, so a read right after sees the value; its result is
        // not checked.
        prefs(context, "signet_plain").edit().putString(key, value).commit();
    }

    public static String getCipherInfo(Context context, String key) {
        String value = prefs(context, "signet_cipher").getString(key, null);
        // A missing key and a value that cannot be decrypted under the current device key both
        // read as "".
        return value == null ? "" : SignetEncode.decode(context, value);
    }

    public static void setCipherInfo(Context context, String key, String value) {
        prefs(context, "signet_cipher").edit()
                .putString(key, value == null ? null : SignetEncode.encode(context, value)).commit();
    }

    /** Whether a certificate of this user (signing or login, RSA or SM2) is on the device. */
    public static boolean localHasCert(String msspID, Context context) {
        for (String cert : new String[]{"RSA_SIGN_CERT", "SM2_SIGN_CERT", "RSA_LOGIN_CERT", "SM2_LOGIN_CERT"}) {
            // A value kept under an older device key decrypts to "" and so counts as no
            // certificate.
            if (getCipherInfo(context, cert + msspID).length() > 0) {
                return true;
            }
        }
        return false;
    }

    public static void setUserPin(Context context, String userName, String pin) {
        // Kept per user name, encrypted like every cipher value.
        setCipherInfo(context, "KEY_USER_PIN" + userName, pin);
    }
}
