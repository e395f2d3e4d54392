/*
 * Builds an add-friend IQ: writeExtras hands the child body to the AddNewFriendsQueryElement given
 * to the constructor, and parseChild records the xmlns of a child of the reply for later reading.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.example.test1.xmpp.protocol.IQElement;
import com.quabevik.xml.XmlReader;
import com.quabevik.xml.XmlWriter;

/**
 * 添加新好友的iq请求，写出query子元素，并解析返回的query的xmlns
 */
public class NewFriendsElement extends IQElement {
	
	
	private String mMessageJson;
	private String mQueryXmlns;
	private AddNewFriendsQueryElement mElement;
	
	public NewFriendsElement() {
		super();
	}
	public NewFriendsElement(AddNewFriendsQueryElement mElement) {
		super();
		this.mElement = mElement;
	}

	/**
	 * Null until parseChild has run for a reply child.
	 */
	public String getmQueryXmlns() {
		return mQueryXmlns;
	}

	@Override
	protected void writeExtras(XmlWriter w) {
		mElement.write(w);
		
	}

	@Override
	protected void parseChild(XmlReader.Element ele) {
		// 记录返回的query命名空间
		this.mQueryXmlns=ele.getAttribute("xmlns","");
		
	}

	

}
