/*
 * Builds the outer iq stanza for adding group members, putting id and type on the iq tag and
 * writing the wrapped query inside it, so the output is an iq holding the query, which holds the
 * pull element.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.xml.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**
 * 添加群成员
 */
public class AddGroupMemberElement extends AbsElement {

    AddGroupMemberQueryElement mElement;

    public AddGroupMemberElement(AddGroupMemberQueryElement element) {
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
            // The query passed to the constructor must be non-null, since it is written here with
            // no check.
            mElement.write(writer);
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
