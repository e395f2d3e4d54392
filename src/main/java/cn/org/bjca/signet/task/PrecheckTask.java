package cn.org.bjca.signet.task;

import android.app.Activity;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.helper.bean.ActiveCodeBean;
import cn.org.bjca.signet.helper.bean.UserInfoBean;
import cn.org.bjca.signet.helper.protocol.ActiveDeviceResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;

/**
 * First step of activation: the activation code (or the user's ID-card data) goes to the service,
 * which names the user and sends the SMS code; the id, token and policy are kept and the
 * activation page opens, where the user types that code.
 */
public class PrecheckTask extends ServiceTask<ActiveDeviceResponse> {
    /**
     * A constructor puts either activeCode or userInfo, and call adds appId and deviceInfo.
     * LinkedHashMap keeps that order in the request body.
     */
    private final Map<String, Object> request = new LinkedHashMap<String, Object>();
    private final WebView webView;

    public PrecheckTask(Activity activity, ActiveCodeBean activeCode, int requestCode, WebView webView) {
        super(activity, requestCode);
        this.webView = webView;
        request.put("activeCode", activeCode);
    }

    public PrecheckTask(Activity activity, UserInfoBean userInfo, int requestCode, WebView webView) {
        super(activity, requestCode);
        this.webView = webView;
        request.put("userInfo", userInfo);
    }

    @Override
    ActiveDeviceResponse call() {
        // Read at call time, on the background thread, so the app id stored at that moment is
        // sent.
        request.put("appId", DeviceStore.getCipherInfo(activity, "KEY_APP_ID"));
        request.put("deviceInfo", AndroidUtils.getDeviceInfo(activity));
        return HTTPUtils.postRequest("m2/precheck", request, ActiveDeviceResponse.class);
    }

    @Override
    void onSuccess(ActiveDeviceResponse response) {
        String msspID = response.getMsspID();
        // KEY_MSSP_ID names the current user, and ReActiveTask reads it to find the token. Token
        // and mobile are kept per user; APP_POLICY is one per device. All are stored before the
        // activation page loads.
        DeviceStore.setCipherInfo(activity, "KEY_MSSP_ID", msspID);
        DeviceStore.setCipherInfo(activity, "KEY_ACCESS_TOKEN" + msspID, response.getAccessToken());
        DeviceStore.setCipherInfo(activity, "APP_POLICY", response.getAppPolicy());
        DeviceStore.setCipherInfo(activity, "KEY_USER_MOBILE" + msspID, response.getMobile());
        webView.loadUrl(SignetConfig.getSignetConfigInfo("MSSP_ACTIVE_URL"));
    }
}
