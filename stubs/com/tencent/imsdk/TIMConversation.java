// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * A chat with one peer. There is no server behind the stand-in, so sending fails.
 */
public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * @return the user id of a single chat
     */
    public String getPeer() {
        return peer;
    }

    /**
     * Marks the message as of this conversation and reports on the main thread that it could not
     * be sent (code 6014, not connected).
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        msg.setConversation(this);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(TIMManager.ERR_NOT_CONNECTED, TIMManager.DESC_NOT_CONNECTED);
            }
        });
    }
}
