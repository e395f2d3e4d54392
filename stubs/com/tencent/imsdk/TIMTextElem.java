// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk;

/**
 * Text content of a message.
 */
public class TIMTextElem extends TIMElem {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Text;
    }
}
