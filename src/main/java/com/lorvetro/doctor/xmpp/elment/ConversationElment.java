/*
 * Sends a conversation-list request and reads the reply. As an IQElement it writes the query
 * through writeExtras, and when parsing it keeps the query namespace and the dialoguesJson text
 * for the getters.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.example.test1.xmpp.protocol.IQElement;
import com.quabevik.xml.XmlReader;
import com.quabevik.xml.XmlWriter;

/**
 * 会话列表
 */
public class ConversationElment extends IQElement {

    private ConversationQueryElemnt mElement;
    private String mQueryXmlns;
    private String mMessageJson;

    public ConversationElment() {
    }

    public ConversationElment(ConversationQueryElemnt element) {
        mElement = element;
    }

    public String getQueryXmlns() {
        return mQueryXmlns;
    }

    public String getMessageJson() {
        return mMessageJson;
    }


    @Override
    protected void writeExtras(XmlWriter writer) {
        mElement.write(writer);
    }

    @Override
    protected void parseChild(XmlReader.Element root) {
        mQueryXmlns = root.getAttribute("xmlns", "");
        // Parsing expects a dialoguesJson child. Its text is kept as a raw JSON string and is not
        // decoded here.
        mMessageJson = root.getChildByName("dialoguesJson").getText();
    }

}
