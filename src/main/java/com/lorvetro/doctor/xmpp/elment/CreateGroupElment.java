/*
 * Wraps a create-group query in an iq stanza: the id and type from the setters become iq
 * attributes, and write nests the query given to the constructor inside it.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.xml.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**
 * 创建群聊
 */

public class CreateGroupElment extends AbsElement {

    private CreateGroupQueryElemnt mElement;

    public CreateGroupElment(CreateGroupQueryElemnt element) {
        mElement = element;
    }

    public void setId(String id) {
        addAttribute("id", id);
    }

    public void setType(String type) {
        addAttribute("type", type);
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element("iq");
            writeAttrs(writer);
            // The query must be non-null, because the constructor accepts any value and the query
            // is written here with no check.
            mElement.write(writer);
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
