// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry): only the members the app calls; no WeChat app is reached.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Makes the app's link to WeChat. WeChat is not there, so no intent ever holds a WeChat request
 * or answer: handleIntent finds none and returns false, and sendReq (WeChat Pay) opens nothing.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored; no WeChat signature is checked.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
