/*
 * Builds one text from every extra of the launching intent, one key:value pair per line, and shows
 * it in push_text; the back button closes the page through AppManager.
 */
package com.lorvetro.doctor.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;

/**
 * 测试页面：显示启动时带来的推送内容（Intent 的 extras，每项一行 key:value）
 */
public class TestActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.push_text)
    TextView pushText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initWeight() {
        btnBack.setVisibility(View.VISIBLE);
        tvTitle.setText("测试");
        StringBuilder sb = new StringBuilder();
        // Both checks are needed because an activity may be started without an intent or without
        // extras; in that case the text stays empty.
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Bundle.get returns a value of any type; appending it uses its string form, so a
                // null value shows as "null".
                sb.append(key).append(":").append(bundle.get(key)).append("\n");
            }
        }
        pushText.setText(sb.toString());
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        AppManager.getAppManager().finishActivity();
    }
}
