/*
 * Performs the second activation step and then obtains certificates. It reads the mssp id, token
 * and app policy saved by ActiveDeviceTask or RegisterAccountTask. It activates the user at
 * m2/useractive with the encrypted PIN and coordination certificate parameters. It then builds P10
 * requests for the same coordination policies and posts them to m2/reqcert. Returned certificates
 * are stored in the secure store under keys chosen by algorithm and sign type, and the caller gets
 * message 2116 or an error through the handler.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.mssp.clientalg.util.SymKeyUtil;
import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.params.AppPolicy;
import cn.org.bjca.signet.component.core.bean.params.CertPolicy;
import cn.org.bjca.signet.component.core.bean.params.ParamActiveUser;
import cn.org.bjca.signet.component.core.bean.protocols.ActiveUserRequest;
import cn.org.bjca.signet.component.core.bean.protocols.ActiveUserResponse;
import cn.org.bjca.signet.component.core.bean.protocols.UserReqCertRequest2;
import cn.org.bjca.signet.component.core.bean.protocols.UserReqCertResponse2;
import cn.org.bjca.signet.component.core.constants.ActivityTask;
import cn.org.bjca.signet.component.core.constants.ApiPaths;
import cn.org.bjca.signet.component.core.storage.SecureStore;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.cache.SessionCache;
import cn.org.bjca.signet.component.core.utils.CertRequestBuilder;
import cn.org.bjca.signet.component.core.utils.EncodingUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.LoadingHelper;
import cn.org.bjca.signet.component.core.utils.MessageUtil;
import cn.org.bjca.signet.component.core.utils.NetworkClient;
import cn.org.bjca.signet.component.core.utils.PreferenceStore;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 两步激活的第二步:激活用户
 */
public final class ActiveUserTask implements ActivityTask, ApiPaths, Runnable {

    /**
     * Package-visible for ActiveUserErrorNotifier, which reads these fields on the UI thread.
     */
    Handler handler;
    Context context;
    private String userJson;

    @SuppressWarnings("unused")
    private ActiveUserTask() {
    }

    /**
     * param is the JSON form of ParamActiveUser and is parsed only when run starts; the loading
     * indicator shows now and is dismissed in the finally block of run.
     */
    public ActiveUserTask(Context context, Handler handler, String param) {
        this.context = context;
        this.handler = handler;
        this.userJson = param;

        LoadingHelper.show(context);
    }

