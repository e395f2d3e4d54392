// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk;

/**
 * Listeners of the logged-in user, given to TIMManager.setUserConfig. Setters return this config.
 */
public class TIMUserConfig {

    /**
     * Never called here, unlike the real SDK.
     */
    TIMUserStatusListener userStatusListener;
    TIMConnListener connectionListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        this.connectionListener = listener;
        return this;
    }
}
