/*
 * Writes the group-details query element with its xmlns fixed in the constructor and the pull
 * element set through setGetGroupDetailsElement as its only child.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**
 * 群聊pull节点
 * <p>
 * 获取群聊详情
 */
public class GetGroupDetailsQueryElement extends AbsElement {

    private PullGetGroupDetailsElement mPullElement;

    public GetGroupDetailsQueryElement() {
        addAttribute("xmlns", "imcrm:group:grouproombyid");
    }

    public void setGetGroupDetailsElement(PullGetGroupDetailsElement element) {
        mPullElement = element;
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element("query");
            writeAttrs(writer);
            // Call that setter before write, because the child is written here with no null check.
            mPullElement.write(writer);
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
