/*
 * Builds an add-group-member request as nested elements: the pull element goes into a query
 * element, and the query element goes into the outer element, which carries the id and type and
 * writes the XML. The constructor gives the packet a random UUID id and the type "get". setId and
 * setType can change both afterwards, and writeActual passes all output to the outer element.
 */
package com.lorvetro.doctor.xmpp.packet;

import com.example.test1.xmpp.AbsPacket;
import com.quabevik.xml.XmlWriter;
import com.lorvetro.doctor.xmpp.elment.AddGroupMemberElement;
import com.lorvetro.doctor.xmpp.elment.AddGroupMemberQueryElement;
import com.lorvetro.doctor.xmpp.elment.PullAddGroupMemberElement;

import java.util.UUID;

public class AddGroupMemberPacket extends AbsPacket {

    AddGroupMemberElement element ;

    public AddGroupMemberPacket(PullAddGroupMemberElement pullAddGroupMemberElement) {

        AddGroupMemberQueryElement addGroupMemberQueryElement = new AddGroupMemberQueryElement() ;

        addGroupMemberQueryElement.setPullAddGroupMemberElement(pullAddGroupMemberElement);

        element = new AddGroupMemberElement(addGroupMemberQueryElement) ;

        String id = UUID.randomUUID().toString() ;

        element.setId(id);

        element.setType("get");

    }


    /**
     * AddGroupMemberTask calls this after construction with its own UUID, and that is the id the
     * task returns.
     */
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
