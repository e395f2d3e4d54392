package com.lorvetro.doctor.yuntongxin.model;

import com.tencent.imsdk.TIMConversationType;

/**
 * A TIM conversation of the message list. Two conversations are equal when they have the same
 * peer (identify) and type; lists sort newest last message first.
 */
public abstract class Conversation implements Comparable<Conversation> {

    /** Peer id: the user id of a single chat or the group id. */
    protected String identify;

    protected TIMConversationType type;

    public String getIdentify() {
        return identify;
    }

    /**
     * Text shown for the last message of the conversation.
     */
    public abstract String getLastMessageSummary();

    /**
     * Time of the last message in seconds, 0 when there is none.
     */
    public abstract long getLastMessageTime();

    @Override
    public int compareTo(Conversation another) {
        // A newer last message sorts first, because a later time in another gives a positive
        // result. Only the sign of the long difference is used, since casting it to int could
        // overflow.
        long diff = another.getLastMessageTime() - getLastMessageTime();
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Conversation)) return false;
        Conversation that = (Conversation) o;
        // Only the peer and the type count. The last message is ignored, so changing it keeps the
        // conversation's place in sets and maps.
        return (identify == null ? that.identify == null : identify.equals(that.identify))
                && type == that.type;
    }

    @Override
    public int hashCode() {
        int result = identify == null ? 0 : identify.hashCode();
        return 31 * result + (type == null ? 0 : type.hashCode());
    }
}
