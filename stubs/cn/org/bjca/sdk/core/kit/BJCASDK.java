// Stand-in for the BJCA signing SDK (cn.org.bjca.sdk.core, not served by any registry): only the members the app calls.
// The certificate service and its PIN screen are a sign-in service and are not rebuilt: the certificate "download" makes
// an RSA key pair with BouncyCastle and keeps it in the app's private storage, and the signing step is SignActivity,
// which signs the ids with that key. It talks to no server.
package cn.org.bjca.sdk.core.kit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.org.bjca.sdk.core.values.EnvType;

/**
 * Entry to the signing SDK. The device's certificate is a key pair in the file {@code bjca_cert}
 * of the app's private storage (the public key, then the private key, each Base64 on its line).
 * Signing with it starts {@link SignActivity} for {@link #REQUEST_SIGN}; the calling screen gets
 * its answer in {@code onActivityResult}.
 */
public class BJCASDK {
    private static final String TAG = "BJCASDK";
    /** Returned by the sign methods when no certificate is on the device. */
    public static final int CODE_CERT_NOT_EXISTS = 1001;
    /** Returned by the sign methods when there is no id to sign. */
    public static final int CODE_PARAM_EMPTY = 1003;
    /** Returned by {@link #signBatch} for more than 100 ids. */
    public static final int CODE_BATCH_TOO_MANY = 1006;
    /** The request code under which the signing step answers the screen that asked for it. */
    public static final int REQUEST_SIGN = 2010;

    static final Provider PROVIDER = new BouncyCastleProvider();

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

    private static File certFile(Context context) {
        return new File(context.getFilesDir(), "bjca_cert");
    }

    /** Whether a signing certificate is on the device. */
    public boolean existsCert(Context context) {
        return certFile(context).exists();
    }

    /** Removes the device's certificate. */
    public void clearCert(Context context) {
        certFile(context).delete();
    }

    /** Stands for the certificate download: makes the device's key pair and keeps it. */
    public void startDoctor(Context context, String clientId) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", PROVIDER);
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            FileOutputStream out = new FileOutputStream(certFile(context));
            try {
                out.write((Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP) + "\n"
                        + Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP)).getBytes("US-ASCII"));
            } finally {
                out.close();
            }
            Log.i(TAG, "startDoctor: certificate for " + clientId + " kept (" + mEnvType + ")");
        } catch (GeneralSecurityException | IOException e) {
            Log.w(TAG, "startDoctor: no certificate made", e);
        }
    }

    /** The private key of the device's certificate. */
    PrivateKey privateKey(Context context) throws GeneralSecurityException, IOException {
        BufferedReader in = new BufferedReader(new FileReader(certFile(context)));
        try {
            in.readLine();
            byte[] encoded = Base64.decode(in.readLine(), Base64.NO_WRAP);
            return KeyFactory.getInstance("RSA", PROVIDER).generatePrivate(new PKCS8EncodedKeySpec(encoded));
        } finally {
            in.close();
        }
    }

    /** Would open an SDK page; it needs the signing server, so nothing opens. */
    public void startUrl(Context context, String clientId, int type) {
        Log.w(TAG, "startUrl: signing server not reachable (" + mEnvType + ")");
    }

    public int signRecipe(Context context, String clientId, String uniqueId) {
        return sign(context, uniqueId == null ? Collections.<String>emptyList() : Collections.singletonList(uniqueId));
    }

    public int signBatch(Context context, String clientId, List<String> uniqueIds) {
        return uniqueIds != null && uniqueIds.size() > 100 ? CODE_BATCH_TOO_MANY : sign(context, uniqueIds);
    }

    /** Starts the signing step for these ids on the calling screen (the context is that screen). */
    private int sign(Context context, List<String> uniqueIds) {
        if (!existsCert(context)) {
            return CODE_CERT_NOT_EXISTS;
        }
        if (uniqueIds == null || uniqueIds.isEmpty()) {
            return CODE_PARAM_EMPTY;
        }
        ((Activity) context).startActivityForResult(new Intent(context, SignActivity.class)
                .putStringArrayListExtra(SignActivity.EXTRA_IDS, new ArrayList<>(uniqueIds)), REQUEST_SIGN);
        return 0;
    }
}
