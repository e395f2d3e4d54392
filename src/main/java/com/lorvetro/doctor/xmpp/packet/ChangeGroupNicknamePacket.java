/*
 * Builds a change-group-nickname request: the pull element is set on a query element, which is
 * wrapped by the outer element that holds the id and type. The constructor sets a random UUID id
 * and the type "get". writeActual hands all XML output to that outer element.
 */
package com.lorvetro.doctor.xmpp.packet;

import com.example.test1.xmpp.AbsPacket;
import com.quabevik.xml.XmlWriter;
import com.lorvetro.doctor.xmpp.elment.ChangeGroupNicknameQueryElement;
import com.lorvetro.doctor.xmpp.elment.ChangeNicknameElement;
import com.lorvetro.doctor.xmpp.elment.PullChangeNicknameElement;

import java.util.UUID;

public class ChangeGroupNicknamePacket extends AbsPacket {

    ChangeNicknameElement element ;

    public ChangeGroupNicknamePacket(PullChangeNicknameElement pullChangeNicknameElement) {

        ChangeGroupNicknameQueryElement changeGroupNicknameQueryElement = new ChangeGroupNicknameQueryElement() ;

        changeGroupNicknameQueryElement.setPullChangeGroupNicknameElement(pullChangeNicknameElement);

        element = new ChangeNicknameElement(changeGroupNicknameQueryElement) ;

        // This id is only the starting value. ChangeGroupNicknameTask calls setId later with its
        // own UUID, and the later id is the one it returns to its caller.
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
