/*
 * Completes a document signature begun by SignDocuInitTask. run reads the document id and the init
 * reply that task left in SessionCache.tempData, signs the returned hash locally with the user's
 * PIN, and posts the signature to m2/signdocufinish. On a "0" reply it stores the matching signing
 * certificate and a one-item signature list in SessionCache.resultData and sends message 2020; any
 * other code sends 2111. A SignetException goes to the handler through MessageUtil.sendError, and
 * the loading indicator is dismissed in the finally block.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.protocols.UserSignDocuFinishRequest;
import cn.org.bjca.signet.component.core.bean.protocols.UserSignDocuFinishResponse;
import cn.org.bjca.signet.component.core.bean.protocols.UserSignDocuInitResponse;
import cn.org.bjca.signet.component.core.cache.SessionCache;
import cn.org.bjca.signet.component.core.constants.ActivityTask;
import cn.org.bjca.signet.component.core.constants.ApiPaths;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.storage.SecureStore;
import cn.org.bjca.signet.component.core.utils.CertRequestBuilder;
import cn.org.bjca.signet.component.core.utils.EncodingUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.LoadingHelper;
import cn.org.bjca.signet.component.core.utils.MessageUtil;
import cn.org.bjca.signet.component.core.utils.NetworkClient;
import cn.org.bjca.signet.component.core.utils.PreferenceStore;

import java.util.ArrayList;

public final class SignDocuFinishTask implements ActivityTask, ApiPaths, Runnable {

    private Context context;
    private Handler handler;
    private String msspId;
    private String signPin;

    private SignDocuFinishTask() {}

    /**
     * The loading indicator appears here, before run; it is dismissed only in run's finally block.
     * msspId is read once, at construction.
     */
    public SignDocuFinishTask(final Context context, final String signPin, final Handler handler) {
        this.context = context;
        this.handler = handler;
        this.signPin = signPin;
        msspId = PreferenceStore.getString(context, "CURRENT_MSSP_ID");
        LoadingHelper.show(context);
    }

    @Override
    public final void run() {
        boolean isRsa = false;

        try {
            // Both tempData entries are written by SignDocuInitTask on success, so this task has
            // to run after that one.
            String docuId = SessionCache.tempData.get("TEMP_DOCU_ID");
            final UserSignDocuInitResponse initResponse = JsonUtil.fromJson(SessionCache.tempData.get("TEMP_SIGNDOC_INIT_RESULT"), UserSignDocuInitResponse.class);
            final UserSignDocuFinishRequest request = new UserSignDocuFinishRequest();
            String signAlgo = initResponse.getSignAlgo();
            String hash = initResponse.getHash();
            // The signature covers the server's hash as given, under the algorithm the init reply
            // names, with the PIN and the current msspId passed in to select the key.
            byte[] signature = CertRequestBuilder.sign(context, signAlgo, hash, signPin, msspId);
            request.setAccessToken(SecureStore.getInstance(context).get(msspId, "_TOKEN"));
            request.setSignData(signature);
            request.setTaskID(docuId);
            request.setVersion("2.0");
            // The error code is compared to "0" ignoring case, the same value as SUCCESS_CODE; the
            // path literal equals SIGN_DOCU_FINISH_PATH.
            if (!NetworkClient.sendRequest(context, "m2/signdocufinish", request, UserSignDocuFinishResponse.class).getErrCode().equalsIgnoreCase("0")) {
                MessageUtil.sendMessage(2111, null, this.handler);
            } else {
                String userCert;
                // A name such as "SHA256withRSA" contains "RSA" and selects the RSA signing
                // certificate; any name without it, for example "SM3withSM2", falls to the SM2
                // one.
                if (initResponse.getSignAlgo().contains("RSA")) {
                    isRsa = true;
                }

                if (isRsa) {
                    userCert = SecureStore.getInstance(context).get(msspId, "_RSA_SIGN_CERT");
                } else {
                    userCert = SecureStore.getInstance(context).get(msspId, "_SM2_SIGN_CERT");
                }

                SessionCache.resultData.put("USER_CERT", userCert);
                // The list has a single entry tying the job id, which is the document id, to the
                // signed hash and the encoded signature.
                ArrayList<SignDataInfos> signDataList = new ArrayList<>();
                SignDataInfos signDataInfos = new SignDataInfos();
                signDataInfos.setSignDataJobID(docuId);
                signDataInfos.setData(initResponse.getHash());
                signDataInfos.setSignature(EncodingUtil.encode(signature));
                signDataList.add(signDataInfos);
                SessionCache.resultData.put("SIGN_DATA_LIST", signDataList);
                MessageUtil.sendMessage(2020, null, this.handler);
            }

        } catch (SignetException exception) {
            MessageUtil.sendError(exception, this.handler);
        } finally {
            LoadingHelper.dismiss();
        }

    }
}
