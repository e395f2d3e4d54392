/*
 * Sends a friend-list request and reads its reply: writeExtras writes the query given to the
 * constructor, and parseChild keeps only the reply's xmlns attribute.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.example.test1.xmpp.protocol.IQElement;
import com.quabevik.xml.XmlReader;
import com.quabevik.xml.XmlWriter;

/**
 * 好友列表
 */

public class FriendsListElment extends IQElement {
    private FriendsItemQueryElemnt mElement;

    private String mQueryXmlns;
    private String mMessageJson;


    public FriendsListElment(){}

    public FriendsListElment(FriendsItemQueryElemnt element){
        mElement = element;
    }

    public String getmQueryXmlns() {
        return mQueryXmlns;
    }


    @Override
    protected void writeExtras(XmlWriter writer) {
        mElement.write(writer);
    }

    @Override
    protected void parseChild(XmlReader.Element root) {
        // If the xmlns attribute is absent, the result is an empty string and not null.
        mQueryXmlns = root.getAttribute("xmlns", "");
    }

}
