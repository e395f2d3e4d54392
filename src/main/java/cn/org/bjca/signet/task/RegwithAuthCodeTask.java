/*
 * Registers a user with an authorization code by posting a caller-built RegwithAuthCodeRequest to
 * "m2/regwithauthcode". On success it stores the MSSP ID, access token and name from the response.
 * If the app policy requires a mobile live check, it saves the response under
 * TMP_AUTHCODE_RESPONSE and starts LiveActivity with an image-saving callback. Otherwise it passes
 * the response to the web view through SignetFactory. Errors end in a dialog that reports E0004.
 */
package cn.org.bjca.signet.task;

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
import cn.org.bjca.signet.helper.protocol.RegWithAuthCodeResponse;
import cn.org.bjca.signet.helper.protocol.RegwithAuthCodeRequest;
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
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RegwithAuthCodeTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Shared by all instances and never reset; it numbers the image files written by each callback
     * run.
     */
    private static int count = 0;
    private Context context;
    private WebView webView;
    private int requestCode;
    private ProgressDialog progressDialog;
    private RegwithAuthCodeRequest request;
    private RegWithAuthCodeResponse response;
    private String errMsg;

    private RegwithAuthCodeTask() {
    }

    /**
     * The request comes fully built from the caller; unlike ActiveDeviceTask, no app ID or device
     * info is added in onPreExecute.
     */
    public RegwithAuthCodeTask(Context context, RegwithAuthCodeRequest request, WebView webView, int requestCode) {
        this.context = context;
        this.request = request;
        this.webView = webView;
        this.requestCode = requestCode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showProcessDialog(context, "请稍候...");
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        boolean result = false;

        try {
            response = HTTPUtils.postRequest(
                    "m2/regwithauthcode", JSONUtils.Object2JSON(request),
                    RegWithAuthCodeResponse.class);
            // Only errCode "0", ignoring case, counts as success; otherwise the server's errMsg is
            // kept for the dialog.
            if (response.getErrCode().equalsIgnoreCase("0"))
                result = true;
            else
                errMsg = response.getErrMsg();

        } catch (Exception e) {
            // Exceptions are turned into errMsg, so a failed request still reaches onPostExecute
            // with result false.
            errMsg = e.getMessage();
        }

        return result;

    }

    @Override
    protected void onPostExecute(final Boolean result) {
        // 退出进度条对话框
        DialogUtils.closeProcessDialog(progressDialog);

        if (result) {
            String appPolicy = response.getAppPolicy();
            // 保存用户信息
            DeviceStore.setCipherInfo(context, "KEY_MSSP_ID", response.getMsspID());
            // Keys are suffixed with the MSSP ID, so values for different users are stored side by
            // side.
            DeviceStore.setCipherInfo(context, "KEY_ACCESS_TOKEN" + response.getMsspID(), response.getAccessToken());
            // The user name comes from the response here, not from the request.
            DeviceStore.setCipherInfo(context, "KEY_USER_NAME" + response.getMsspID(), response.getName());

            // The policy is parsed from the response's JSON string after the session values have
            // been saved.
            AppPolicy appPolicyBean = JSONUtils.JSON2Object(appPolicy, AppPolicy.class);
            // 判断是否联网核验
            if (appPolicyBean.isMobileLiveCheck()) {
                // 判断相机是否可用
                boolean cameraResult = AndroidUtils.cameraIsCanUse();
                // An unusable camera ends the method early, skipping super.onPostExecute; the
                // stored session values remain.
                if (!cameraResult) {
                    AndroidUtils.showCameraErr(context);
                    return;
                }
                // UploadLiveImgTask later reads this saved JSON and forwards it to the web view.
                DeviceStore.setCipherInfo(context, "TMP_AUTHCODE_RESPONSE", JSONUtils.Object2JSON(response));

                String liveCheckAction = appPolicyBean.getLiveCheckAction();
                String[] actionStr = liveCheckAction.split(";");
                SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmm");
                //刷脸回调对象
                b saveImageCallback = new b() {
                    @Override
                    public void result(boolean isSuccess, boolean isOverTime, String sessionID, double score, int serverStatus, byte[] bestImage,
                            HashMap<Integer, byte[]> bestImageQueue) {
                        // The path is the app files dir + "cloudwalk" + a minute-resolution
                        // timestamp folder.
                        String location = context.getFilesDir().getAbsolutePath() + File.separator + "cloudwalk" + File.separator + sdf.format(new Date());
                        c.a(location);
                        count++;

                        if (bestImage != null && bestImage.length > 0) {
                            c.a(bestImage, location + "/" + count + "bestface.jpg");
                            // Records the best-face path in plain storage for UploadLiveImgTask to
                            // upload.
                            DeviceStore.setPlainInfo(context, "KEY_LIVE_CHECK_BEST_IMG", location + "/" + count + "bestface.jpg");
                        }

                        if (bestImageQueue != null && bestImageQueue.size() > 0) {
                            Set set = bestImageQueue.entrySet();
                            Iterator it = set.iterator();

                            while (it.hasNext()) {
                                Map.Entry include = (Map.Entry) it.next();
                                // Raw-typed entries are cast back; the key must be an Integer and
                                // the value a byte[], or the casts throw ClassCastException.
                                int key = (int) include.getKey();
                                byte[] image = (byte[]) include.getValue();
                                String type = null;

                                // The key picks a file name prefixed with count, e.g. count 1 and
                                // key 705 give "/1headright.jpg".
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

                //准备活体检测的动作集合
                ArrayList<Integer> livenessList = new ArrayList<>();
                // Each semicolon-separated action must be an integer string, e.g. "2;4" gives [2,
                // 4]; otherwise parseInt throws.
                for (int i = 0; i < actionStr.length; i++) {
                    livenessList.add(Integer.parseInt(actionStr[i]));
                }

                // The context is cast to Activity here; the action list and callback are passed
                // into the chain.
                new a().a("MDAxMDE1bm9kZXZpY2Vjd2F1dGhvcml6ZZ/n5+Xl5+bq3+bg5efm5Of+5uXl4Obg5Yjm5uvl5ubrkeXm5uvl5uai6+Xm5uvl5uTm6+Xm5uDm6uvn6+fr5+DV5+vn6+fr5/Xn5ubm5uc=").a(true).a(livenessList, 3, true, true, 2).a(saveImageCallback).a((Activity) context, LiveActivity.class, 200003);
                return;

            } else {
                // No live check is required, so the response goes to the web view immediately.
                SignetFactory signetFactory = new SignetFactory(context, webView);
                signetFactory.invoke("setRegwithAuthCodeResponse", JSONUtils.Object2JSON(response));  // 注册成功后，响应受理方

            }
        } else {

            // 弹出错误信息对话框
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeTipWindow();
                    // 返回受理方错误码
                    new CommonSigner(context).msspBack("", "", "", "E0004", requestCode);
                }
            };
            // Closing the dialog reports E0004 with the caller's requestCode.
            DialogUtils.showMsg((Activity) context, "提示", errMsg,
                    "关闭", listener);
        }
        super.onPostExecute(result);
    }
}
