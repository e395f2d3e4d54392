package com.lorvetro.doctor.yuntongxin.model;

import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

/**
 * Wraps a TIM message by the type of its first element.
 */
public class MessageFactory {

    private MessageFactory() {
    }

    /**
     * @return a TextMessage for text, a plain Message for other content, null for null
     */
    public static Message getMessage(TIMMessage message) {
        if (message == null) {
            return null;
        }
        // The count is checked first, so an empty message never asks for element 0. Such a message
        // becomes a plain Message.
        if (message.getElementCount() > 0 && message.getElement(0).getType() == TIMElemType.Text) {
            return new TextMessage(message);
        }
        return new Message(message);
    }
}
