/*
 * Builds a friends-list pull request by nesting the pull element in a query element and that in
 * the outer element, which writes the packet XML. The constructor sets no id or type.
 * FriendsListAllInfoTask sets both, a UUID and "get", before sending.
 */
package com.lorvetro.doctor.xmpp.packet;

import com.example.test1.xmpp.AbsPacket;
import com.quabevik.xml.XmlWriter;
import com.lorvetro.doctor.xmpp.elment.FriendsItemQueryElemnt;
import com.lorvetro.doctor.xmpp.elment.FriendsListElment;
import com.lorvetro.doctor.xmpp.elment.PullFrendsItemElement;

public class FriendsListPacket extends AbsPacket {
    private FriendsListElment element ;

    public FriendsListPacket (PullFrendsItemElement pullFrendsItemElement){
        FriendsItemQueryElemnt friendsItemQueryElemnt = new FriendsItemQueryElemnt() ;

        friendsItemQueryElemnt.setFriendsItemQueryElemnt(pullFrendsItemElement);

        element = new FriendsListElment(friendsItemQueryElemnt) ;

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
