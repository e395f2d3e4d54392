/*
 * Shows a static About page: the window colour is set while the layout is chosen, initWeight does
 * nothing, and the one click handler closes the page.
 */
package com.lorvetro.doctor.activitys;

import butterknife.OnClick;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;

/**
 * 类描述：关于页面
 */
public class YsAboutActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        setWindownColor(R.color.ys_theme);
        return R.layout.activity_ys_about;
    }

    @Override
    public void initWeight() {

    }


    @OnClick(2131558738)
    public void onViewClicked() {
        finish();
    }
}
