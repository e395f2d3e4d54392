package cn.org.bjca.signet.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.org.bjca.mssp.clientalg.util.ASymUtil;
import cn.org.bjca.mssp.clientalg.util.CipherUtil;
import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.core.SignDataUtil;
import cn.org.bjca.signet.helper.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;

/**
 * Signs on this device without the signing service: the device's share of the RSA signature of the
 * data, which the service completes when the host hands it on with the sign id.
 */
public class Offline_Signer {
    private final Activity activity;

    public Offline_Signer(Activity activity) {
        this.activity = activity;
    }

    public void userOfflineSign(String msspID, String pin, String userName, String hashPolicy, String signId,
                                String signData, String signType, int requestCode) {
        try {
            // The public key comes from the stored RSA sign certificate. If it is missing or
            // unreadable, the method throws and answers E0024.
            byte[] cert = StringUtils.base64Decode(DeviceStore.getCipherInfo(activity, "RSA_SIGN_CERT" + msspID));
            byte[] publicKey = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(cert)).getPublicKey().getEncoded();
            // An empty policy means SHA1withRSA. The same name chooses both the hash and the
            // signature.
            String algo = StringUtils.isEmpty(hashPolicy) ? "SHA1withRSA" : hashPolicy;
            // The secret is regained from the P(A) that ActiveUserTask stored under
            // "KEY_LOGIN_RANDOM" + msspID.
            byte[] secret = SignDataUtil.sigCalc.regainClientSecret(
                    DeviceStore.getCipherInfo(activity, "KEY_LOGIN_RANDOM" + msspID), "KEY_SIGN_RSA" + msspID);
            byte[] share = ASymUtil.semSign(algo, secret, publicKey, CipherUtil.hash(algo, StringUtils.base64Decode(signData)));
            new CommonSigner(activity).msspBack(msspID, signId, StringUtils.base64Encode(share), "0000", requestCode);
        } catch (Exception e) {
            new CommonSigner(activity).msspBack("", "", "", "E0024", requestCode);
        }
    }

    /** Forgotten PIN: the user is logged out on this device and the caller is told E0006. */
    public void unLogin(String msspID, View view, Context context, int requestCode) {
        // Emptying the stored token is what logs the user out on this device.
        DeviceStore.setCipherInfo(context, "KEY_ACCESS_TOKEN" + msspID, "");
        new CommonSigner(activity).msspBack("", "", "", "E0006", requestCode);
    }
}