    @Override
    public final void run() {
        try {
            /**	准备请求参数*/
            ParamActiveUser params = JsonUtil.fromJson(this.userJson, ParamActiveUser.class);
            String pinOne = params.getPinOne();
            String smscode = params.getOtp();
            /**	调用激活用户接口*/
            String msspId = PreferenceStore.get(context, "CURRENT_MSSP_ID");
            String accessToken = SecureStore.getInstance(context).get(msspId, "_TOKEN");
            // An empty or absent PIN is sent as an empty string instead of being encrypted.
            String userPin = EncodingUtil.isEmpty(pinOne) ? "" : SymKeyUtil.encPin(pinOne);

            ActiveUserRequest activeUserRequest = new ActiveUserRequest();
            activeUserRequest.setAccessToken(accessToken);
            activeUserRequest.setEncPin4Back(userPin);

            HashMap<String, String> certParams = new HashMap<String, String>();
            // The policy list parsed from APP_POLICY drives all three loops below, and each loop
            // acts only on COORDINATION entries, so certParams, the P10 map and the stored
            // certificates cover the same policies.
            List<CertPolicy> certPolicys = JsonUtil.fromJson(PreferenceStore.get(context,
                    "APP_POLICY"), AppPolicy.class).getCertPolicys();
            for (CertPolicy cert : certPolicys) {
                if (cert.getCertGenType().equalsIgnoreCase("COORDINATION")) {
                    CertRequestBuilder.addCoordinationParams(context, smscode, pinOne, msspId, certParams, cert);
                }
            }
            activeUserRequest.setCertParams(certParams);

            Class<ActiveUserResponse> aClass = ActiveUserResponse.class;
            final ActiveUserResponse activeUserResponse = NetworkClient.request(this.context, "m2/useractive",
                    JsonUtil.toJson(activeUserRequest), aClass);
            // For this code the server message is shown on the UI thread instead of being reported
            // through the handler, and no 2116 message is sent.
            if (activeUserResponse.getErrCode().equalsIgnoreCase("0x80001012")) {
                LoadingHelper.dismiss();
                SignetCoreApiActivity act = (SignetCoreApiActivity) context;
                act.runOnUiThread(new ActiveUserErrorNotifier(this, activeUserResponse));
            } else if (activeUserResponse.getErrCode().equalsIgnoreCase("0")) {

                /**激活用户成功后，生成请求证书参数*/
                HashMap<String, String> p10Map = new HashMap<String, String>();
                for (CertPolicy certPolicy : certPolicys) {
                    if (certPolicy.getCertGenType().equalsIgnoreCase("COORDINATION")) {
                        CertRequestBuilder.addP10Requests(context, msspId, pinOne,
                                activeUserResponse.getUserActiveResult(), certPolicy, p10Map);
                    }
                }
                /**	调用证书申请接口*/

                UserReqCertRequest2 userReqCertRequest2 = new UserReqCertRequest2();
                userReqCertRequest2.setVersion("2.0");
                // Reads the same stored token again; nothing in this method writes _TOKEN in
                // between.
                userReqCertRequest2.setAccessToken(SecureStore.getInstance(context).get(msspId,
                        "_TOKEN"));

                userReqCertRequest2.setP10Map(p10Map);

                Class<UserReqCertResponse2> clazz = UserReqCertResponse2.class;
                final UserReqCertResponse2 userReqCertResponse = NetworkClient.request(this.context, "m2/reqcert",
                        JsonUtil.toJson(userReqCertRequest2), clazz);

                if (!userReqCertResponse.getErrCode().equalsIgnoreCase("0")) {
                    throw new SignetException(userReqCertResponse.getErrMsg());
                }

                /** 将证书写入密钥对和mssp服务器一致的状态 */
                String certKey;
                // Returned certificates are looked up by policy id.
                Map<String, String> certMap = userReqCertResponse.getCerts();
                boolean isGetUserNameFlag = false;
                HashMap<String, String> certDN;
                for (CertPolicy cert : certPolicys) {
                    if (cert.getCertGenType().equalsIgnoreCase("COORDINATION")) {
                        // RSA selects the RSA keys and any other algorithm selects the SM2 keys; a
                        // sign type of SIGN selects the sign key and any other value selects the
                        // auth key. For example, SM2 with AUTH gives _SM2_AUTH_CERT.
                        if (cert.getAlgoPolicy().equalsIgnoreCase("RSA")) {
                            certKey = cert.getSignType().equalsIgnoreCase("SIGN") ? "_RSA_SIGN_CERT" : "_RSA_AUTH_CERT";
                        } else {

                            certKey = cert.getSignType().equalsIgnoreCase("SIGN") ? "_SM2_SIGN_CERT" : "_SM2_AUTH_CERT";
                        }

                        // For an id starting with ENA_, only the first coordination certificate is
                        // decoded, and its subject CN replaces the _USER_NAME written during
                        // device activation.
                        if (msspId.startsWith("ENA_") && isGetUserNameFlag == false) {
                            isGetUserNameFlag = true;
                            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                                    .generateCertificate(new ByteArrayInputStream(EncodingUtil.decode((certMap.get(cert.getId())))));
                            String dn = certificate.getSubjectDN().getName();
                            // The DN is split on commas, then each part on '='. A part without '='
                            // maps to an empty value, and any text after a second '=' is dropped.
                            // For example, "CN=name,OU=unit" gives CN to name and OU to unit; a
                            // key keeps any space that followed a comma.
                            String[] dnlist = dn.split(",");
                            String[] cnInfo;
                            certDN = new HashMap<String, String>();
                            for (int i = 0; i < dnlist.length; i++) {
                                cnInfo = dnlist[i].split("=");
                                if (cnInfo.length == 1) {
                                    certDN.put(cnInfo[0], "");
                                } else {
                                    certDN.put(cnInfo[0], cnInfo[1]);
                                }
                            }
                            SecureStore.getInstance(context).put(msspId, "_USER_NAME", certDN.get("CN"));
                        }
                        // The certificate is stored as the server returned it, under the
                        // secure-store key chosen above for this id.
                        SecureStore.getInstance(context).put(msspId, certKey, certMap.get(cert.getId()));
                    }
                }

                // Only for the listed request codes is the plain first PIN kept in SessionCache
                // under USER_PIN.
                int reqCode = Integer.parseInt(String.valueOf(SessionCache.sessionData.get("REQ_CODE")));
                if (reqCode == 1002
                        || reqCode == 1008
                        || reqCode == 1001
                        || reqCode == 1009
                        || reqCode == 1078
                        || reqCode == 1079
                        || reqCode == 1031) {
                    SessionCache.sessionData.put("USER_PIN", pinOne);
                }

                MessageUtil.sendMessage(2116, null, handler);
            } else {
                throw new SignetException(activeUserResponse.getErrMsg());
            }
        } catch (Exception e) {
            MessageUtil.sendError(new SignetException(e.getMessage()), handler);
        } finally {
            LoadingHelper.dismiss();
        }
    }
}
