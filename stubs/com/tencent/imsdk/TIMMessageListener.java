// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk;

import java.util.List;

/**
 * Receives new messages.
 */
public interface TIMMessageListener {

    /**
     * @return true to stop later listeners from seeing the same messages
     */
    boolean onNewMessages(List<TIMMessage> msgs);
}
