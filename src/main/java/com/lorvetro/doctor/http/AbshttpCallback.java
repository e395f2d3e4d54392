/*
 * Base Volley callback: subclasses supply onResponse, and any network error shows a fixed prompt
 * through an optional Toaster.
 */
package com.lorvetro.doctor.http;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.utils.Toaster;

/**
 * 项目的基本请求回调类
 *
 */
public abstract class AbshttpCallback implements VolleyUtil.HttpCallback {

    /**
     * Null when the no-argument constructor is used and setToaster is never called; errors are
     * then ignored silently.
     */
    private Toaster mToaster;

    public AbshttpCallback() {

    }

    public AbshttpCallback(Toaster toaster) {
        mToaster = toaster;
    }

    public void setToaster(Toaster toaster) {
        mToaster = toaster;
    }

    @Override
    public void onErrorResponse(String tag, VolleyError error) {
        if (mToaster != null) {
            mToaster.show(R.string.prompt_net_error);
        }
    }

    public abstract void onResponse(String tag, String result);
}
