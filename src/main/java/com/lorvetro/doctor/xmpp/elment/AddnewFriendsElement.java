/*
 * Writes an empty userInfo element whose attributes carry the friend group id, friend user id and
 * description given through the three setters.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**
 * 添加好友
 */

public class AddnewFriendsElement extends AbsElement {

    /**
     * Each setter only records an attribute, and nothing is written until write runs. A setter
     * that is never called adds no attribute.
     */
    public void setFgId(String fgId) {
        addAttribute("fgId", fgId);
    }

    public void setFriendUserId(String friendUserId) {
        addAttribute("friendUserId", friendUserId);
    }

    public void setFriendDesc(String friendDesc) {
        addAttribute("friendDesc", friendDesc);
    }

    public AddnewFriendsElement() {
    }

    @Override
    public void write(XmlWriter xmlWriter) {
        try {
            xmlWriter.element("userInfo");
            writeAttrs(xmlWriter);
            xmlWriter.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
