/*
 * Takes one user through activation. A new 32-unit random is stored, one client key factor per
 * KEYS entry is sent to m2/useractive, and a P10 request is made for each public key that the
 * service returns. Those requests go to m2/reqcert. For each certificate received, the certificate
 * is stored and its temporary key is promoted to the permanent key name. The stored random,
 * certificate and key names match those that Offline_Signer reads back.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.core.SignDataUtil;
import cn.org.bjca.signet.core.Signet;
import cn.org.bjca.signet.helper.params.ParamActiveUser;
import cn.org.bjca.signet.helper.protocol.ActiveUserResponse;
import cn.org.bjca.signet.helper.protocol.UserReqCertResponse;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.main.MSSPMainActivity;

/**
 * Second step of activation: with the SMS code, this device's key factors (from a new random
 * P(A)) go to the service, which makes the keys; their certificate requests follow, and the
 * certificates are kept for signing. The caller gets 0000 and the user's id.
 */
public class ActiveUserTask extends ServiceTask<UserReqCertResponse> {
    /** The keys that the service may make: usage and algorithm. */
    private static final String[][] KEYS = {{"SIGN", "RSA"}, {"SIGN", "SM2"}, {"LOGIN", "RSA"}, {"LOGIN", "SM2"}};
    /**
     * The OTP from these parameters is the code used to make every key factor.
     */
    private final ParamActiveUser param;
    /**
     * Set inside call() from the store and reused by the loop that saves certificates.
     */
    private String msspID;

    public ActiveUserTask(Activity activity, ParamActiveUser param, int requestCode) {
        super(activity, requestCode);
        this.param = param;
        errorCode = "E0004";
    }

    @Override
    UserReqCertResponse call() {
        Signet signet = SignDataUtil.sigCalc;
        msspID = DeviceStore.getCipherInfo(activity, "KEY_MSSP_ID");
        String token = DeviceStore.getCipherInfo(activity, "KEY_ACCESS_TOKEN" + msspID);
        String randomPA = signet.generateRandom(32);
        // Stored before any key factor is made from it. Offline_Signer later reads
        // KEY_LOGIN_RANDOM to regain the signing secret, so the two must match.
        DeviceStore.setCipherInfo(activity, "KEY_LOGIN_RANDOM" + msspID, randomPA);

        Map<String, String> certParams = new LinkedHashMap<String, String>();
        for (String[] key : KEYS) {
            // The map keys are "SIGN_RSA", "SIGN_SM2" and so on. Each factor is held under a
            // TEMP_KEY_ name until its certificate arrives, and LinkedHashMap keeps the KEYS order
            // in the JSON.
            certParams.put(key[0] + "_" + key[1], signet.generateClientKey(
                    "TEMP_KEY_" + key[0] + "_" + key[1] + msspID, param.getOtp(), randomPA, "0"));
        }
        Map<String, Object> activeReq = new LinkedHashMap<String, Object>();
        activeReq.put("accessToken", token);
        activeReq.put("certParams", certParams);
        ActiveUserResponse active = HTTPUtils.postRequest("m2/useractive", activeReq, ActiveUserResponse.class);
        // Anything other than "0", including null, aborts the task with the service's message.
        if (!"0".equals(active.getErrCode())) {
            throw new SignetException(active.getErrMsg());
        }

        Map<String, String> p10Map = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> key : active.getPublicKeys().entrySet()) {
            // The P10 map uses the same key names the service returned its public keys under, with
            // the subject it supplied.
            p10Map.put(key.getKey(), signet.GenerateP10(key.getKey(), key.getValue(), active.getSubject()));
        }
        Map<String, Object> certReq = new LinkedHashMap<String, Object>();
        certReq.put("version", "2.0");
        certReq.put("accessToken", token);
        certReq.put("p10Map", p10Map);
        UserReqCertResponse certs = HTTPUtils.postRequest("m2/reqcert", certReq, UserReqCertResponse.class);
        if ("0".equals(certs.getErrCode())) {
            for (String[] key : KEYS) {
                // For example, SIGN/RSA looks up "SIGN_RSA", stores the certificate as
                // "RSA_SIGN_CERT"+msspID, and copies TEMP_KEY_SIGN_RSA to KEY_SIGN_RSA. A key with
                // no certificate keeps only its temporary entry.
                String cert = certs.getCerts().get(key[0] + "_" + key[1]);
                if (cert != null) {
                    DeviceStore.setCipherInfo(activity, key[1] + "_" + key[0] + "_CERT" + msspID, cert);
                    signet.setProperty("KEY_" + key[0] + "_" + key[1] + msspID,
                            signet.getProperty("TEMP_KEY_" + key[0] + "_" + key[1] + msspID));
                }
            }
        }
        // The response is returned whatever its errCode; certificates are saved only when it is
        // "0".
        return certs;
    }

    @Override
    void onSuccess(UserReqCertResponse result) {
        ((MSSPMainActivity) activity).certFinishResult(requestCode);
    }
}
