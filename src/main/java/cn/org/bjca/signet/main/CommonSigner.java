package cn.org.bjca.signet.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.keyboard.KeyBoardUtils;
import cn.org.bjca.signet.task.GetKeyStateTask;

/** Gives the host app its answer (the screen's result) and opens the signing dialogs. */
public class CommonSigner {
    private final Activity activity;

    public CommonSigner(Context context) {
        // The context must be an Activity; anything else throws ClassCastException here.
        this.activity = (Activity) context;
    }

    /**
     * Ends the signing screen with this answer under the host's request code: resultCode "0000" is
     * success, an E code tells the failure; signId and signature carry what was signed.
     */
    public void msspBack(String msspID, String signId, String signature, String resultCode, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("resultCode", resultCode);
        // Only "0000" gives SUCCESS; any other code, null included, gives FAIL.
        intent.putExtra("resultMsg", "0000".equals(resultCode) ? "SUCCESS" : "FAIL");
        intent.putExtra("msspID", msspID);
        intent.putExtra("signId", signId);
        intent.putExtra("signature", signature);
        // requestCode goes back as the activity's result code as well as in the "requestCode"
        // extra.
        activity.setResult(requestCode, intent);
        activity.finish();
    }

    public void setSignBack(String resultCode, int requestCode) {
        // The id, sign id and signature are empty strings, not null.
        msspBack("", "", "", resultCode, requestCode);
    }

    /** Asks to confirm the signing of the document; yes checks the key and signs it. */
    public void showSignDocuDialog(final String msspID, final String docuID, final WebView webView,
                                   final String signImage, final int requestCode) {
        DialogUtils.showMsg(activity, "签署文档", "请确认为本人操作", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.closeSelectWindow();
                new GetKeyStateTask(activity, msspID, docuID, webView, signImage, requestCode).execute(new Void[]{null});
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.closeSelectWindow();
                // Cancelling answers E0006, the same code as a forgotten PIN in Offline_Signer.
                msspBack("", "", "", "E0006", requestCode);
            }
        });
    }

    /** Opens the PIN pad for signing the data on this device. */
    public void showOfflineSignDialog(Activity activity, String msspID, String signPolicy, String hashPolicy,
                                      String signType, String dataType, String data) {
        // The user name and offline sign id come from this device's store, keyed by msspID.
        KeyBoardUtils.showOfflineSignNumKeyBoard(activity, msspID,
                DeviceStore.getCipherInfo(activity, "KEY_USER_NAME" + msspID), hashPolicy,
                DeviceStore.getCipherInfo(activity, "KEY_OFFLINE_SIGN_ID" + msspID), data, signType);
    }
}
