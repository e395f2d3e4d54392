/*
 * Writes the query element for changing a group nickname: its xmlns is fixed at construction, and
 * the nickname pull element, set through the setter, becomes the query's only child.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**
 * 群聊修改昵称
 */

public class ChangeGroupNicknameQueryElement extends AbsElement {

    private PullChangeNicknameElement mPullElement;

    public ChangeGroupNicknameQueryElement() {
        addAttribute("xmlns", "imcrm:group:updategrouproom");
    }

    public void setPullChangeGroupNicknameElement(PullChangeNicknameElement element) {
        mPullElement = element;
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element("query");
            writeAttrs(writer);
            // The setter must have been called before write, because the child is written here
            // without a null check.
            mPullElement.write(writer);
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
