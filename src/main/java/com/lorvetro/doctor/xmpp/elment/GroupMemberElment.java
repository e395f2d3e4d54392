/*
 * Requests a group's members and reads the reply: writeExtras writes the query passed to the
 * constructor, and parseChild stores the reply's xmlns and the raw text of its groupMembersJson
 * child for the getters.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.example.test1.xmpp.protocol.IQElement;
import com.quabevik.xml.XmlReader;
import com.quabevik.xml.XmlWriter;

/**
 * 群聊成员
 */
public class GroupMemberElment extends IQElement {

    private GroupMemberQueryElemnt mElement;
    private String mQueryXmlns;
    private String mMessageJson;


    //接收数据
    public GroupMemberElment(){
    }

    public GroupMemberElment(GroupMemberQueryElemnt element) {
        mElement = element;
    }

    public String getQueryXmlns() {
        return mQueryXmlns;
    }

    public String getMessageJson(){
        return mMessageJson;
    }


    @Override
    protected void writeExtras(XmlWriter writer) {
        mElement.write(writer);
    }

    @Override
    protected void parseChild(XmlReader.Element root) {
        mQueryXmlns = root.getAttribute("xmlns", "");
        // The reply must contain groupMembersJson. Its JSON text is kept as it is and is not
        // decoded here.
        mMessageJson = root.getChildByName("groupMembersJson").getText();
    }

}
