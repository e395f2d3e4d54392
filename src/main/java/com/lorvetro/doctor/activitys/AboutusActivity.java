/*
 * Shows an about screen with a fixed version label and a contact number. Tapping the contact row
 * opens the phone dialer with the contact TextView's current text as the number.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;

public class AboutusActivity extends BaseActivity {

    @BindView(R.id.aboutusVersionTv)
    TextView aboutusVersionTv;
    @BindView(R.id.aboutusContactWayTv)
    TextView aboutusContactWayTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    public void initWeight() {
        aboutusVersionTv.setText("V01.16.01");
    }


    @OnClick({R.id.aboutusContactWayLlay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aboutusContactWayLlay:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed. The tel: URI is built from the displayed text unchanged.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + aboutusContactWayTv.getText()));
                startActivity(intent);

                break;
        }
    }
}
