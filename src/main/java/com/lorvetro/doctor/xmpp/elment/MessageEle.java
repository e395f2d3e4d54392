/*
 * Models a chat message stanza. write emits a message element with its attributes, then the
 * subject and body children, then whatever a subclass adds in writeExtras, which is empty here.
 * parse lets the base class handle the root first, then copies the body, avatar, name, type,
 * subject and userId texts, found anywhere below the root, into fields.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.example.test1.xmpp.protocol.IQElement;
import com.quabevik.xml.SerializationException;
import com.quabevik.xml.XmlReader;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**
 * 消息
 */

public class MessageEle extends IQElement {

    private String mBody;
    private String mSubject;
    private String mAVATAR;
    private String mName;
    private String mType;
    private String mUserId;

    public void setBody(String body) {
        mBody = body;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    /**
     * Returns the body entry of the inherited attribute map, which setBody does not touch.
     * getmBody returns the field instead.
     */
    public String getBody() {
        return getAttributeMap().get("body");
    }

    public String getSubject() {
        return getAttributeMap().get("subject");
    }

    public MessageEle() {
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element("message");
            writeAttrs(writer);
            // Subject and body are written before writeExtras, so subclass children always follow
            // them.
            writer.element("subject", mSubject);
            writer.element("body", mBody);
            writeExtras(writer);
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }

    @Override
    protected void writeExtras(XmlWriter writer) {

    }


    @Override
    public boolean parse(XmlReader.Element root) {
        // The base parse runs first. Each lookup below overwrites its field only when the named
        // element is found, so a missing element leaves the earlier value in place.
        super.parse(root);
        if (root.getChildByNameRecursive("body") != null) {
            this.mBody = root.getChildByNameRecursive("body").getText();
        }
        if (root.getChildByNameRecursive("avatar") != null) {
            this.mAVATAR = root.getChildByNameRecursive("avatar").getText();
        }
        // The search is recursive, so a name element nested inside a child such as userInfo is
        // also picked up.
        if (root.getChildByNameRecursive("name") != null) {
            this.mName = root.getChildByNameRecursive("name").getText();
        }
        if (root.getChildByNameRecursive("type") != null) {
            this.mType = root.getChildByNameRecursive("type").getText();
        }
        if (root.getChildByNameRecursive("subject") != null) {
            this.mSubject = root.getChildByNameRecursive("subject").getText();
        }
        if (root.getChildByNameRecursive("userId") != null) {
            this.mUserId = root.getChildByNameRecursive("userId").getText();
        }
        // Always reports success, whatever was found.
        return true;
    }

    public String getmBody() {
        return mBody;
    }

    public void setmBody(String mBody) {
        this.mBody = mBody;
    }

    public String getmSubject() {
        return mSubject;
    }

    public void setmSubject(String mSubject) {
        this.mSubject = mSubject;
    }

    public String getmAVATAR() {
        return mAVATAR;
    }

    public void setmAVATAR(String mAVATAR) {
        this.mAVATAR = mAVATAR;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmUserId() {
        return mUserId;
    }
}
