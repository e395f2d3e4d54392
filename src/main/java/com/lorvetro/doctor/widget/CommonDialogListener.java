/*
 * Single-method callback that hands an int view id to its implementer.
 */
package com.lorvetro.doctor.widget;

public interface CommonDialogListener {
    public void onCommonComplete(int viewId);
}
