/*
 * Uploads the two sides of an ID card and the card holder's data, then hands off to
 * IdCardCheckTask. run decodes the two side images held in SessionCache.userData into files under
 * the app's files directory, processes each with ImageUtil, and uploads them one after the other
 * to m2/uploadfile, keeping the returned file ids. It then posts the card number, type "SF", head
 * image and name to m2/uploadidcardimage. On "0" it saves the file ids in SessionCache.tempData
 * and starts IdCardCheckTask on a new thread with the same values in a Bundle. Any exception is
 * wrapped in a new SignetException carrying its message and sent to the handler.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.protocols.MsspResponseBase;
import cn.org.bjca.signet.component.core.bean.protocols.UploadIDPicResponse;
import cn.org.bjca.signet.component.core.bean.protocols.UploadIdCardInfoRequest;
import cn.org.bjca.signet.component.core.cache.SessionCache;
import cn.org.bjca.signet.component.core.constants.ActivityTask;
import cn.org.bjca.signet.component.core.constants.ApiPaths;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.utils.EncodingUtil;
import cn.org.bjca.signet.component.core.utils.FileUtil2;
import cn.org.bjca.signet.component.core.utils.ImageUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.LoadingHelper;
import cn.org.bjca.signet.component.core.utils.MessageUtil;
import cn.org.bjca.signet.component.core.utils.NetworkClient;
import cn.org.bjca.signet.component.core.utils.PreferenceStore;

public final class UploadIdCardTask implements ActivityTask, ApiPaths, Runnable {
    private Context context;
    private Handler handler;

    private UploadIdCardTask() {
    }

    public UploadIdCardTask(final Context context, final Handler handler) {
        this.context = context;
        this.handler = handler;
        LoadingHelper.show(this.context);
    }

    @Override
    public final void run() {
        // Looper.prepare gives this worker thread its own message queue; Android throws if it is
        // called twice on one thread, so each run needs a fresh thread.
        Looper.prepare();

        try {
            // The file names are fixed, so each run overwrites the images from the previous run.
            String infoSidePath = this.context.getFilesDir().getPath() + "/TEMP_USER_IDCARD_INFOSIDE.jpg";
            final String negPicPath = this.context.getFilesDir().getPath() + "/TEMP_USER_IDCARD_FLAGSIDE.jpg";
            FileUtil2.writeToFile((EncodingUtil.decode((String) SessionCache.userData.get("USER_ID_CARD_INFOSIDE_IMGBASE64"))), infoSidePath);
            FileUtil2.writeToFile((EncodingUtil.decode((String) SessionCache.userData.get("USER_ID_CARD_FLAGSIDE_IMGBASE64"))), negPicPath);

            ImageUtil.processImageFile(infoSidePath);
            ImageUtil.processImageFile(negPicPath);

            // The flag side is uploaded only if the info side returns "0", so a failure on the
            // first upload skips the second.
            final UploadIDPicResponse res = (UploadIDPicResponse) JsonUtil.fromJson(NetworkClient.uploadFile(this.context, "m2/uploadfile", infoSidePath), UploadIDPicResponse.class);
            if (res != null && res.getErrCode().equalsIgnoreCase("0")) {
                String posPicUrl = res.getFileId();
                final UploadIDPicResponse res1 = (UploadIDPicResponse) JsonUtil.fromJson(NetworkClient.uploadFile(this.context, "m2/uploadfile", negPicPath), UploadIDPicResponse.class);
                if (res1 != null && res1.getErrCode().equalsIgnoreCase("0")) {
                    String negPicUrl = res1.getFileId();
                    final UploadIdCardInfoRequest request = new UploadIdCardInfoRequest();
                    request.setAppId(PreferenceStore.getString(this.context, "APP_ID"));
                    request.setIdCard((String) SessionCache.userData.get("USER_ID_CARD_NUMBER"));
                    // "SF" is sent both here and in the Bundle below, so the two values have to
                    // stay in step.
                    request.setIdCardType("SF");
                    request.setImage((String) SessionCache.userData.get("USER_ID_CARD_HEAD_IMGBASE64"));
                    request.setName((String) SessionCache.userData.get("USER_NAME"));
                    MsspResponseBase res2 = (MsspResponseBase) NetworkClient.sendJson(this.context, "m2/uploadidcardimage", JsonUtil.toJson(request), MsspResponseBase.class);
                    if (res2.getErrCode().equalsIgnoreCase("0")) {
                        SessionCache.tempData.put("TEMP_ID_POSPIC_FIELD", posPicUrl);
                        SessionCache.tempData.put("TEMP_ID_NEGPIC_FIELD", negPicUrl);
                        final Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_KEY_USER_NAME", (String) SessionCache.userData.get("USER_NAME"));
                        bundle.putString("BUNDLE_KEY_USER_CARDNUMBER", (String) SessionCache.userData.get("USER_ID_CARD_NUMBER"));
                        bundle.putString("BUNDLE_KEY_CARD_TYPE", "SF");
                        bundle.putString("BUNDLE_KEY_IDCARD_POSPIC_FIELD", posPicUrl);
                        bundle.putString("BUNDLE_KEY_IDCARD_NEGPIC_FIELD", negPicUrl);
                        // The next step runs on its own thread, kept in the static
                        // SignetCoreApiActivity.taskThread; this thread carries on to the finally
                        // block and then Looper.loop.
                        SignetCoreApiActivity.taskThread = new Thread(new IdCardCheckTask(this.context, this.handler, bundle));
                        SignetCoreApiActivity.taskThread.start();
                    } else {
                        throw new SignetException(res2.getErrMsg());
                    }
                } else {
                    res1.getErrMsg();
                    throw new SignetException(res1.getErrMsg());
                }
            } else {
                res.getErrMsg();
                throw new SignetException(res.getErrMsg());
            }
        } catch (Exception exception) {
            MessageUtil.sendError(new SignetException(exception.getMessage()), this.handler);
        } finally {
            LoadingHelper.dismiss();
        }

        // Looper.loop processes this thread's queue and does not return until the looper is quit,
        // so run stays here after the upload work is done.
        Looper.loop();
    }


}
