/*
 * Uploads the chosen live face photo. run loads the image at the path stored under
 * TEMP_BESTFACE_PATH, applies the file's rotation, compresses it as JPEG at quality 70, encodes
 * the bytes as text and posts them with the access token to m2/uploadliveimage. A "0" reply sends
 * message 2023. Otherwise, or on any SignetException, the error goes to the handler, and the
 * loading indicator is dismissed either way.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.protocols.MsspResponseBase;
import cn.org.bjca.signet.component.core.bean.protocols.UploadLiveImgRequest;
import cn.org.bjca.signet.component.core.cache.SessionCache;
import cn.org.bjca.signet.component.core.constants.ActivityTask;
import cn.org.bjca.signet.component.core.constants.ApiPaths;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.storage.SecureStore;
import cn.org.bjca.signet.component.core.utils.EncodingUtil;
import cn.org.bjca.signet.component.core.utils.ImageUtil;
import cn.org.bjca.signet.component.core.utils.LoadingHelper;
import cn.org.bjca.signet.component.core.utils.MessageUtil;
import cn.org.bjca.signet.component.core.utils.NetworkClient;
import cn.org.bjca.signet.component.core.utils.PreferenceStore;

public final class UploadLiveImageTask implements ActivityTask, ApiPaths, Runnable {


    private int bestFaceIndex;
    private Context context;
    private Handler handler;

    private UploadLiveImageTask() {
    }

    public UploadLiveImageTask(final Context context, final Handler handler) {
        this.context = context;
        this.handler = handler;
        LoadingHelper.show(this.context);
    }

    @Override
    public final void run() {
        try {
            String bestFacePath = SessionCache.tempData.get("TEMP_BESTFACE_PATH");
            // 1600 by 1600 is passed as the size bound, and RGB_565 uses two bytes per pixel
            // against four for ARGB_8888, halving the bitmap's memory.
            Bitmap liveBitmap = ImageUtil.decodeBitmap(bestFacePath, 1600, 1600, Bitmap.Config.RGB_565);
            // The rotation value read from the file at bestFacePath is applied to the bitmap
            // before compression.
            byte[] imageData = ImageUtil.compress(ImageUtil.rotate(ImageUtil.readRotation(bestFacePath), liveBitmap),
                    Bitmap.CompressFormat.JPEG, 70);
            // imageData now holds the bytes of the encoded text, which becomes the request's image
            // string.
            imageData = EncodingUtil.encode(imageData).getBytes();
            String msspId = PreferenceStore.getString(this.context, "CURRENT_MSSP_ID");
            final String accessToken = SecureStore.getInstance(this.context).get(msspId, "_TOKEN");
            final UploadLiveImgRequest request = new UploadLiveImgRequest();
            request.setImage(new String(imageData));
            request.setAccessToken(accessToken);
            final MsspResponseBase res = (MsspResponseBase) NetworkClient.sendRequest(this.context, "m2/uploadliveimage", request, MsspResponseBase.class);
            if (!res.getErrCode().equalsIgnoreCase("0")) {
                throw new SignetException(res.getErrMsg());
            }
            MessageUtil.sendMessage(2023, null, this.handler);
        } catch (SignetException exception) {
            MessageUtil.sendError(exception, this.handler);
        } finally {
            LoadingHelper.dismiss();
        }

    }
}
