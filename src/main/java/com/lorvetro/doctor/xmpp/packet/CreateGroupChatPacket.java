/*
 * Builds a create-group request: the pull element is set on a query element, which the outer
 * element wraps and writes as XML. The constructor sets a random UUID id and the type "get", and
 * the setters can replace them.
 */
package com.lorvetro.doctor.xmpp.packet;

import com.example.test1.xmpp.AbsPacket;
import com.quabevik.xml.XmlWriter;
import com.lorvetro.doctor.xmpp.elment.CreateGroupElment;
import com.lorvetro.doctor.xmpp.elment.CreateGroupQueryElemnt;
import com.lorvetro.doctor.xmpp.elment.PullCreateGroupElement;

import java.util.UUID;

public class CreateGroupChatPacket extends AbsPacket {

    /**
     * Because the field is public, code outside the class can reach the element and its id or type
     * directly, as well as through the setters.
     */
    public CreateGroupElment element ;

    public CreateGroupChatPacket(PullCreateGroupElement pullCreateGroupElement) {

        CreateGroupQueryElemnt createGroupQueryElemnt = new CreateGroupQueryElemnt() ;

        createGroupQueryElemnt.setPullCrateGroupElement(pullCreateGroupElement);

        element = new CreateGroupElment(createGroupQueryElemnt) ;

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
