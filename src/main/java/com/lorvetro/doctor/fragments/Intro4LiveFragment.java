/*
 * Shows an HTML introduction in a WebView that sits inside an outer ScrollView. Content passed to
 * setIntroWebInfo is stored, and it is loaded at once if initWeight has already run; otherwise
 * initWeight loads it when the view is ready, so either call order works. While a finger is down
 * or moving on the page, the outer ScrollView is told not to intercept touches, so the page itself
 * can scroll or zoom.
 */
package com.lorvetro.doctor.fragments;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvetro.doctor.BaseFragment;
import com.lorvetro.doctor.R;

public class Intro4LiveFragment extends BaseFragment {

    @BindView(R.id.intro_web)
    WebView introWeb;

    private String html = "";
    private boolean isviewCreated = false;
    private ScrollView parentScrollView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_intro4live;
    }

    @Override
    public void initWeight(View view) {
        WebSettings wSet = introWeb.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setBuiltInZoomControls(true);//设置显示缩放按钮
        wSet.setBlockNetworkImage(false);
        wSet.setDisplayZoomControls(false);
        // Links open inside the same WebView rather than leaving the app. The view is made visible
        // once any page finishes loading.
        introWeb.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                introWeb.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                introWeb.setVisibility(View.VISIBLE);
            }
        });
        introWeb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        setParentScrollAble(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setParentScrollAble(true);
                        break;
                }
                // Returning false still lets the WebView handle every touch itself.
                return false;
            }
        });
        if (!TextUtils.isEmpty(html)) {
            introWeb.loadDataWithBaseURL("http://www.app-host.example:8686/doctor", html, "text/html", "utf-8", null);
        }
        // Set last, so setIntroWebInfo loads directly only after the WebView has been configured.
        isviewCreated = true;
    }

    public void setIntroWebInfo(String html) {
        this.html = html;
        if (isviewCreated) {
            introWeb.loadDataWithBaseURL("http://www.app-host.example:8686/doctor", this.html, "text/html", "utf-8", null);
        }
    }

    public void SetparentScrollView(ScrollView scrollView) {
        this.parentScrollView = scrollView;
    }

    /**
     * SetparentScrollView must be called before any touch or click, because parentScrollView is
     * used without a null check. A true flag lets the parent intercept again.
     */
    private void setParentScrollAble(boolean flag) {
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);//这里的parentScrollView就是webview外面的那个scrollview
    }

    @OnClick(R.id.btn)
    public void onClick() {
        parentScrollView.scrollTo(10, 10);
    }
}
