package com.lorvetro.doctor.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog of the long file jobs (report downloads); the back key does not close it.
 */
public class ProDialog extends ProgressDialog {

    public ProDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
