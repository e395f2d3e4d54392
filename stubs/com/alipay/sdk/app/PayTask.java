// Stand-in for the Alipay payment SDK (a payment service, not rebuilt): only the members the app calls.
package com.alipay.sdk.app;

import android.app.Activity;

/** Pays an order through Alipay. No Alipay is reached here, so every payment ends unpaid. */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Returns Alipay's result string; 6001 is "cancelled by the user", so nothing is paid. */
    public String pay(String orderInfo, boolean showLoading) {
        // Ignores orderInfo and showLoading, unlike Alipay's.
        return "resultStatus={6001};memo={};result={}";
    }
}
