/*
 * Writes the group-members query with its xmlns fixed in the constructor, nesting the pull element
 * set through setPullGroupMemberElement as its only child.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**
 * 群聊成员
 */
public class GroupMemberQueryElemnt extends AbsElement {

    private PullGroupMemberElement mPullElement;

    public GroupMemberQueryElemnt() {
        addAttribute("xmlns", "imcrm:group:grouproommembers");
    }

    public void setPullGroupMemberElement(PullGroupMemberElement element) {
        mPullElement = element;
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element("query");
            writeAttrs(writer);
            // That setter must run before write, because the child is used here without a null
            // check.
            mPullElement.write(writer);
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
