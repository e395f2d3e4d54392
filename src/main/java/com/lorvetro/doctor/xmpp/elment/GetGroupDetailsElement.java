/*
 * Wraps a group-details query in an iq stanza, putting id and type on the iq tag and writing the
 * query passed to the constructor inside it.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.xml.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**
 * 获取群聊详情
 */

public class GetGroupDetailsElement extends AbsElement {
    GetGroupDetailsQueryElement mElement;

    public GetGroupDetailsElement(GetGroupDetailsQueryElement element) {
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
            // The query must be non-null here. Writing it after writeAttrs keeps the attributes on
            // the iq tag.
            mElement.write(writer);
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
