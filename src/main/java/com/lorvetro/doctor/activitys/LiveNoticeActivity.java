/*
 * Shows the activity_live_notice layout through BaseActivity's getLayoutId hook, and initWeight
 * adds no further setup.
 */
package com.lorvetro.doctor.activitys;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;

public class LiveNoticeActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_live_notice;
    }

    @Override
    public void initWeight() {

    }
}
