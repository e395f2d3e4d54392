/*
 * Registers the device with a user account instead of identity details. It sends the caller's auth
 * code and account id, with the stored app id and device info, to m2/regwithuseraccount. The
 * returned user id then plays the role the mssp id plays in ActiveDeviceTask and becomes
 * CURRENT_MSSP_ID, stored with the returned policy. The task ends with the same message 2114 that
 * ActiveDeviceTask sends on success.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.protocols.RegWithUserAccountRequest;
import cn.org.bjca.signet.component.core.bean.protocols.RegWithUserAccountResponse;
import cn.org.bjca.signet.component.core.constants.ActivityTask;
import cn.org.bjca.signet.component.core.constants.ApiPaths;
import cn.org.bjca.signet.component.core.storage.SecureStore;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.cache.SessionCache;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.LoadingHelper;
import cn.org.bjca.signet.component.core.utils.MessageUtil;
import cn.org.bjca.signet.component.core.utils.NetworkClient;
import cn.org.bjca.signet.component.core.utils.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 使用用户账号注册设备
 */
public final class RegisterAccountTask implements ActivityTask, ApiPaths, Runnable {

    private Context context;
    private Handler handler;
    private Bundle params;
    private String msspId;

    @SuppressWarnings("unused")
    private RegisterAccountTask() {
    }

    public RegisterAccountTask(Context context, Handler handler, Bundle params) {
        this.context = context;
        this.handler = handler;
        this.params = params;
        LoadingHelper.show(context);
    }

    @Override
    public final void run() {
        try {
            RegWithUserAccountRequest regWithUserAccountRequest = new RegWithUserAccountRequest();
            // Both the auth code and the account id come from the caller's bundle; a missing key
            // gives null in the request.
            regWithUserAccountRequest.setAuthCode(params.getString("BUNDLE_KEY_ANONYMOUS_AUTHCODE"));
            String appId = PreferenceStore.get(this.context, "APP_ID");
            regWithUserAccountRequest.setAppId(appId);
            regWithUserAccountRequest.setVersion("2.0");
            // The account id is sent inside a map under USER_ACCOUNT, not as a field of its own.
            Map<String, String> userInfo = new HashMap<String, String>();
            userInfo.put("USER_ACCOUNT", params.getString("BUNDLE_KEY_ANONYMOUS_ID"));
            regWithUserAccountRequest.setUserInfo(userInfo);
            regWithUserAccountRequest.setDeviceInfo(MessageUtil.getDeviceInfo(context));
            Class<RegWithUserAccountResponse> clazz = RegWithUserAccountResponse.class;
            final RegWithUserAccountResponse regWithUserAccountResponse = NetworkClient.request(this.context,
                    "m2/regwithuseraccount", JsonUtil.toJson(regWithUserAccountRequest), clazz);

            // A non-zero code becomes an error that carries only the server message, and nothing
            // is stored.
            if (!regWithUserAccountResponse.getErrCode().equalsIgnoreCase("0"))
                throw new SignetException(regWithUserAccountResponse.getErrMsg());

            // These preference values are the ones that ActiveUserTask and AddSignDataTask read
            // later.
            PreferenceStore.put(context, "CURRENT_MSSP_ID", regWithUserAccountResponse.getUserId());
            PreferenceStore.put(context, "APP_POLICY", regWithUserAccountResponse.getAppPolicy());
            SessionCache.sessionData.put("USER_MSSPID", regWithUserAccountResponse.getUserId());
            SessionCache.sessionData.put("USER_MOBILE", regWithUserAccountResponse.getMobile());

            // The clear call runs on this id before the token and phone are written. Unlike
            // ActiveDeviceTask, no name or ID card number is stored here.
            SecureStore.getInstance(context).clear(regWithUserAccountResponse.getUserId());

            SecureStore.getInstance(context).put(regWithUserAccountResponse.getUserId(), "_TOKEN",
                    regWithUserAccountResponse.getAccessToken());
            // 保存手机号
            SecureStore.getInstance(context).put(regWithUserAccountResponse.getUserId(), "_USER_PHONE",
                    regWithUserAccountResponse.getMobile());
            MessageUtil.sendMessage(2114, null, handler);
        } catch (SignetException e) {
            // Only SignetException is reported; the loading indicator shown by the constructor is
            // dismissed on every path.
            MessageUtil.sendError(e, handler);
        } finally {
            LoadingHelper.dismiss();
        }
    }
}
