// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat with one peer, holding its messages in the order they were sent or received.
 */
public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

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
     * Sends the message: logged in, it is kept in this conversation and reported sent; else it
     * fails with code 6014 (not connected). Reports on the main thread.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        final boolean loggedIn = TIMManager.getInstance().getLoginUser() != null;
        if (loggedIn) {
            keep(msg);
        } else {
            msg.setConversation(this);
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loggedIn) {
                    callback.onSuccess(msg);
                } else {
                    callback.onError(TIMManager.ERR_NOT_CONNECTED, TIMManager.DESC_NOT_CONNECTED);
                }
            }
        });
    }

    void keep(TIMMessage msg) {
        msg.setConversation(this);
        synchronized (messages) {
            messages.add(msg);
        }
    }

    /**
     * @return up to count messages sent before lastMsg (or the newest, when it is null), newest first
     */
    public List<TIMMessage> newest(long count, TIMMessage lastMsg) {
        List<TIMMessage> found = new ArrayList<>();
        synchronized (messages) {
            int from = lastMsg == null ? messages.size() - 1 : messages.indexOf(lastMsg) - 1;
            for (int i = from; i >= 0 && found.size() < count; i--) {
                found.add(messages.get(i));
            }
        }
        return found;
    }
}
