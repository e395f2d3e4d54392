// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk;

/**
 * State of the logged-in user.
 */
public interface TIMUserStatusListener {

    /** The account logged in on another device. */
    void onForceOffline();

    /** The user signature is no longer valid. */
    void onUserSigExpired();
}
