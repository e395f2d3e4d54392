/*
 * IQ element for a chat-history query. When writing, it delegates to the wrapped QueryElement.
 * When parsing, it finds the query node, which is either root itself or root's child named query,
 * then stores that node's xmlns attribute and the text of its messagesJson child.
 */
package com.lorvetro.doctor.xmpp;

import com.example.test1.xmpp.protocol.IQElement;
import com.quabevik.weixun.xmpp.QueryElement;
import com.quabevik.xml.XmlReader;
import com.quabevik.xml.XmlWriter;

public class ChatHistoryElement extends IQElement {

    private String mQueryXmlns;
    private String mMessageJson;
    private QueryElement mElement;

    public ChatHistoryElement() {

    }

    public ChatHistoryElement(QueryElement element) {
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
        // Needs the element given to the one-argument constructor, because the no-argument one
        // leaves mElement null.
        mElement.write(writer);
    }

    @Override
    protected void parseChild(XmlReader.Element root) {
        XmlReader.Element queryElement = !root.getName().equals("query") ? root.getChildByName("query") : root;
        mQueryXmlns = queryElement.getAttribute("xmlns", "");
        // mMessageJson keeps its previous value, null on a new object, when the child or its text
        // is missing.
        if(queryElement.getChildByName("messagesJson") != null && queryElement.getChildByName("messagesJson").getText() != null  ){
            mMessageJson = queryElement.getChildByName("messagesJson").getText();
        }
    }
}
