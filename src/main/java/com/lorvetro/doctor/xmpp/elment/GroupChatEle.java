/*
 * Extends the message stanza with a sender userInfo element and an optional sound element.
 * parseChild rebuilds both from an incoming message, and writeExtras writes whichever of them is
 * set, after the subject and body.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.example.test1.xmpp.protocol.SoundElement;
import com.quabevik.xml.XmlReader;
import com.quabevik.xml.XmlWriter;

/**
 * 群聊天
 */

public class GroupChatEle extends MessageEle {
    private UserInfoEle mElement;
    protected SoundElement mSoundElement;

    @Override
    protected void writeExtras(XmlWriter writer) {
        if (mElement != null) {
            mElement.write(writer);
        }
        if (mSoundElement != null) {
            mSoundElement.write(writer);
        }
    }

    @Override
    protected void parseChild(XmlReader.Element root) {
        XmlReader.Element e = root.getChildByNameRecursive("userInfo");
        // The userInfo element and its avatar, name, other and userId children must all be
        // present, because none of them is null-checked.
        UserInfoEle mElement = new UserInfoEle();
        mElement.setXmlns(e.getAttribute("xmlns"));
        mElement.setHeadIconUrl(e.getChildByName("avatar").getText());
        mElement.setName(e.getChildByName("name").getText());
        mElement.setOther(e.getChildByName("other").getText());
        mElement.setUserId(e.getChildByName("userId").getText());

        this.mElement = mElement;

        XmlReader.Element soundEle = root.getChildByNameRecursive("sound");
        if (soundEle != null) {
            mSoundElement = new SoundElement();
            mSoundElement.setXmlns(soundEle.getAttribute("xmlns", ""));
            // Integer.valueOf throws NumberFormatException if the size text is not a whole number.
            mSoundElement.setSize(Integer.valueOf(soundEle.getChildByName("size").getText()));
        }
    }

}
