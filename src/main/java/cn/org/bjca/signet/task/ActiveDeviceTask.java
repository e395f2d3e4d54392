/*
 * Registers this device with the server as a personal or enterprise user. The task posts an
 * ActiveDeviceRequest to "m2/activedevice", saves the returned MSSP ID, access token and user
 * name, then reads the returned app policy. If the policy asks for a mobile live check, the task
 * saves the response under TMP_AUTHCODE_RESPONSE and starts LiveActivity with a callback that
 * writes the captured images to files. UploadLiveImgTask later forwards that saved response. If no
 * live check is needed, the task hands the response straight to the web view through
 * SignetFactory.
 */
package cn.org.bjca.signet.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;

import cn.org.bjca.ocr.a.b;
import cn.org.bjca.ocr.c.c;
import cn.org.bjca.ocr.core.LiveActivity;
import cn.org.bjca.ocr.core.a;
import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.bean.AppPolicy;
import cn.org.bjca.signet.helper.bean.EnterpriseInfo;
import cn.org.bjca.signet.helper.bean.UserInfo;
import cn.org.bjca.signet.helper.protocol.ActiveDeviceRequest;
import cn.org.bjca.signet.helper.protocol.ActiveDeviceResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.invoke.SignetFactory;
import cn.org.bjca.signet.main.CommonSigner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class ActiveDeviceTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Static, so it is shared by every instance of this task and is never reset; each image
     * callback increments it to prefix that run's file names.
     */
    private static int count = 0;
    private Context context;
    private WebView webView;
    private int requestCode;
    private ProgressDialog progressDialog;
    /**
     * Created up front so the constructors can fill in user and enterprise info before
     * onPreExecute adds the app ID, device info and user type.
     */
    private ActiveDeviceRequest request = new ActiveDeviceRequest();
    private ActiveDeviceResponse response = new ActiveDeviceResponse();
    private String errMsg;

    private ActiveDeviceTask() {
    }

    /**
     * Personal flow: only this constructor sets requestCode, which the error dialog later passes
     * to msspBack.
     */
    public ActiveDeviceTask(Context context, WebView webView, UserInfo userInfo, int requestCode) {
        this.context = context;
        this.webView = webView;
        this.requestCode = requestCode;
        request.setUserInfo(userInfo);
    }

    /**
     * Enterprise flow: requestCode is not set here, so it stays 0 when the error dialog reports
     * E0006.
     */
    public ActiveDeviceTask(Context context, WebView webView, UserInfo userInfo, EnterpriseInfo enterpriseInfo) {
        this.context = context;
        this.webView = webView;
        request.setEnterpriseInfo(enterpriseInfo);
        request.setUserInfo(userInfo);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showProcessDialog(context, "请稍候...");
        // 获取appId
        request.setAppId(DeviceStore.getCipherInfo(context,
                "KEY_APP_ID"));
        // 获取设备信息
        request.setDeviceInfo(AndroidUtils.getDeviceInfo(context));
        // The user type depends only on whether enterprise info was given; if enterprise info is
        // present, "ENTERPRISE" is sent even when user info is also set.
        request.setUserType(request.getEnterpriseInfo()==null?"PERSONAL":"ENTERPRISE");
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        boolean result = false;

        try {
            // 发送
            response = HTTPUtils.postRequest(
                    "m2/activedevice", JSONUtils.Object2JSON(request),
                    ActiveDeviceResponse.class);
            // Success means an errCode of "0", compared ignoring case; any other code keeps result
            // false and stores the server's errMsg for the dialog.
            if (response.getErrCode().equalsIgnoreCase("0"))
                result = true;
            else
                errMsg = response.getErrMsg();

        } catch (Exception e) {
            // Any exception from building, sending or reading the request is caught here, so
            // onPostExecute always receives a Boolean.
            errMsg = e.getMessage();
        }

        return result;

    }

    @Override
    protected void onPostExecute(final Boolean result) {
        // 退出进度条对话框
        DialogUtils.closeProcessDialog(progressDialog);

        // On success the session values are saved before the policy is examined, so they persist
        // even if the camera check below stops early.
        if (result) {
            String appPolicy = response.getAppPolicy();
            // 保存策略
            DeviceStore.setCipherInfo(context, "APP_POLICY",
                    appPolicy);
            // 保存用户信息
            DeviceStore.setCipherInfo(context, "KEY_MSSP_ID",
                    response.getMsspID());
            // Per-user keys append the MSSP ID, e.g. an ID "u1" gives the key
            // "KEY_ACCESS_TOKENu1", so several registered users can coexist in DeviceStore.
            DeviceStore.setCipherInfo(context, "KEY_ACCESS_TOKEN"
                    + response.getMsspID(), response.getAccessToken());
            if(request.getUserInfo() != null){
                DeviceStore.setCipherInfo(context, "KEY_USER_NAME"
                        + response.getMsspID(), request.getUserInfo().getName());
            }
            // This runs after the user-info branch, so when both infos are present the enterprise
            // NAME overwrites the stored user name.
            if(request.getEnterpriseInfo() != null){
                DeviceStore.setCipherInfo(context, "KEY_USER_NAME"
                        + response.getMsspID(), request.getEnterpriseInfo().getNAME());
            }
            AppPolicy appPolicyBean = JSONUtils.JSON2Object(appPolicy, AppPolicy.class);

            if (appPolicyBean.isMobileLiveCheck()) {
                // 联网核验
                // 判断相机是否可用
                boolean cameraResult = AndroidUtils.cameraIsCanUse();
                // When the camera is unusable the method returns before super.onPostExecute, and
                // nothing is passed to the web view.
                if (!cameraResult) {
                    AndroidUtils.showCameraErr(context);
                    return;
                }
                // Saved before the live activity starts so UploadLiveImgTask can read it back and
                // forward it after the image upload succeeds.
                DeviceStore
                        .setCipherInfo(context, "TMP_AUTHCODE_RESPONSE",
                                JSONUtils.Object2JSON(response));
                String liveCheckAction = appPolicyBean.getLiveCheckAction();
                // Actions arrive as a semicolon-separated string; each piece must parse as an int
                // below or Integer.parseInt throws NumberFormatException, e.g. "1;3" gives [1, 3].
                String[] actionStr = liveCheckAction.split(";");
                SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmm");
                b saveImageCallback = new b() {

                    @Override
                    public void result(boolean isSuccess, boolean isOverTime, String sessionID, double score, int serverStatus, byte[] bestImage, HashMap<Integer, byte[]> bestImageQueue) {
                        // The folder name has minute resolution (yyMMddHHmm), so runs within the
                        // same minute share a folder and rely on count to keep file names apart.
                        String location = context.getFilesDir()
                                .getAbsolutePath()
                                + File.separator
                                + "cloudwalk"
                                + File.separator
                                + sdf.format(new Date());
                        c.a(location);
                        count++;

                        // Only a non-empty best image is written, and its path is stored with
                        // setPlainInfo under KEY_LIVE_CHECK_BEST_IMG, where UploadLiveImgTask
                        // reads it.
                        if (bestImage != null && bestImage.length > 0) {
                            c.a(bestImage, location + "/" + count
                                    + "bestface.jpg");
                            DeviceStore.setPlainInfo(context, "KEY_LIVE_CHECK_BEST_IMG", location + "/" + count
                                    + "bestface.jpg");
                        }

                        if (bestImageQueue != null && bestImageQueue.size() > 0) {

                            for (Map.Entry<Integer, byte[]> entry : bestImageQueue.entrySet()) {
                                int key = entry.getKey();
                                byte[] image = entry.getValue();
                                String type = null;
                                // Each queue key selects a file name carrying the current count,
                                // e.g. count 2 and key 701 give "/2eye.jpg" under location.
                                switch (key) {
                                    case 700:
                                        type = "/" + count + "mouth.jpg";
                                        break;
                                    case 701:
                                        type = "/" + count + "eye.jpg";
                                        break;
                                    case 702:
                                        type = "/" + count + "headup.jpg";
                                        break;
                                    case 703:
                                        type = "/" + count + "headdown.jpg";
                                        break;
                                    case 704:
                                        type = "/" + count + "headleft.jpg";
                                        break;
                                    case 705:
                                        type = "/" + count + "headright.jpg";
                                        break;
                                }
                                c.a(image, location + type);
                            }
                        }
                    }
                };
                ArrayList<Integer> livenessList = new ArrayList<>();
                for (int i = 0; i < actionStr.length; i++) {
                    livenessList.add(Integer.parseInt(actionStr[i]));
                }
                // The context is cast to Activity here, so this path requires an Activity;
                // livenessList and saveImageCallback are passed into the chain.
                new a().a("MDAxMDE1bm9kZXZpY2Vjd2F1dGhvcml6ZZ/n5+Xl5+bq3+bg5efm5Of+5uXl4Obg5Yjm5uvl5ubrkeXm5uvl5uai6+Xm5uvl5uTm6+Xm5uDm6uvn6+fr5+DV5+vn6+fr5/Xn5ubm5uc=").a(true).a(livenessList, 3, true, true, 2).a(saveImageCallback).a((Activity) context, LiveActivity.class, 200003);
                return;

            } else {
                // With no live check required, the registration response is handed to the web view
                // at once, as JSON, through the "setRegwithAuthCodeResponse" call.
                SignetFactory signetFactory = new SignetFactory(context, webView);
                signetFactory.invoke("setRegwithAuthCodeResponse",JSONUtils.Object2JSON(response));  // 注册成功后，响应受理方

            }
        } else {

            // 弹出错误信息对话框
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeTipWindow();
                    // 返回受理方错误码
                    new CommonSigner(context).msspBack("", "", "", "E0006", requestCode);
                }
            };
            // The dialog shows errMsg, which may be the server message or an exception message;
            // pressing "关闭" reports E0006 with requestCode.
            DialogUtils.showMsg((Activity) context, "提示", errMsg,
                    "关闭", listener);
        }
        super.onPostExecute(result);
    }
}
