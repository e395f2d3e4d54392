// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * A message: its elements in the order they were added, kept in memory.
 */
public class TIMMessage {

    private final List<TIMElem> elements = new ArrayList<>();
    /**
     * Local clock at creation, unlike the real SDK's server time.
     */
    private final long timestamp = System.currentTimeMillis() / 1000;
    private TIMConversation conversation;

    /**
     * @return 0 when the element was added, 1 for a null element
     */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    /**
     * @return the element at index i, null when there is none
     */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    /**
     * Time the message was made, in seconds.
     */
    public long timestamp() {
        return timestamp;
    }

    /**
     * Conversation the message was sent in, null before it is sent.
     */
    public TIMConversation getConversation() {
        return conversation;
    }

    void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }
}
