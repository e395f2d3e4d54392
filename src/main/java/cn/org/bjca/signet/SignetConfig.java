/*
 * Copies seven strings from the app's resources into a static map when init runs, so later code
 * can look them up by key without needing an Activity. Call init before any lookup, because the
 * map starts empty.
 */
package cn.org.bjca.signet;

import android.app.Activity;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

/** The signing service's address and the pages of the signing screen, from the resources. */
public final class SignetConfig {
    /**
     * Keyed by the fixed names that init writes. It is filled only by init and shared by every
     * caller in the process.
     */
    private static final Map<String, String> CONFIG = new HashMap<String, String>();

    private SignetConfig() {
    }

    /**
     * Running init again puts the same seven keys again, so their values are replaced by the
     * current resources.
     */
    public static void init(Activity activity) {
        Resources res = activity.getResources();
        CONFIG.put("SERVICE_URL", res.getString(R.string.signet_service_url));
        CONFIG.put("MSSP_ACTIVE_URL", res.getString(R.string.signet_active_url));
        CONFIG.put("MSSP_OLDUSER_URL", res.getString(R.string.signet_olduser_url));
        CONFIG.put("MSSP_ENTERPRISE_URL", res.getString(R.string.signet_enterprise_url));
        CONFIG.put("MSSP_SIGN_SETTING_PAGE", res.getString(R.string.signet_sign_setting_page));
        CONFIG.put("MSSP_CONFIRM_ID_PAGE", res.getString(R.string.signet_confirm_id_page));
        CONFIG.put("REVERTSCREENCALLBACK", res.getString(R.string.signet_sign_setting_callback));
    }

    /**
     * Returns null for any key that init never puts, and for every key before init has run.
     */
    public static String getSignetConfigInfo(String key) {
        return CONFIG.get(key);
    }
}
