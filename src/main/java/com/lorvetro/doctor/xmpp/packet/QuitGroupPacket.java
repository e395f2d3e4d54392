/*
 * Builds a quit-group request: the pull element is set on a query element, which the outer element
 * wraps and writes as XML. The constructor starts the packet with a random UUID id and the type
 * "get". setId and setType let a caller change either before the packet is written.
 */
package com.lorvetro.doctor.xmpp.packet;

import com.example.test1.xmpp.AbsPacket;
import com.quabevik.xml.XmlWriter;
import com.lorvetro.doctor.xmpp.elment.PullQuiteGroupElement;
import com.lorvetro.doctor.xmpp.elment.QuitGroupElement;
import com.lorvetro.doctor.xmpp.elment.QuitGroupQueryElement;

import java.util.UUID;

public class QuitGroupPacket extends AbsPacket {

    QuitGroupElement element ;

    public QuitGroupPacket(PullQuiteGroupElement pullQuiteGroupElement) {

        QuitGroupQueryElement quitGroupQueryElement = new QuitGroupQueryElement() ;

        quitGroupQueryElement.setPullQuiteGroupElement(pullQuiteGroupElement);

        element = new QuitGroupElement(quitGroupQueryElement) ;

        String id = UUID.randomUUID().toString() ;

        element.setId(id);

        element.setType("get");

    }


    public void setId(String id) {
        element.setId(id);
    }

    public void setType(String type) {
        element.setType(type);
    }

    @Override
    protected void writeActual(XmlWriter xmlWriter) {

        this.element.write(xmlWriter);

    }
}
