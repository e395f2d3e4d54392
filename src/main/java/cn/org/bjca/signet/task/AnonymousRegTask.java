/*
 * Sends the app id, device information and the host's user id and auth code to
 * m2/regwithuseraccount. On success it stores the returned MSSP id, the access token under a key
 * ending in that id, and the app policy, then opens the activation page in the web view.
 * ActiveUserTask later reads the stored id and token back.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.helper.protocol.ActiveDeviceResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;

/**
 * Registers a user of the host's own accounts (its user id and auth code); the id, token and policy
 * are kept and the activation page opens for the SMS code.
 */
public class AnonymousRegTask extends ServiceTask<ActiveDeviceResponse> {
    private final String userId;
    private final String authCode;
    private final WebView webView;

    public AnonymousRegTask(Activity activity, String userId, String authCode, WebView webView, int requestCode) {
        super(activity, requestCode);
        this.userId = userId;
        this.authCode = authCode;
        this.webView = webView;
    }

    @Override
    ActiveDeviceResponse call() {
        // LinkedHashMap keeps the fields in this order in the request JSON.
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("appId", DeviceStore.getCipherInfo(activity, "KEY_APP_ID"));
        request.put("deviceInfo", AndroidUtils.getDeviceInfo(activity));
        request.put("userId", userId);
        request.put("authCode", authCode);
        return HTTPUtils.postRequest("m2/regwithuseraccount", request, ActiveDeviceResponse.class);
    }

    @Override
    void onSuccess(ActiveDeviceResponse response) {
        // The id is stored under the fixed key KEY_MSSP_ID; the token is stored under a key that
        // includes the id, so later steps must read the id first.
        DeviceStore.setCipherInfo(activity, "KEY_MSSP_ID", response.getMsspID());
        DeviceStore.setCipherInfo(activity, "KEY_ACCESS_TOKEN" + response.getMsspID(), response.getAccessToken());
        DeviceStore.setCipherInfo(activity, "APP_POLICY", response.getAppPolicy());
        // The page address comes from SignetConfig's MSSP_ACTIVE_URL entry.
        webView.loadUrl(SignetConfig.getSignetConfigInfo("MSSP_ACTIVE_URL"));
    }
}
