/*
 * Both methods carry the request code, result code and Intent, but they list the two codes in
 * opposite orders.
 */
package com.lorvetro.doctor.widget;

import android.content.Intent;

public interface ResultCallback {
    void invoke(Integer resultCode, Integer requestCode, Intent data);

    void onSuccess(Integer requestCode, Integer resultCode, Intent data);
}
