/*
 * Callback that hands a View and an int position to handEvent.
 */
package com.lorvetro.doctor.utils;

import android.view.View;

public interface MyCallback {
    void handEvent(View v, int position);
}
