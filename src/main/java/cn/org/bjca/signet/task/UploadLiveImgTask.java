/*
 * Reads the best live-check image path stored under KEY_LIVE_CHECK_BEST_IMG and turns the image
 * into JPEG bytes at quality 70 with 1600×1600 limits. It then posts the bytes, base64-encoded,
 * with the access token to "m2/uploadliveimage". On success it forwards the registration response
 * saved under TMP_AUTHCODE_RESPONSE to the web view. On failure it shows the error message.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;

import cn.org.bjca.ocr.c.d;
import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.protocol.MSSPResponseBase;
import cn.org.bjca.signet.helper.protocol.UploadLiveImgRequest;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.invoke.SignetFactory;

public class UploadLiveImgTask extends AsyncTask<Void, Void, Boolean> {
    private Context mContext;
    private WebView contentWebView;
    private String errMsg;
    private ProgressDialog pDialog;
    private String token;

    public UploadLiveImgTask(WebView contentWebView, Context mContext, String token) {
        this.contentWebView = contentWebView;
        this.mContext = mContext;
        this.token = token;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = DialogUtils.showProcessDialog(mContext, "图片比对中,请稍候...");
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        // 压缩图片后上传
        String originImage = DeviceStore.getPlainInfo(mContext, "KEY_LIVE_CHECK_BEST_IMG");
        // The stored path is used three times, and the result is JPEG at quality 70 within a
        // 1600×1600 bound in RGB_565.
        byte[] bytes = d.a(d.a(d.a(originImage), d.b(originImage, 1600, 1600, Bitmap.Config.RGB_565)),
                Bitmap.CompressFormat.JPEG, 70);
        // The request carries the image as a base64 string rather than raw bytes.
        String image = StringUtils.base64Encode(bytes);


        UploadLiveImgRequest reqBean = new UploadLiveImgRequest();
        reqBean.setImage(image);
        // The token comes from the caller; this task does not read it from DeviceStore.
        reqBean.setAccessToken(token);

        try {
            // 发送
            MSSPResponseBase response = HTTPUtils.postRequest("m2/uploadliveimage",
                    reqBean, MSSPResponseBase.class);
            // errCode "0", ignoring case, means success; other codes and exceptions both yield
            // false with errMsg set.
            if (response.getErrCode().equalsIgnoreCase("0"))
                return true;
            else {
                errMsg = response.getErrMsg();
                return false;
            }
        } catch (Exception e) {
            errMsg = e.getMessage();
            return false;
        }
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        // 退出进度条对话框
        DialogUtils.closeProcessDialog(pDialog);
        if (result) {

            // 调用服务
                SignetFactory signetFactory = new SignetFactory(mContext, contentWebView);
                // Forwards the response JSON that ActiveDeviceTask or RegwithAuthCodeTask saved
                // before starting the live check.
                signetFactory.invoke("setRegwithAuthCodeResponse", DeviceStore.getCipherInfo(mContext, "TMP_AUTHCODE_RESPONSE"));

        } else {
            // 弹出错误信息对话框
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeTipWindow();
                }
            };
            // Unlike the registration tasks, closing this dialog only dismisses it and reports no
            // error code.
            DialogUtils.showMsg((Activity) mContext, "提示", errMsg,
                    "确认", listener);
        }
        super.onPostExecute(result);
    }
}
