/*
 * Wraps a nickname-change query in an iq stanza, adding id and type as attributes of the iq and
 * writing the query inside it, so the query holds the pull element.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.xml.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**
 * 群聊修改昵称
 */

public class ChangeNicknameElement extends AbsElement{

    ChangeGroupNicknameQueryElement mElement;

    public ChangeNicknameElement(ChangeGroupNicknameQueryElement element) {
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
            // Attributes are written before the child so that they belong to the iq tag and not to
            // the nested query.
            writeAttrs(writer);
            mElement.write(writer);
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }

}
