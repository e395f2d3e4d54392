package com.lorvetro.doctor.yuntongxin.model;

import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

/**
 * A TIM message of the message list. Its summary names the kind of content; TextMessage gives
 * the text itself.
 */
public class Message {

    protected TIMMessage message;

    public Message(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * Short text for the conversation list.
     */
    public String getSummary() {
        // A message with no elements has an empty summary.
        if (message.getElementCount() == 0) {
            return "";
        }
        // Only the first element decides. Any kind other than image or sound gives an empty
        // summary, and text is handled by TextMessage.
        TIMElemType type = message.getElement(0).getType();
        if (type == TIMElemType.Image) {
            return "[图片]";
        } else if (type == TIMElemType.Sound) {
            return "[语音]";
        }
        return "";
    }
}
