/*
 * Builds a group-details request from nested elements: the pull element goes into a query element,
 * and that goes into the outer element that writes the XML. The constructor gives the packet a
 * random UUID id and the type "get".
 */
package com.lorvetro.doctor.xmpp.packet;

import com.example.test1.xmpp.AbsPacket;
import com.quabevik.xml.XmlWriter;
import com.lorvetro.doctor.xmpp.elment.GetGroupDetailsElement;
import com.lorvetro.doctor.xmpp.elment.GetGroupDetailsQueryElement;
import com.lorvetro.doctor.xmpp.elment.PullGetGroupDetailsElement;

import java.util.UUID;

public class GetGroupDetailsPacket extends AbsPacket {

    GetGroupDetailsElement element ;

    public GetGroupDetailsPacket(PullGetGroupDetailsElement pullGetGroupDetailsElement) {

        GetGroupDetailsQueryElement getGroupDetailsQueryElement = new GetGroupDetailsQueryElement() ;

        getGroupDetailsQueryElement.setGetGroupDetailsElement(pullGetGroupDetailsElement);

        element = new GetGroupDetailsElement(getGroupDetailsQueryElement) ;

        // GetGroupDetailsTask later calls setId with its own UUID, so the id it returns is the one
        // set last.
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
