/*
 * Shows the referral inform book layout and sets nothing else up, since initWeight is empty.
 */
package com.lorvetro.doctor.activitys;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;

public class ReferralInformBookActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_referral_inform_book;
    }

    @Override
    public void initWeight() {

    }
}
