// Stand-in for the BJCA signing SDK (cn.org.bjca.sdk.core, not served by any registry): only the members the app calls; it holds no certificate and talks to no server.
package cn.org.bjca.sdk.core.kit;

import android.content.Context;
import android.util.Log;

import java.util.List;

import cn.org.bjca.sdk.core.values.EnvType;

/**
 * Entry to the signing SDK. There is no certificate store here: {@link #existsCert} is false,
 * signing answers {@link #CODE_CERT_NOT_EXISTS}, and the screens that would download a
 * certificate or show a page (which need the signing server) do not open.
 */
public class BJCASDK {
    private static final String TAG = "BJCASDK";
    /** Returned by the sign methods when no certificate is on the device. */
    public static final int CODE_CERT_NOT_EXISTS = 1001;

    private static BJCASDK sInstance;

    private EnvType mEnvType = EnvType.PUBLIC;

    public static synchronized BJCASDK getInstance() {
        if (sInstance == null) {
            sInstance = new BJCASDK();
        }
        return sInstance;
    }

    public void setServerUrl(EnvType envType) {
        mEnvType = envType;
    }

    /** Whether a signing certificate is on the device; never, here. */
    public boolean existsCert(Context context) {
        return false;
    }

    /** Removes the device's certificate; there is none. */
    public void clearCert(Context context) {
    }

    /** Would open the certificate download screen; it needs the signing server, so nothing opens. */
    public void startDoctor(Context context, String clientId) {
        Log.w(TAG, "startDoctor: signing server not reachable (" + mEnvType + ")");
    }

    /** Would open an SDK page; it needs the signing server, so nothing opens. */
    public void startUrl(Context context, String clientId, int type) {
        Log.w(TAG, "startUrl: signing server not reachable (" + mEnvType + ")");
    }

    public int signRecipe(Context context, String clientId, String uniqueId) {
        return CODE_CERT_NOT_EXISTS;
    }

    public int signBatch(Context context, String clientId, List<String> uniqueIds) {
        return CODE_CERT_NOT_EXISTS;
    }
}
