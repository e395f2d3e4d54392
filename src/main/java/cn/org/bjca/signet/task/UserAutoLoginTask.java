/*
 * Logs in a known MSSP ID by posting an UserAutoLoginRequest, which includes the app ID and device
 * info, to "m2/userlogin". On success it saves the MSSP ID, access token, user name and sign
 * image, then resumes the pending operation on MSSPMainActivity according to intentRequestCode. On
 * failure a dialog reports E0006 with that code.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.protocol.UserAutoLoginRequest;
import cn.org.bjca.signet.helper.protocol.UserAutoLoginResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.main.CommonSigner;
import cn.org.bjca.signet.main.MSSPMainActivity;

public class UserAutoLoginTask extends AsyncTask<Void, Void, Boolean> {

    private Context context;
    private ProgressDialog progressDialog;
    private String msspID;
    private UserAutoLoginRequest request;
    private UserAutoLoginResponse response = new UserAutoLoginResponse();
    private String errMsg;
    private int intentRequestCode;

    private UserAutoLoginTask() {
    }

    public UserAutoLoginTask(Context context, String msspID, int intentRequestCode) {
        this.context = context;
        this.msspID = msspID;
        this.intentRequestCode = intentRequestCode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showProcessDialog(context, "请稍候...");
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        boolean result = false;

        // A task cancelled before it ran skips the request and returns false, so onPostExecute
        // shows the error dialog.
        if (isCancelled()) {
            return result;
        }
        // The request is built here on the background thread, so the DeviceStore and device-info
        // reads happen off the main thread.
        request = new UserAutoLoginRequest();
        // 获取appId
        request.setAppId(DeviceStore.getCipherInfo(context,
                "KEY_APP_ID"));

        request.setMsspID(msspID);

        // 获取设备信息
        request.setDeviceInfo(AndroidUtils.getDeviceInfo(context));

        try {
            // 发送
            response = HTTPUtils.postRequest(
                    "m2/userlogin", JSONUtils.Object2JSON(request),
                    UserAutoLoginResponse.class);
            // Only errCode "0", ignoring case, succeeds; otherwise, or on an exception, errMsg is
            // filled for the dialog.
            if (response.getErrCode().equalsIgnoreCase("0"))
                result = true;
            else
                errMsg = response.getErrMsg();

        } catch (Exception e) {
            errMsg = e.getMessage();
        }

        return result;

    }

    @Override
    protected void onPostExecute(final Boolean result) {
        // 退出进度条对话框
        DialogUtils.closeProcessDialog(progressDialog);

        // The msspID passed to the constructor, not a value from the response, becomes the current
        // KEY_MSSP_ID.
        if (result) {
            //保存后续业务需要的信息
            DeviceStore.setCipherInfo(context, "KEY_MSSP_ID",
                    msspID);
            // The per-user keys end with msspID, e.g. "u1" gives "KEY_SIGN_IMAGEu1".
            DeviceStore.setCipherInfo(context, "KEY_ACCESS_TOKEN"
                    + msspID, response.getAccessToken());
            DeviceStore.setCipherInfo(context, "KEY_USER_NAME"
                    + msspID, response.getUserName());
            DeviceStore.setCipherInfo(context, "KEY_SIGN_IMAGE"
                    + msspID, response.getSignImage());
            //根据请求码继续之前的操作
            switch (intentRequestCode) {
                // The context is cast to MSSPMainActivity on every branch, so this task needs that
                // activity; e.g. code 1008 resumes qrOperation.
                case 1004:
                case 1008:
                    ((MSSPMainActivity) context).qrOperation();
                    break;
                case 1001:
                case 1002:
                case 1035:
                case 1044:
                    ((MSSPMainActivity) context).signGroup();
                    break;
                case 1050:
                    ((MSSPMainActivity) context).reqOfflineCert();
                    break;
                case 1010:
                    ((MSSPMainActivity) context).revertScreen();
                    break;
                case 1009:
                case 1042:
                    ((MSSPMainActivity) context).signDocu();
                    break;
                case 1013:
                    ((MSSPMainActivity) context).capSignImage();
                    break;
                case 1036:
                    ((MSSPMainActivity) context).addSign();
                    break;
                // Any code without its own case, including a negative one, goes to
                // certFinishResult with that code.
                default:
                    ((MSSPMainActivity) context).certFinishResult(intentRequestCode);
                    break;
            }

        } else {
            // 弹出错误信息对话框
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeTipWindow();
                    // 返回受理方错误码
                    new CommonSigner(context).msspBack("", "", "", "E0006", intentRequestCode);
                }
            };

            // Pressing "关闭" closes the dialog and reports E0006 with intentRequestCode.
            DialogUtils.showMsg((Activity) context, "提示", errMsg,
                    "关闭", listener);
        }

    }

}
