// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation list of the logged-in user. No one is logged in, so the list is empty.
 */
public class TIMManagerExt {

    private static final TIMManagerExt INSTANCE = new TIMManagerExt();

    private TIMManagerExt() {
    }

    public static TIMManagerExt getInstance() {
        return INSTANCE;
    }

    /**
     * @return a new empty list
     */
    public List<TIMConversation> getConversationList() {
        return new ArrayList<>();
    }
}
