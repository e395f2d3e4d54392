/*
 * Shows a block of HTML, taken from the "info" intent extra, inside a WebView. JavaScript is
 * enabled, and network images are held back until the page finishes loading. Links the page
 * follows stay inside the same WebView instead of being handed to another browser.
 */
package com.lorvetro.doctor.activitys;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.BaseTitle;

public class PartnerInfoActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.wb_infodetail)
    WebView wbInfodetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_partnerinfo;
    }

    @Override
    public void initWeight() {
        String info = "";
        if (getIntent() != null) {
            info = getIntent().getStringExtra("info");
        }

        // Scripts may run, but they are not allowed to open new windows on their own.
        wbInfodetail.getSettings().setJavaScriptEnabled(true);
        wbInfodetail.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        //页面加载完成前先不加载网络图片
        wbInfodetail.getSettings().setBlockNetworkImage(true);
        wbInfodetail.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The HTML is rendered against a fixed base URL, so relative links and resources in it
        // resolve against that host.
        wbInfodetail.loadDataWithBaseURL("http://www.clinic.example:8686/doctor", info, "text/html", "utf-8", null);
        //覆盖WebView默认使用第三方或系统默认浏览器打开网页的行为，使网页用WebView打开
        wbInfodetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //在页面加载结束时执行
                view.getSettings().setBlockNetworkImage(false);
                // Images were blocked before the load started; they are unblocked here, once the
                // text has finished rendering.
                super.onPageFinished(view, url);
            }
        });
    }
}
