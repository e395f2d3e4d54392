// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;

import java.util.List;

/**
 * Conversation list of the logged-in user.
 */
public class TIMManagerExt {

    private static final TIMManagerExt INSTANCE = new TIMManagerExt();

    private TIMManagerExt() {
    }

    public static TIMManagerExt getInstance() {
        return INSTANCE;
    }

    /**
     * @return the logged-in user's conversations (none when no one is logged in)
     */
    public List<TIMConversation> getConversationList() {
        return TIMManager.getInstance().conversations();
    }
}
