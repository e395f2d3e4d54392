/*
 * Starts a document signature in two server calls. It first asks m2/getuserkeystate for the key
 * state using the stored access token, and stops with an error when that call fails or the state
 * is PIN_LOCKED. It then sends the document id and image from the caller's Bundle to
 * m2/signdocuinit. A "0" reply is saved as JSON in SessionCache.tempData together with the
 * document id, for SignDocuFinishTask to read, and message 2118 is sent. Each failure is raised as
 * a SignetException and passed to the handler.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.protocols.GetKeyStateRequest;
import cn.org.bjca.signet.component.core.bean.protocols.GetKeyStateResponse;
import cn.org.bjca.signet.component.core.bean.protocols.UserSignDocuInitRequest;
import cn.org.bjca.signet.component.core.bean.protocols.UserSignDocuInitResponse;
import cn.org.bjca.signet.component.core.cache.SessionCache;
import cn.org.bjca.signet.component.core.constants.ActivityTask;
import cn.org.bjca.signet.component.core.constants.ApiPaths;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.storage.SecureStore;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.LoadingHelper;
import cn.org.bjca.signet.component.core.utils.MessageUtil;
import cn.org.bjca.signet.component.core.utils.NetworkClient;
import cn.org.bjca.signet.component.core.utils.PreferenceStore;

public final class SignDocuInitTask implements ActivityTask, ApiPaths, Runnable {

    private Context context;
    private Handler handler;
    private String msspId;
    private String reservedText;
    private Bundle requestBundle;

    private SignDocuInitTask() {
    }

    /**
     * The Bundle is read for BUNDLE_KEY_DOCU_ID and BUNDLE_KEY_DOCU_IMAGE. msspId is read once
     * here, so later changes to CURRENT_MSSP_ID do not reach this task.
     */
    public SignDocuInitTask(final Context context, final Handler handler, final Bundle bundle) {
        this.context = context;
        this.handler = handler;
        requestBundle = bundle;
        msspId = PreferenceStore.getString(context, "CURRENT_MSSP_ID");
        LoadingHelper.show(context);
    }

    @Override
    public final void run() {

        try {
            String hash_param = this.requestBundle.getString("BUNDLE_KEY_DOCU_ID");
            String doc_img = this.requestBundle.getString("BUNDLE_KEY_DOCU_IMAGE");
            // One access token serves both requests.
            String accessToken = SecureStore.getInstance(this.context).get(this.msspId, "_TOKEN");
            final GetKeyStateRequest keyStateRequest = new GetKeyStateRequest();
            keyStateRequest.setAccessToken(accessToken);
            final GetKeyStateResponse keyStateResponse = (GetKeyStateResponse) NetworkClient.sendRequest(this.context, "m2/getuserkeystate", keyStateRequest, GetKeyStateResponse.class);

            UserSignDocuInitResponse initResponse;
            if (!keyStateResponse.getErrCode().equalsIgnoreCase("0")) {
                // This failure keeps only the server's message, while the init failure below also
                // keeps the server's error code.
                throw new SignetException(keyStateResponse.getErrMsg());
            } else {
                // The comparison ignores case, so "pin_locked" also stops here; the lock time is
                // formatted into the error text.
                if (keyStateResponse.getState().equalsIgnoreCase("PIN_LOCKED")) {
                    throw new SignetException("密钥已冻结,请 " + MessageUtil.formatLockTime(keyStateResponse.getLockTime()) + "后重试");
                }

                UserSignDocuInitRequest initRequest = new UserSignDocuInitRequest(accessToken);
                initRequest.setId(hash_param);
                initRequest.setImage(doc_img);
                initRequest.setVersion("2.0");
                initResponse = (UserSignDocuInitResponse) NetworkClient.sendRequest(this.context, "m2/signdocuinit", initRequest, UserSignDocuInitResponse.class);
                if (!initResponse.getErrCode().equalsIgnoreCase("0")) {
                    throw new SignetException(initResponse.getErrCode(), initResponse.getErrMsg());
                } else {
                    // The same JSON goes under two keys. SignDocuFinishTask reads
                    // TEMP_SIGNDOC_INIT_RESULT and TEMP_DOCU_ID, and sends that id as its task ID.
                    SessionCache.tempData.put("TEMP_SIGNINIT_RESULT", JsonUtil.toJson(initResponse));
                    SessionCache.tempData.put("TEMP_SIGNDOC_INIT_RESULT", JsonUtil.toJson(initResponse));
                    SessionCache.tempData.put("TEMP_DOCU_ID", hash_param);
                    MessageUtil.sendMessage(2118, null, this.handler);
                }
            }
        } catch (SignetException exception) {
            MessageUtil.sendError(exception, this.handler);
        } finally {
            LoadingHelper.dismiss();
        }
    }

}
