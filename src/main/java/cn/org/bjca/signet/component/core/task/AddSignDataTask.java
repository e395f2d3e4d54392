/*
 * Submits a signing job for data that is already placed in SessionCache. It first asks
 * m2/getuserkeystate whether the key behind the stored token is usable. It then checks that clear
 * data decodes and that a local certificate exists for the requested algorithm and type, and posts
 * the job to m2/addsigndatajob. On success the response is kept as JSON in SessionCache.tempData
 * and message 2118 goes to the handler; failures go through MessageUtil.sendError.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.protocols.AddSignDataJobRequest;
import cn.org.bjca.signet.component.core.bean.protocols.AddSignDataJobResponse;
import cn.org.bjca.signet.component.core.bean.protocols.GetKeyStateRequest;
import cn.org.bjca.signet.component.core.bean.protocols.GetKeyStateResponse;
import cn.org.bjca.signet.component.core.constants.ActivityTask;
import cn.org.bjca.signet.component.core.constants.ApiPaths;
import cn.org.bjca.signet.component.core.storage.SecureStore;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.cache.SessionCache;
import cn.org.bjca.signet.component.core.enums.DataType;
import cn.org.bjca.signet.component.core.utils.EncodingUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.LoadingHelper;
import cn.org.bjca.signet.component.core.utils.MessageUtil;
import cn.org.bjca.signet.component.core.utils.NetworkClient;
import cn.org.bjca.signet.component.core.utils.PreferenceStore;

import java.util.List;

/**
 * 添加待签名数据
 */
public final class AddSignDataTask implements ActivityTask, ApiPaths, Runnable {

    private Handler handler;
    private Context context;
    private Bundle params;
    private String accountId;
    private String msspId;

    @SuppressWarnings("unused")
    private AddSignDataTask() {
    }

    public AddSignDataTask(Context context, Handler handler, Bundle params) {
        this.context = context;
        this.handler = handler;
        this.params = params;
        // The mssp id is read once, when the task is built, so run uses the id that was current at
        // construction even if it changes before the thread starts.
        this.msspId = PreferenceStore.get(this.context, "CURRENT_MSSP_ID");
        LoadingHelper.show(context);
    }

    @Override
    public final void run() {
        try {
            /** 读取保存的accessToken */
            String accessToken = SecureStore.getInstance(context).get(msspId, "_TOKEN");
            GetKeyStateRequest request = new GetKeyStateRequest();
            request.setAccessToken(accessToken);

            Class<GetKeyStateResponse> clazz = GetKeyStateResponse.class;
            // The request object is passed as it is here, where most calls in these tasks pass a
            // JSON string.
            final GetKeyStateResponse response = NetworkClient.request(context, "m2/getuserkeystate", request, clazz);
            if (!response.getErrCode().equalsIgnoreCase("0")) {
                throw new SignetException(response.getErrMsg());
            }

            // A locked key stops the job, with the lock time formatted into the message.
            if (response.getState().equalsIgnoreCase("PIN_LOCKED")) {
                throw new SignetException("密钥已冻结,请 " + MessageUtil.formatLockTime(response.getLockTime()) + "后重试");
            }
            // 批量签名前解码明文校验
            if (params.getString("BUNDLE_KEY_ADD_SIGN_DATATYPE").equalsIgnoreCase(DataType.CLEAR_DATA.toString())) {
                List<SignDataInfos> signDataInfosList = (List<SignDataInfos>) SessionCache.sessionData.get("SIGN_DATA_LIST");
                for (SignDataInfos signDataInfos : signDataInfosList) {
                    try {
                        EncodingUtil.decode(signDataInfos.getData());
                    } catch (Exception e) {
                        SessionCache.sessionData.put("ERR_CODE", "0x12100000");
                        SessionCache.sessionData.put("ERR_MSG", "参数不明原因异常");
                        throw new SignetException("0x12100000", "参数不明原因异常");
                    }
                }
            }
            String requestAlgo = this.params.getString("BUNDLE_KEY_ADD_SIGN_ALGO");
            String requestCertType = this.params.getString("BUNDLE_KEY_ADD_SIGN_TYPE");
            String certKey = "";
            // Algorithm names are matched by substring. AUTH selects the auth key and any other
            // type selects the sign key, the reverse default of ActiveUserTask; for example, RSA
            // with SIGN gives _RSA_SIGN_CERT.
            if (requestAlgo.contains("RSA")) {
                certKey = requestCertType.equalsIgnoreCase("AUTH") ? "_RSA_AUTH_CERT" : "_RSA_SIGN_CERT";
            } else if (requestAlgo.contains("SM2")) {
                certKey = requestCertType.equalsIgnoreCase("AUTH") ? "_SM2_AUTH_CERT" : "_SM2_SIGN_CERT";
            }
            // Only the presence of a certificate is checked, not its content.
            if (EncodingUtil.isEmpty(SecureStore.getInstance(context).get(msspId, certKey))) {
                throw new SignetException("0x8000100D", "本地无证书");
            }
            AddSignDataJobRequest addSignDataJobRequest = new AddSignDataJobRequest();
            addSignDataJobRequest.setAccessToken(accessToken);
            addSignDataJobRequest.setVersion("2.0");
            addSignDataJobRequest.setAlgoPolicy(this.params.getString("BUNDLE_KEY_ADD_SIGN_ALGO"));
            addSignDataJobRequest.setDataType(this.params.getString("BUNDLE_KEY_ADD_SIGN_DATATYPE"));
            addSignDataJobRequest.setMemo(this.params.getString("BUNDLE_KEY_ADD_MEMO"));
            // The same SIGN_DATA_LIST that was checked above is sent unchanged.
            addSignDataJobRequest
                    .setSignDataInfos((List<SignDataInfos>) SessionCache.sessionData.get("SIGN_DATA_LIST"));
            addSignDataJobRequest.setSignType(this.params.getString("BUNDLE_KEY_ADD_SIGN_TYPE"));

            Class<AddSignDataJobResponse> clazz2 = AddSignDataJobResponse.class;
            final AddSignDataJobResponse addSignDataJobResponse = NetworkClient.request(this.context,
                    "m2/addsigndatajob", addSignDataJobRequest, clazz2);
            if (addSignDataJobResponse.getErrCode().equalsIgnoreCase("0")) {
                SessionCache.tempData.put("TEMP_ADD_SIGN_RESULT",
                        JsonUtil.toJson(addSignDataJobResponse));
                MessageUtil.sendMessage(2118, null, handler);
            } else {
                throw new SignetException(addSignDataJobResponse.getErrMsg());
            }
        } catch (SignetException e) {
            // Only SignetException is caught; other runtime exceptions leave run, though the
            // finally block still dismisses the loading indicator.
            MessageUtil.sendError(e, handler);

        } finally {
            LoadingHelper.dismiss();
        }
    }
}
