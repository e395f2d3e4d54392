/*
 * Writes the query element for adding group members: the constructor fixes its xmlns attribute,
 * and write nests the pull element given through the setter between the query's start and end
 * tags.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**
 * 群聊pull节点
 */
public class AddGroupMemberQueryElement extends AbsElement {

    private PullAddGroupMemberElement mPullElement;

    public AddGroupMemberQueryElement() {
        addAttribute("xmlns", "imcrm:group:addgrouproommember");
    }

    public void setPullAddGroupMemberElement(PullAddGroupMemberElement element) {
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
