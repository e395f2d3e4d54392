/*
 * Builds a conversation pull request by putting the pull element into a query element and wrapping
 * that in the outer element that writes the XML. No id or type is set here.
 * ConversationAllInfoTask supplies a UUID id and "get" through the setters before sending.
 */
package com.lorvetro.doctor.xmpp.packet;

import com.example.test1.xmpp.AbsPacket;
import com.quabevik.xml.XmlWriter;
import com.lorvetro.doctor.xmpp.elment.ConversationElment;
import com.lorvetro.doctor.xmpp.elment.ConversationQueryElemnt;
import com.lorvetro.doctor.xmpp.elment.PullConversationElement;

public class ConversationPacket extends AbsPacket {
    private ConversationElment element ;
    public ConversationPacket (PullConversationElement pullConversationElement){
        ConversationQueryElemnt queryElemnt = new ConversationQueryElemnt() ;
        queryElemnt.setPullConversationElement(pullConversationElement);
        element = new ConversationElment(queryElemnt) ;
    }

    @Override
    protected void writeActual(XmlWriter xmlWriter) {
        element.write(xmlWriter);
    }

    public void setId(String id) {
        element.setId(id);
    }
    public void setType(String type) {
        element.setType(type);
    }
}
