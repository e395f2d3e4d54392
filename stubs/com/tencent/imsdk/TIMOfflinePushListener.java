// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk;

/**
 * Receives a push for a message that came while the app was offline.
 */
public interface TIMOfflinePushListener {

    void handleNotification(TIMOfflinePushNotification notification);
}
