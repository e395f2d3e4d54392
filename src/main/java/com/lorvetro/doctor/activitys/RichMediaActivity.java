/*
 * Shows the description of one check report item in a WebView. initWeight sets up a
 * swipe-right-to-close gesture for the scroll view and reads the test code, hospital id and title
 * from the launching Intent's extras. It then requests the item description, and the HTML in the
 * reply is loaded into the WebView.
 */
package com.lorvetro.doctor.activitys;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.ProjectDescription;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.UserDefineScrollView;
import com.lorvetro.doctor.widget.view.BaseTitle;

/**
 * 类描述:检查报告详情
 */

public class RichMediaActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.categoryContlistDetailsWeb)
    WebView categoryContlistDetailsWeb;
    @BindView(R.id.set_scrollview)
    UserDefineScrollView setScrollview;
    private String testCode, hospitalId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_news_details;
    }

    @Override
    public void initWeight() {
        // A fling closes the screen only when it is mostly horizontal, fast and rightward:
        // vertical travel of at most 100 px, horizontal speed of at least 250, and more than 100
        // px to the right. For example, 150 px right and 40 px down at 600 px/s closes with a
        // slide-out-to-right animation, while the same swipe to the left falls through to the
        // default handler.
        GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 != null && e2 != null) {
                    if (Math.abs(e1.getRawY() - e2.getRawY()) > 100) {
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                    if (Math.abs(velocityX) < 250) {
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                    if (e2.getRawX() - e1.getRawX() > 100) {
                        finish();
                        overridePendingTransition(0, R.anim.slide_out_to_right);
                        return true;
                    }
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
        // The detector is stored on the scroll view's gestureDetector field rather than attached
        // here.
        setScrollview.gestureDetector = gestureDetector;
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            this.testCode = bundle.getString("testCode");
            this.hospitalId = bundle.getString("hospitalId");
            baseTitle.getTitleTv().setText(bundle.getString("testName"));
            method_ContlistDetails();
        }
    }
    /**
		 * 功能描述：检验项目详情
		 */
    private void method_ContlistDetails() {
        // The query holds the token, testCode sent as projectCode, and hospitalId, and it goes out
        // as a GET URL.
        ApiParams params = new ApiParams();
        params.with("token", Utils.getToken());
        params.with("projectCode", testCode);
        params.with("hospitalId",hospitalId);
        String mapContlistDetails = VolleyUtil.buildGetUrl(
                UrlConfig.CheckReport_DetailItemDescription_URL, params);
        VolleyUtil.get1(mapContlistDetails, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(response);
                // The response is parsed with Gson into ProjectDescription, and its
                // projectDescription string is loaded as UTF-8 HTML with no base URL.
                ProjectDescription projectDescription = getGson().fromJson(response, ProjectDescription.class);
                if(projectDescription!= null)
                categoryContlistDetailsWeb.loadDataWithBaseURL(null, projectDescription.projectDescription, "text/html", "utf-8", null);
            }
            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // A failure only shows the Volley error's message; the WebView keeps whatever it
                // was showing.
                showToastSHORT(error.getMessage());
            }
        });
    }

}
