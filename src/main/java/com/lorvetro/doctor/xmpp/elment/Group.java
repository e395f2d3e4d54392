package com.lorvetro.doctor.xmpp.elment;

import com.example.test1.xmpp.protocol.SoundElement;
import com.quabevik.xml.XmlReader;

public class Group extends GroupChatEle {

    private UserInfoEle mElement;

    /**
     * Overrides without calling super, so the userInfo parsing in GroupChatEle is skipped and only
     * sound is read, into GroupChatEle's field so that writing the message keeps it.
     */
    @Override
    protected void parseChild(XmlReader.Element root) {
        XmlReader.Element soundEle = root.getChildByNameRecursive("sound");

        if (soundEle != null) {
            mSoundElement = new SoundElement();
            mSoundElement.setXmlns(soundEle.getAttribute("xmlns", ""));
            // A missing size child throws a NullPointerException; non-numeric text throws a
            // NumberFormatException.
            mSoundElement.setSize(Integer.valueOf(soundEle.getChildByName("size").getText()));
        }
    }
}
