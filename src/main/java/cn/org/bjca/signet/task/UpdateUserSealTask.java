/*
 * Uploads a new seal image to m/updatepersonalseal with the user's stored access token. Only after
 * the service accepts it is the image saved under KEY_SIGN_IMAGE plus msspID. That is the key
 * GetKeyStateTask falls back to when a sign has no image of its own.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.protocol.MSSPResponseBase;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.main.CommonSigner;

/** Sends the user's new handwritten seal to the service and keeps it; the caller gets 0000. */
public class UpdateUserSealTask extends ServiceTask<MSSPResponseBase> {
    private final String msspID;
    private final String image;

    public UpdateUserSealTask(Activity activity, String msspID, String image, int requestCode) {
        super(activity, requestCode);
        this.msspID = msspID;
        this.image = image;
    }

    @Override
    MSSPResponseBase call() {
        Map<String, String> request = new LinkedHashMap<String, String>();
        request.put("accessToken", DeviceStore.getCipherInfo(activity, "KEY_ACCESS_TOKEN" + msspID));
        request.put("image", image);
        return HTTPUtils.postRequest("m/updatepersonalseal", request, MSSPResponseBase.class);
    }

    @Override
    void onSuccess(MSSPResponseBase result) {
        // Saving here rather than in call keeps a rejected image out of the store.
        DeviceStore.setCipherInfo(activity, "KEY_SIGN_IMAGE" + msspID, image);
        new CommonSigner(activity).msspBack(msspID, "", "", "0000", requestCode);
    }
}
