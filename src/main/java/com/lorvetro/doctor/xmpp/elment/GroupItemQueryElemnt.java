/*
 * Writes the group-list query element with its xmlns fixed at construction, nesting the pull
 * element set through setPullGroupItemElement as its one child.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**
 * 群聊列表
 */

public class GroupItemQueryElemnt extends AbsElement {
    private PullGroupItemElement mPullElement;

    public GroupItemQueryElemnt() {
        addAttribute("xmlns", "imcrm:group:grouproomlist");
    }

    public void setPullGroupItemElement(PullGroupItemElement element) {
        mPullElement = element;
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element("query");
            writeAttrs(writer);
            // That setter must be called first, because the child is written here without a null
            // check.
            mPullElement.write(writer);
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
