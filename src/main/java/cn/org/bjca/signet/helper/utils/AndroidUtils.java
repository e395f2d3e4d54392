/*
 * Screen helpers for the signing SDK: a camera check, dialogs built through DialogUtils, a
 * device-info shortcut through Signet, a lock-time formatter and WebView setup.
 */
package cn.org.bjca.signet.helper.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.org.bjca.signet.core.Signet;
import cn.org.bjca.signet.helper.bean.DeviceInfo;
import cn.org.bjca.signet.main.CommonSigner;

public final class AndroidUtils {
    private AndroidUtils() {
    }

    /**
     * context is cast to Activity for the dialog, so passing any other Context throws
     * ClassCastException. The one button only closes the tip window.
     */
    public static void showCameraErr(Context context) {
        DialogUtils.showMsg((Activity) context, "提示", "摄像头不可用,请在设置中开启摄像头权限", "关闭",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeTipWindow();
                    }
                });
    }

    /** Whether the camera can be opened now. */
    public static boolean cameraIsCanUse() {
        try {
            // Camera.open returns null when there is no back camera, and throws a RuntimeException
            // when the camera is busy or not permitted. Both cases give false. The camera is
            // released at once so it is free for the real capture.
            Camera camera = Camera.open();
            if (camera == null) {
                return false;
            }
            camera.release();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Asks whether to leave the registration; yes answers the caller E0006. */
    public static void showConfirmIDBackDlg(final Activity activity, WebView webView, final int requestCode) {
        DialogUtils.showMsg(activity, "提示", "确定放弃本次注册?", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The select window is closed before msspBack runs, on both the confirm and the
                // cancel path.
                DialogUtils.closeSelectWindow();
                new CommonSigner(activity).msspBack("", "", "", "E0006", requestCode);
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.closeSelectWindow();
            }
        });
    }

    public static DeviceInfo getDeviceInfo(Context context) {
        return new Signet(context).getDeviceInfo();
    }

    /** A lock time in seconds as the user reads it, for example "1小时5分钟". */
    public static String showLockTime(long seconds) {
        // Partial minutes round up, with at least one minute. For example, 3900 s gives 65
        // minutes, "1小时5分钟"; 0 s gives "1分钟"; 7200 s gives "2小时" with no minutes part. Days are
        // shown as hours, so 1500 minutes gives "25小时".
        long minutes = Math.max(1, (seconds + 59) / 60);
        return (minutes >= 60 ? minutes / 60 + "小时" : "") + (minutes % 60 > 0 ? minutes % 60 + "分钟" : "");
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(WebView webView, Activity activity) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Setting a WebViewClient makes the WebView load links inside itself instead of handing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient());
    }
}
