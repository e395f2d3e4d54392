/*
 * Builds a delete-conversation request by setting the pull element on a query element and wrapping
 * that in the outer element that writes the packet XML. The constructor sets no id or type.
 * DelConverstationTask supplies a UUID and "get" through the setters before sending.
 */
package com.lorvetro.doctor.xmpp.task;

import com.example.test1.xmpp.AbsPacket;
import com.quabevik.xml.XmlWriter;
import com.lorvetro.doctor.xmpp.elment.DelConversationElment;
import com.lorvetro.doctor.xmpp.elment.DelConverstionQueryElemnt;
import com.lorvetro.doctor.xmpp.elment.PullDelConverstationElement;

public class DelConverstionPacket extends AbsPacket {
    private DelConversationElment element ;
    public DelConverstionPacket(PullDelConverstationElement delConverstationElement){

        DelConverstionQueryElemnt queryElemnt = new DelConverstionQueryElemnt() ;

        queryElemnt.setPullDelConverstationElement(delConverstationElement);

        element = new DelConversationElment(queryElemnt) ;

    }
    public void setId(String id) {
        element.setId(id);
    }

    public void setType(String type) {
        element.setType(type);
    }

    @Override
    protected void writeActual(XmlWriter xmlWriter) {
        element.write(xmlWriter);
    }
}
