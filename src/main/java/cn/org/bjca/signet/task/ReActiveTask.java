/*
 * Exchanges the current user's access token for a new one at m/reactive, then hands control back
 * to MSSPMainActivity. call reads the msspID and old token from DeviceStore. onSuccess stores the
 * new token and then casts activity, so the task must be started from an MSSPMainActivity.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.protocol.ActiveDeviceResponse;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.main.MSSPMainActivity;

/** Activates this device again for the current user: the service gives a new token. */
public class ReActiveTask extends ServiceTask<ActiveDeviceResponse> {

    public ReActiveTask(Activity activity) {
        // The request code comes from the launching intent; it is -1 when the intent has no
        // requestCode extra.
        super(activity, activity.getIntent().getIntExtra("requestCode", -1));
    }

    @Override
    ActiveDeviceResponse call() {
        String msspID = DeviceStore.getCipherInfo(activity, "KEY_MSSP_ID");
        Map<String, String> request = new LinkedHashMap<String, String>();
        request.put("msspID", msspID);
        request.put("accessToken", DeviceStore.getCipherInfo(activity, "KEY_ACCESS_TOKEN" + msspID));
        return HTTPUtils.postRequest("m/reactive", request, ActiveDeviceResponse.class);
    }

    @Override
    void onSuccess(ActiveDeviceResponse response) {
        // Keyed by the msspID in the response, not the one read in call.
        DeviceStore.setCipherInfo(activity, "KEY_ACCESS_TOKEN" + response.getMsspID(), response.getAccessToken());
        ((MSSPMainActivity) activity).certFinishResult(requestCode);
    }
}
