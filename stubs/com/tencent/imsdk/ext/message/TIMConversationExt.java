// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk.ext.message;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

/**
 * Message history of a conversation, from the messages it keeps.
 */
public class TIMConversationExt {

    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /**
     * Reports on the main thread up to count messages before lastMsg (null: the newest), newest
     * first; not logged in, the error 6014 (not connected).
     */
    public void getMessage(final int count, final TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TIMManager.getInstance().getLoginUser() == null) {
                    callback.onError(6014, "not connected");
                } else {
                    callback.onSuccess(conversation.newest(count, lastMsg));
                }
            }
        });
    }

    /**
     * @return the newest count messages stored locally, newest first
     */
    public List<TIMMessage> getLastMsgs(long count) {
        return conversation.newest(count, null);
    }
}
