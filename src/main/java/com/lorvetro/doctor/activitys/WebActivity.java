/*
 * Shows one web page in a WebView, with the URL, optional title and share text taken from the
 * launching intent's extras. init reads those extras, then webSet configures the WebView and
 * starts the load. While a page loads, myWebViewClient shows a loading dialog and disables the
 * view, and myWebChromeClient moves full-screen video into video_fullView in landscape.
 * xCustomView is the state shared by the chrome client, inCustomView and the back key, which
 * leaves full screen before it finishes the activity.
 */
package com.lorvetro.doctor.activitys;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.ShareContent;
import com.lorvetro.doctor.widget.WebLoddingDialogFragment;
import com.lorvetro.doctor.widget.dialog.ShareDialogFragment;
import com.lorvetro.doctor.widget.view.BaseTitle;

public class WebActivity extends BaseActivity {

    /**
     * Used as-is when the intent has no extras; if extras exist without the URL key,
     * Bundle.getString replaces it with null.
     */
    private String url = "about:blank";
    private WebView webView;
    private BaseTitle baseTitle;
    private FrameLayout video_fullView;
    /**
     * Non-null exactly while a full-screen video view is attached to video_fullView.
     */
    private View xCustomView;
    private WebLoddingDialogFragment dialogFragment;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private myWebChromeClient xwebchromeclient;
    private String shareContentTitle;
    private String shareContentText;
    private ShareContent shareContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initWeight() {
        init();
    }

    /**
     * The extras must be read before webSet, because webSet loads whatever url holds at that
     * moment.
     */
    public void init() {
        this.baseTitle = (BaseTitle) findViewById(R.id.baseTitle);
        baseTitle.getRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myShare(v);
            }
        });
        webView = (WebView) findViewById(R.id.webView);
        video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.url = bundle.getString(getString(R.string.weburl));
            if (bundle.getString("title") != null) {
                this.baseTitle.getTitleTv().setText(bundle.getString("title"));
            }
            // A missing share title or text becomes an empty string rather than null.
            this.shareContentTitle = bundle.getString(getString(R.string.shareContentTitle), "");
            this.shareContentText = bundle.getString(getString(R.string.shareContentText), "");

        }
        webSet();

    }

    /**
     * loadUrl only starts an asynchronous load, so the WebViewClient set right after it on the
     * same thread still receives this page's start and finish callbacks.
     */
    protected void webSet() {
        //设置浏览器
        WebSettings ws = this.webView.getSettings();
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);//自适应屏幕
        ws.setSavePassword(true);
        ws.setSaveFormData(true);
        ws.setJavaScriptEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setSupportMultipleWindows(true);

        xwebchromeclient = new myWebChromeClient();
        this.webView.setWebChromeClient(xwebchromeclient);
        //加载需要显示的网页
        this.webView.loadUrl(url);
        //设置Web视图
        this.webView.setWebViewClient(new myWebViewClient());
    }

    public boolean inCustomView() {
        return (xCustomView != null);
    }

    /**
     * onHideCustomView returns early when no video is full screen, but portrait is still requested
     * here in every case.
     */
    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 视频播放全屏
     **/
    public class myWebChromeClient extends WebChromeClient {

        private View xprogressvideo;

        // 播放网络视频时全屏会被调用的方法
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webView.setVisibility(View.INVISIBLE);
            // 已有全屏视图时直接通知隐藏新视图
            if (xCustomView != null) {
                // A second full-screen request while one is showing is refused by reporting the
                // new view hidden at once; the landscape request and hidden page set above stay in
                // effect.
                callback.onCustomViewHidden();
                return;
            }
            video_fullView.addView(view);
            xCustomView = view;
            // The callback is kept so onHideCustomView can later tell the WebView that full screen
            // ended.
            xCustomViewCallback = callback;
            video_fullView.setVisibility(View.VISIBLE);

        }

        // 视频播放退出全屏会被调用的
        @Override
        public void onHideCustomView() {
            if (xCustomView == null)// 不是全屏播放状态
                return;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            video_fullView.removeView(xCustomView);
            // Clearing xCustomView makes inCustomView false, so the next back key finishes the
            // activity instead.
            xCustomView = null;
            video_fullView.setVisibility(View.GONE);
            xCustomViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
        }

        // 视频加载时进程loading
        @SuppressWarnings("deprecation")
        @Override
        public View getVideoLoadingProgressView() {
            // Inflated once without a parent and reused for every later video.
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater.from(WebActivity.this);
                xprogressvideo = inflater.inflate(
                        R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }

    }

    public class myWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webView.setEnabled(true);
            // The dialog is created lazily in onPageStarted, so it may still be null here.
            if (null != dialogFragment && dialogFragment.isShow()) {
                dialogFragment.dismiss();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // One dialog instance is reused for all page loads; the WebView stays disabled until
            // onPageFinished enables it again.
            if (null == dialogFragment) {
                dialogFragment = WebLoddingDialogFragment.newInstance(WebActivity.this, "网页加载中，请稍候哒!");
            }
            if (!dialogFragment.isShow()) {
                dialogFragment.show();
            }
            webView.setEnabled(false);
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
        // Landscape is kept only when full-screen video requested it; any other orientation is put
        // back to portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers pauses JavaScript timers for all WebViews in the process, which is why
        // onResume calls resumeTimers.
        webView.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        // Full-screen views are removed and both clients detached before destroy, so no callback
        // reaches this activity afterwards; webView is null from here on.
        video_fullView.removeAllViews();
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    public void myShare(View v) {

        ShareDialogFragment.newInstance(this,"取消", getShareContent()).show();

    }

    private ShareContent getShareContent() {
        // Built on first use from the fields as they are then; the page URL fills titleUrl, url
        // and siteUrl.
        if (null == shareContent) {
            shareContent = new ShareContent();
            shareContent.shareTitle = shareContentTitle;
            shareContent.titleUrl = url;
            shareContent.url = url;
            shareContent.text = shareContentText;
            shareContent.site = "健康四川";
            shareContent.siteUrl = url;
        }

        return shareContent;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back leaves full-screen video first and consumes the key; otherwise it finishes the
        // activity. After finishing, and for every other key, the method returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inCustomView()) {
                hideCustomView();
                return true;
            } else {
                finish();
            }
        }
        return false;
    }
}
