package cn.org.bjca.signet.task;

import android.app.Activity;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.main.MSSPMainActivity;

/** For a host that only wants the ID card read: uploads its pictures, then answers what was read. */
public class UploadIdCardInfoTask extends ServiceTask<String> {

    public UploadIdCardInfoTask(String appId, Activity activity, int requestCode) {
        super(activity, requestCode);
    }

    @Override
    String call() throws Exception {
        // Front, back and head pictures in turn; the first failed upload stops the rest. The file
        // ids are not kept.
        for (String[] picture : new String[][]{{"ID_CARD_PIC_POSITIVE", "TMP_POSPIC_RANDOM"},
                {"ID_CARD_PIC_NEGTIVE", "TMP_NEGPIC_RANDOM"}, {"ID_CARD_PIC_HEAD", "TMP_HEAD_RANDOM"}}) {
            UploadIDPicTask.upload(activity, picture[0] + DeviceStore.getPlainInfo(activity, picture[1]));
        }
        // Empty but non-null, so the task counts as a success.
        return "";
    }

    @Override
    void onSuccess(String result) {
        ((MSSPMainActivity) activity).certFinishResult(requestCode);
    }
}
