/*
 * Routes an activity result: resultCode 0 (RESULT_CANCELED) calls onCancel, a no-op unless
 * overridden; any other code calls onSuccess, requestCode first.
 */
package com.lorvetro.doctor.widget;

import android.content.Intent;

public abstract class ActivityResultCallBack implements ResultCallback {


    @Override
    public void invoke(Integer resultCode, Integer requestCode, Intent data) {

        if (resultCode == 0) {
            onCancel();
        } else onSuccess(requestCode, resultCode, data);
    }

    public void onCancel() {
    }
}
