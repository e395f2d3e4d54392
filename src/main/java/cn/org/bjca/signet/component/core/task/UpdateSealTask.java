/*
 * Replaces the user's personal seal image, first on the server and then locally. run posts the
 * image with the stored access token to m/updatepersonalseal as JSON. Only after a "0" reply does
 * it save the image in SecureStore under the current msspId and in SessionCache.resultData with a
 * success code and message, then send 2110. A non-zero reply becomes a SignetException that is
 * printed and passed to the handler.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.protocols.UpdateUserSealRequest;
import cn.org.bjca.signet.component.core.bean.protocols.UpdateUserSealResponse;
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

public final class UpdateSealTask implements ActivityTask, ApiPaths, Runnable {
    private Context context;
    private Handler handler;
    private String sealImage;

    public UpdateSealTask(final Context context, final Handler handler, final String sealImg) {
        this.context = context;
        this.handler = handler;
        this.sealImage = sealImg;
        LoadingHelper.show(this.context);
    }

    @Override
    public final void run() {
        try {
            // Unlike the signing tasks, msspId is read when run starts, not when the task is
            // built.
            String msspId = PreferenceStore.getString(this.context, "CURRENT_MSSP_ID");
            final UpdateUserSealRequest request = new UpdateUserSealRequest();
            request.setAccessToken(SecureStore.getInstance(this.context).get(msspId, "_TOKEN"));
            request.setImage(this.sealImage);
            UpdateUserSealResponse response = (UpdateUserSealResponse) NetworkClient.sendJson(this.context, "m/updatepersonalseal", JsonUtil.toJson(request), UpdateUserSealResponse.class);
            if (!response.getErrCode().equalsIgnoreCase("0")) {
                throw new SignetException(response.getErrMsg());
            }

            // Because this comes after the check, a rejected update leaves the stored image
            // untouched.
            SecureStore.getInstance(this.context).put(msspId, "_HANDWRITE_IMG", this.sealImage);
            SessionCache.resultData.put("USER_SIGN_IMAGE", this.sealImage);
            // This success code uses the "0x00000000" form, not the server's "0".
            SessionCache.resultData.put("ERR_CODE", "0x00000000");
            SessionCache.resultData.put("ERR_MSG", "成功");
            MessageUtil.sendMessage(2110, null, this.handler);
        } catch (SignetException exception) {
            exception.printStackTrace();
            MessageUtil.sendError(exception, this.handler);
        } finally {
            // The indicator is dismissed on success and failure alike.
            LoadingHelper.dismiss();
        }

    }

}
