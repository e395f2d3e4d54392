/*
 * Adapts one TIM conversation to the Conversation base class. The peer and type are copied once in
 * the constructor for equality, and summary and time come from the last message set through
 * setLastMessage().
 */
package com.lorvetro.doctor.yuntongxin.model;

import com.tencent.imsdk.TIMConversation;

/**
 * Conversation with a patient or a group, holding its last message.
 */
public class NomalConversation extends Conversation {

    private TIMConversation conversation;

    private Message lastMessage;

    public NomalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        // Taken from the TIM conversation, so two wrappers of the same chat are equal under
        // Conversation.equals().
        this.identify = conversation.getPeer();
        this.type = conversation.getType();
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public String getLastMessageSummary() {
        return lastMessage == null ? "" : lastMessage.getSummary();
    }

    @Override
    public long getLastMessageTime() {
        // With no last message the time is 0, so newest-first sorting puts this conversation last.
        return lastMessage == null ? 0 : lastMessage.getMessage().timestamp();
    }
}
