/*
 * Writes the delete-conversation query with a fixed xmlns, nesting the pull element set through
 * the setter between its start and end tags.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**
 * 删除消息会话
 */
public class DelConverstionQueryElemnt extends AbsElement {

    private PullDelConverstationElement mPullElement;

    /**
     * The namespace is set at construction so that every instance carries it, and writeAttrs emits
     * it on the query tag.
     */
    public DelConverstionQueryElemnt() {
        addAttribute("xmlns", "imcrm:dialogue:deldialogue");
    }

    public void setPullDelConverstationElement(PullDelConverstationElement element) {
        mPullElement = element;
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element("query");
            writeAttrs(writer);
            // Call setPullDelConverstationElement first, because the child is written here with no
            // null check.
            mPullElement.write(writer);
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
