/*
 * Signs a document with two service calls made in one background step. The key state is read with
 * the stored access token, and the document is signed with the stored login random and a seal
 * image only if the key is not PIN-locked. DeviceStore values are read under keys suffixed with
 * msspID. A thrown SignetException becomes ServiceTask's dialog text and the caller then gets
 * errorCode; a success answers 0000 with docuID.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.webkit.WebView;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.core.SignDataUtil;
import cn.org.bjca.signet.helper.protocol.GetKeyStateResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.CommonSigner;

/**
 * Signs a document: checks that the user's key is not locked, then signs the document's hash with
 * the service, the user's seal image (or the host's) placed on it; the caller gets the result.
 */
public class GetKeyStateTask extends ServiceTask<String> {
    private final String msspID;
    private final String docuID;
    private final String signImage;

    public GetKeyStateTask(Activity activity, String msspID, String docuID, WebView webView, String signImage,
                           int requestCode) {
        super(activity, requestCode);
        this.msspID = msspID;
        this.docuID = docuID;
        this.signImage = signImage;
    }

    @Override
    String call() {
        String token = DeviceStore.getCipherInfo(activity, "KEY_ACCESS_TOKEN" + msspID);
        GetKeyStateResponse state = SignDataUtil.checkKeyState(token);
        // Compared ignoring case; the response's lock time is turned into text for the message.
        if ("PIN_LOCKED".equalsIgnoreCase(state.getState())) {
            throw new SignetException("密钥已冻结\n请" + AndroidUtils.showLockTime(state.getLockTime()) + "后重试");
        }
        // An empty signImage falls back to the seal saved under KEY_SIGN_IMAGE, which
        // UpdateUserSealTask writes.
        String image = StringUtils.isEmpty(signImage) ? DeviceStore.getCipherInfo(activity, "KEY_SIGN_IMAGE" + msspID) : signImage;
        return SignDataUtil.signDocu(msspID, docuID, DeviceStore.getCipherInfo(activity, "KEY_LOGIN_RANDOM" + msspID),
                token, image);
    }

    @Override
    void onSuccess(String result) {
        new CommonSigner(activity).msspBack(msspID, docuID, result, "0000", requestCode);
    }
}
