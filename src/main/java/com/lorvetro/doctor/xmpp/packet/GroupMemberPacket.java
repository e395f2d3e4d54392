/*
 * Builds a group-member pull request by nesting the pull element inside a query element and then
 * inside the outer element that serializes the packet. No id or type is set in the constructor.
 * GroupMemberAllInfoTask supplies a UUID and "get" through the setters.
 */
package com.lorvetro.doctor.xmpp.packet;

import com.example.test1.xmpp.AbsPacket;
import com.quabevik.xml.XmlWriter;
import com.lorvetro.doctor.xmpp.elment.GroupMemberElment;
import com.lorvetro.doctor.xmpp.elment.GroupMemberQueryElemnt;
import com.lorvetro.doctor.xmpp.elment.PullGroupMemberElement;

public class GroupMemberPacket extends AbsPacket {
    private GroupMemberElment element ;

    public GroupMemberPacket (PullGroupMemberElement pullGroupMemberElement){


        GroupMemberQueryElemnt queryElemnt = new GroupMemberQueryElemnt() ;

        queryElemnt.setPullGroupMemberElement(pullGroupMemberElement);

        element = new GroupMemberElment(queryElemnt) ;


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
