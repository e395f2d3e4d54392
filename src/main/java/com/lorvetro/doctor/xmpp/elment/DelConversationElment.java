/*
 * Sends a delete-conversation request and reads its reply. The query passed to the constructor is
 * written through writeExtras, and parsing keeps only the reply's xmlns attribute for
 * getmQueryXmlns.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.example.test1.xmpp.protocol.IQElement;
import com.quabevik.xml.XmlReader;
import com.quabevik.xml.XmlWriter;
import com.lorvetro.doctor.bean.GroupItemsBean;

import java.util.ArrayList;

/**
 * 删除消息会话
 */
public class DelConversationElment extends IQElement {
    private String mQueryXmlns;
    private DelConverstionQueryElemnt mElement;
    ArrayList<GroupItemsBean> list = new ArrayList<>();


    //接收数据
    public DelConversationElment() {
    }

    /**
     * The no-argument form only suits parsing a reply. Writing needs this form, because
     * writeExtras uses the query without a check.
     */
    public DelConversationElment(DelConverstionQueryElemnt element) {
        mElement = element;
    }

    public String getmQueryXmlns() {
        return mQueryXmlns;
    }


    @Override
    protected void writeExtras(XmlWriter writer) {
        mElement.write(writer);
    }

    @Override
    protected void parseChild(XmlReader.Element root) {
        mQueryXmlns = root.getAttribute("xmlns", "");
    }

}
