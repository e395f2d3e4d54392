/*
 * Writes the friend-list query element with its xmlns fixed in the constructor, nesting the pull
 * element set through setFriendsItemQueryElemnt.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**
 * 获取好友列表
 */

public class FriendsItemQueryElemnt extends AbsElement {

    private PullFrendsItemElement mPullElement;

    public FriendsItemQueryElemnt() {
        addAttribute("xmlns", "imcrm:friends:list");
    }

    public void setFriendsItemQueryElemnt(PullFrendsItemElement element) {
        mPullElement = element;
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element("query");
            writeAttrs(writer);
            // That setter must be called before write, because the child is used here without a
            // null check.
            mPullElement.write(writer);
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
