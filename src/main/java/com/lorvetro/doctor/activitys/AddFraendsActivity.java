/*
 * Add-friend menu. One row opens friend search, one opens OfficesFActivity, and the scanner row
 * opens CaptureActivity with request code 107 once camera permission is held. Without the
 * permission, it requests CAMERA with code 102, and onRequestPermissionsResult opens the scanner
 * if that grant succeeds.
 */
package com.lorvetro.doctor.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.OnClick;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.zxing.android.CaptureActivity;

/**
 * @类的描述: 添加好友
 */

public class AddFraendsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_frends;
    }

    @Override
    public void initWeight() {

    }

    @OnClick({R.id.lin_search, R.id.rel_scaner,R.id.rel_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_scaner:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // When the rationale check on READ_CONTACTS is true, CAMERA is still
                    // requested before the scanner opens.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 102);


                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 102);
                    }
                } else {
                    // The scanner is started for a result with code 107. The permission-granted
                    // path uses the same code, so both routes return scan results the same way.
                    Intent qrintent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(qrintent, 107);
                }
                break;
            case R.id.lin_search:
                launchActivity(SearchFriends.class);
                break;
            case R.id.rel_search:
                launchActivity(OfficesFActivity.class);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 102:
                // A denial, or an empty result array from an interrupted request, does nothing.
                // The user has to tap the scanner row again to be asked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent qrintent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(qrintent, 107);
                }
                break;

            default:
                // Other request codes go to the superclass so that its own permission requests are
                // still handled.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
