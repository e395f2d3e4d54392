package cn.org.bjca.signet.task;

import android.app.Activity;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.protocol.MSSPResponseBase;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.main.CommonSigner;

/**
 * Asks the service for a sign id under which this device may later sign without the network; the
 * id is kept and given to the caller.
 */
public class ReqChallengeSignIdtask extends ServiceTask<ReqChallengeSignIdtask.Challenge> {
    private final String msspID;

    public ReqChallengeSignIdtask(Activity activity, String msspID, int requestCode, WebView webView) {
        super(activity, requestCode);
        this.msspID = msspID;
    }

    @Override
    Challenge call() {
        Map<String, String> request = new LinkedHashMap<String, String>();
        request.put("accessToken", DeviceStore.getCipherInfo(activity, "KEY_ACCESS_TOKEN" + msspID));
        return HTTPUtils.postRequest("m2/reqchallengesign", request, Challenge.class);
    }

    @Override
    void onSuccess(Challenge challenge) {
        // Stored per user before the caller is answered; a newer id overwrites the older one.
        DeviceStore.setCipherInfo(activity, "KEY_OFFLINE_SIGN_ID" + msspID, challenge.signId);
        // The sign id goes in the slot where other tasks pass a job or group id.
        new CommonSigner(activity).msspBack(msspID, challenge.signId, "", "0000", requestCode);
    }

    /** The service's answer: the sign id. */
    static final class Challenge extends MSSPResponseBase {
        String signId;
    }
}
