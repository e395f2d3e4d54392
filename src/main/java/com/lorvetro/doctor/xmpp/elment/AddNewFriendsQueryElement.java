/*
 * Writes the query element of an add-friend request, with its xmlns fixed in the constructor and
 * the friend details element, supplied through the setter, written as its only child.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**
 * 添加好友
 */

public class AddNewFriendsQueryElement extends AbsElement{

    private AddnewFriendsElement mPullElement;

    public AddNewFriendsQueryElement() {
        addAttribute("xmlns", "imcrm:friends:addmember");
    }

    public void setAddNewFriendsQueryElement(AddnewFriendsElement element) {
        mPullElement = element;
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element("query");
            writeAttrs(writer);
            // Set the child through setAddNewFriendsQueryElement first, because it is used here
            // without a null check.
            mPullElement.write(writer);
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
