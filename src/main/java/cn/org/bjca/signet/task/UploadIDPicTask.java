package cn.org.bjca.signet.task;

import android.app.Activity;
import android.webkit.WebView;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.invoke.SignetFactory;

/**
 * Uploads both sides of the captured ID card and keeps their file ids; the confirmation page then
 * asks for the phone number.
 */
public class UploadIDPicTask extends ServiceTask<String> {
    private final WebView webView;

    public UploadIDPicTask(Activity activity, WebView webView) {
        // No host request is behind this task, so a failure answers the caller with -1.
        super(activity, -1);
        this.webView = webView;
    }

    /** Uploads the saved picture and gives the service's file id. */
    static String upload(Activity activity, String name) throws Exception {
        // An answer that does not parse gives null and fails with a generic message.
        FileAnswer answer = JSONUtils.JSON2Object(HTTPUtils.uploadImageFile(activity, name), FileAnswer.class);
        if (answer == null || !"0".equals(answer.errCode)) {
            throw new SignetException(answer == null ? "服务端返回错误" : answer.errMsg);
        }
        return answer.fileId;
    }

    @Override
    String call() throws Exception {
        // Each file name is a fixed prefix plus the random suffix saved in plain storage at
        // capture. The front goes first; if the back fails, the front's id stays stored.
        DeviceStore.setCipherInfo(activity, "KEY_POS_FILE_ID", upload(activity,
                "ID_CARD_PIC_POSITIVE" + DeviceStore.getPlainInfo(activity, "TMP_POSPIC_RANDOM")));
        DeviceStore.setCipherInfo(activity, "KEY_NEG_FILE_ID", upload(activity,
                "ID_CARD_PIC_NEGTIVE" + DeviceStore.getPlainInfo(activity, "TMP_NEGPIC_RANDOM")));
        // A non-null result, so onSuccess runs; the page callback receives "{}".
        return "{}";
    }

    @Override
    void onSuccess(String result) {
        new SignetFactory(activity, webView).invoke("uploadIDPicCallBack", result);
    }

    /** The service's answer to an upload. */
    static final class FileAnswer {
        String errCode;
        String errMsg;
        String fileId;
    }
}
