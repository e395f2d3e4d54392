/*
 * Reads device facts from Android system services and Build constants. For the phone-number and
 * Wi-Fi lookups, any RuntimeException, including SecurityException when permission is missing,
 * turns into an empty string.
 */
package cn.org.bjca.signet.helper.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** What the signing service is told about this device. */
public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID from Settings.Secure. Unlike the lookups below, a failure here is not caught.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The phone number, or "" when the app may not read it. */
    public static String getMobile(Context context) {
        try {
            // getLine1Number can return null, or throw when the permission is missing; both cases
            // become "".
            String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            return number == null ? "" : number;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getName() {
        return Build.MODEL;
    }

    public static String getWifiSSID(Context context) {
        try {
            // The SSID is returned as Android gives it, often wrapped in double quotes. A null
            // getConnectionInfo throws NullPointerException, which is caught here as "".
            return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo().getSSID();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
