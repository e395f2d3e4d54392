// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk.ext.message;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Message history of a conversation. Nothing is stored locally and there is no server.
 */
public class TIMConversationExt {

    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /**
     * Reports on the main thread that the history could not be fetched (code 6014, not
     * connected).
     *
     * @param count   how many messages to fetch
     * @param lastMsg message to fetch before, null for the newest
     */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(6014, "not connected");
            }
        });
    }

    /**
     * @return the newest count messages stored locally: a new empty list
     */
    public List<TIMMessage> getLastMsgs(long count) {
        return new ArrayList<>();
    }
}
