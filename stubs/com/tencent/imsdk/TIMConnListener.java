// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk;

/**
 * Connection state of the IM service.
 */
public interface TIMConnListener {

    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
