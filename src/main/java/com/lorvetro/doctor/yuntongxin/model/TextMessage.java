package com.lorvetro.doctor.yuntongxin.model;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * Text message: its summary is the text of its text elements.
 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        super(message);
    }

    @Override
    public String getSummary() {
        // The text of every element is joined, not only the first. Non-text elements add nothing,
        // so text sent with an image gives only the text.
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            text.append(getString(message.getElement(i), null));
        }
        return text.toString();
    }

    /**
     * Text of one element; empty for elements that carry no text.
     */
    public static SpannableStringBuilder getString(TIMElem elem, Context context) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (elem instanceof TIMTextElem) {
            String s = ((TIMTextElem) elem).getText();
            if (s != null) {
                text.append(s);
            }
        }
        return text;
    }
}
