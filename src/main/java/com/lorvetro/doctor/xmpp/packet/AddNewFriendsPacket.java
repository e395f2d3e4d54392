/*
 * Builds an add-friend request by wrapping the add-friend element in a query element and then in
 * an outer element that writes the packet's XML. The constructor sets no id or type, so both come
 * from setId and setType. AddNewFriendsTask calls both before sending.
 */
package com.lorvetro.doctor.xmpp.packet;

import com.example.test1.xmpp.AbsPacket;
import com.quabevik.xml.XmlWriter;
import com.lorvetro.doctor.xmpp.elment.AddNewFriendsQueryElement;
import com.lorvetro.doctor.xmpp.elment.AddnewFriendsElement;
import com.lorvetro.doctor.xmpp.elment.NewFriendsElement;

public class AddNewFriendsPacket extends AbsPacket {

    private NewFriendsElement element ;

    public AddNewFriendsPacket (AddnewFriendsElement addnewFriendsElement){

        AddNewFriendsQueryElement AddNewFriendsQueryElement = new AddNewFriendsQueryElement();

        AddNewFriendsQueryElement.setAddNewFriendsQueryElement(addnewFriendsElement);

        element = new NewFriendsElement(AddNewFriendsQueryElement) ;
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
