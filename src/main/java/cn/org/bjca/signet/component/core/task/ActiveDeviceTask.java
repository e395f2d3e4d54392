/*
 * Performs the first activation step. It builds a device-activation request from the stored app
 * id, device info and the caller's bundle, and posts it to m2/activedevice. On success it saves
 * the returned policy, mssp id, phone, name, ID card number and token, which ActiveUserTask reads
 * for the second step. Results reach the caller through the handler, either as message 2114 or as
 * an error from MessageUtil.sendError. One error code is instead shown on the UI thread through
 * ActiveDeviceErrorNotifier, which reads the package-visible context and handler fields.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.params.EnterpriseInfo;
import cn.org.bjca.signet.component.core.bean.params.UserInfo;
import cn.org.bjca.signet.component.core.bean.protocols.ActiveDeviceRequest;
import cn.org.bjca.signet.component.core.bean.protocols.ActiveDeviceResponse;
import cn.org.bjca.signet.component.core.constants.ActivityTask;
import cn.org.bjca.signet.component.core.constants.ApiPaths;
import cn.org.bjca.signet.component.core.cache.SessionCache;
import cn.org.bjca.signet.component.core.storage.SecureStore;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.utils.EncodingUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.LoadingHelper;
import cn.org.bjca.signet.component.core.utils.MessageUtil;
import cn.org.bjca.signet.component.core.utils.NetworkClient;
import cn.org.bjca.signet.component.core.utils.PreferenceStore;

/**
 * 两步激活的第一步:激活设备
 */
public final class ActiveDeviceTask implements ActivityTask, ApiPaths, Runnable {

    /**
     * Package-visible so that ActiveDeviceErrorNotifier can reach the handler and context from the
     * UI thread.
     */
    Handler handler;
    Context context;
    private Bundle params;

    @SuppressWarnings("unused")
    private ActiveDeviceTask() {
    }

    /**
     * The loading indicator is shown as soon as the task is built, before run starts; the finally
     * block in run dismisses it on every path that leaves the try.
     */
    public ActiveDeviceTask(Context context, Handler handler, Bundle param) {
        this.params = param;
        this.context = context;
        this.handler = handler;
        LoadingHelper.show(context);
    }

    @Override
    public final void run() {
        // Gives this worker thread a Looper; Looper.prepare throws if the thread already has one,
        // so each task instance needs a fresh thread.
        Looper.prepare();
        try {
            /** 初始化激活请求参数*/
            ActiveDeviceRequest activeDeviceRequest = new ActiveDeviceRequest();
            String appid = PreferenceStore.get(context, "APP_ID");
            activeDeviceRequest.setAppId(appid);
            activeDeviceRequest.setDeviceInfo(MessageUtil.getDeviceInfo(context));

            UserInfo userInfo = new UserInfo();
            userInfo.setName(this.params.getString("BUNDLE_KEY_USER_NAME"));
            userInfo.setIdCard(this.params.getString("BUNDLE_KEY_USER_CARDNUMBER"));
            userInfo.setIdCardType(this.params.getString("BUNDLE_KEY_CARD_TYPE"));
            activeDeviceRequest.setUserInfo(userInfo);

            String entOrg = this.params.getString("BUNDLE_KEY_ENTER_ORG");

            // An empty or absent organisation makes the request PERSONAL; any other value makes it
            // ENTERPRISE with that organisation attached.
            if (EncodingUtil.isEmpty(entOrg)) {
                activeDeviceRequest.setUserType("PERSONAL");
            } else {
                activeDeviceRequest.setUserType("ENTERPRISE");
                EnterpriseInfo enterpriseInfo = new EnterpriseInfo();
                enterpriseInfo.setORG(entOrg);
                activeDeviceRequest.setEnterpriseInfo(enterpriseInfo);
            }
            /**
             * 激活设备并返回数据处理
             */
            Class<ActiveDeviceResponse> clazz = ActiveDeviceResponse.class;
            final ActiveDeviceResponse activeDeviceResponse = NetworkClient.request(this.context, "m2/activedevice",
                    JsonUtil.toJson(activeDeviceRequest), clazz);

            // On success the policy and mssp id go to preferences, where ActiveUserTask reads both
            // and AddSignDataTask reads CURRENT_MSSP_ID, and the token goes to the secure store
            // under that id.
            if (activeDeviceResponse.getErrCode().equalsIgnoreCase("0")) {
                PreferenceStore.put(context, "APP_POLICY", activeDeviceResponse.getAppPolicy());
                PreferenceStore.put(context, "CURRENT_MSSP_ID", activeDeviceResponse.getMsspID());

                SessionCache.sessionData.put("USER_MSSPID", activeDeviceResponse.getMsspID());
                SessionCache.sessionData.put("USER_MOBILE", activeDeviceResponse.getMobile());
                // The clear call on this id runs before the four puts, so the values written next
                // are not affected by it.
                SecureStore.getInstance(context).clear(activeDeviceResponse.getMsspID());
                SecureStore.getInstance(context).put(activeDeviceResponse.getMsspID(), "_USER_PHONE",
                        activeDeviceResponse.getMobile());
                SecureStore.getInstance(context).put(activeDeviceResponse.getMsspID(), "_USER_NAME",
                        this.params.getString("BUNDLE_KEY_USER_NAME"));
                SecureStore.getInstance(context).put(activeDeviceResponse.getMsspID(), "_ID_CARD_NUM",
                        this.params.getString("BUNDLE_KEY_USER_CARDNUMBER"));
                SecureStore.getInstance(context).put(activeDeviceResponse.getMsspID(), "_TOKEN",
                        activeDeviceResponse.getAccessToken());

                MessageUtil.sendMessage(2114, null, handler);
            } else if (activeDeviceResponse.getErrCode().equalsIgnoreCase("0x80001003")) {
                LoadingHelper.dismiss();
                int reqCode = Integer.parseInt(String.valueOf(SessionCache.sessionData.get("REQ_CODE")));
                if (reqCode == 1007) {
                    throw new SignetException(activeDeviceResponse.getErrCode(), activeDeviceResponse.getErrMsg());
                } else {
                    SignetCoreApiActivity act = (SignetCoreApiActivity) context;
                    act.runOnUiThread(new ActiveDeviceErrorNotifier(this, activeDeviceResponse));
                    // 错误提示交给界面线程,此处不进入消息循环
                    return;
                }
            } else {
                // Any other code becomes an error that carries only the server's message.
                throw new SignetException(activeDeviceResponse.getErrMsg());
            }
        } catch (SignetException e) {
            MessageUtil.sendError(e, handler);

        } finally {
            LoadingHelper.dismiss();
        }
        // Blocks this thread, processing its queue until the Looper quits, so run does not return
        // here on the success and error paths.
        Looper.loop();
    }
}
