/*
 * Writes the query element of the conversation-list request with its fixed xmlns, nesting the pull
 * element given through the setter as its one child.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**
 * 消息会话
 */
public class ConversationQueryElemnt extends AbsElement {
    private PullConversationElement mPullElement;

    public ConversationQueryElemnt() {
        addAttribute("xmlns", "imcrm:dialogue:dialoguelist");
    }

    public void setPullConversationElement(PullConversationElement element) {
        mPullElement = element;
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element("query");
            writeAttrs(writer);
            // The pull element must be set before write is called, because it is used here without
            // a null check.
            mPullElement.write(writer);
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
