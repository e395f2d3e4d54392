/*
 * Writes the create-group query element with its xmlns fixed at construction, holding the pull
 * element passed to setPullCrateGroupElement as its only child.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**
 * 群聊pull节点
 */
public class CreateGroupQueryElemnt extends AbsElement {
    private PullCreateGroupElement mPullElement;

    public CreateGroupQueryElemnt() {
        addAttribute("xmlns", "imcrm:group:addgrouproom");
    }

    public void setPullCrateGroupElement(PullCreateGroupElement element) {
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
