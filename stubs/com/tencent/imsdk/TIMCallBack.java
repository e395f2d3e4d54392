// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk;

/**
 * Result of a call that gives back no value.
 */
public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
