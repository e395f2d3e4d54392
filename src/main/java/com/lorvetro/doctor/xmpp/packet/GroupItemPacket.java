/*
 * Builds a group-list pull request by setting the pull element on a query element and wrapping it
 * in the outer element that writes the XML. The constructor sets no id or type.
 * GroupItemAllInfoTask fills in a UUID id and "get" before sending.
 */
package com.lorvetro.doctor.xmpp.packet;

import com.example.test1.xmpp.AbsPacket;
import com.quabevik.xml.XmlWriter;
import com.lorvetro.doctor.xmpp.elment.GroupItemQueryElemnt;
import com.lorvetro.doctor.xmpp.elment.GroupListElment;
import com.lorvetro.doctor.xmpp.elment.PullGroupItemElement;

public class GroupItemPacket extends AbsPacket {
    private GroupListElment element ;

    public GroupItemPacket (PullGroupItemElement pullGroupItemElement){
        GroupItemQueryElemnt units = new GroupItemQueryElemnt() ;

        units.setPullGroupItemElement(pullGroupItemElement);

        this.element = new GroupListElment(units) ;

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
