/*
 * Outgoing Smack packet for a group chat message. It wraps a GroupChatElement built from user info
 * and an optional sound element, and AbsPacket.toXML serializes that element through writeActual.
 */
package com.example.test1.xmpp;

import com.example.test1.xmpp.protocol.GroupChatElement;
import com.example.test1.xmpp.protocol.SoundElement;
import com.quabevik.weixun.xmpp.UserInfoElement;
import com.quabevik.xml.XmlWriter;

public class GroupChatPacket extends AbsPacket{

	private GroupChatElement mElement;
	
	public GroupChatPacket(UserInfoElement userInfoElement) {
		mElement = new GroupChatElement(userInfoElement);
	}
	public GroupChatPacket(UserInfoElement userInfoElement, SoundElement mSoundElement) {
		mElement = new GroupChatElement(userInfoElement, mSoundElement);
	}
	
	/**
	 * @return the mElement
	 */
	public GroupChatElement getGroupChatElement() {
		// The element itself is returned, so body, subject or attributes set on it before toXML
		// appear in the sent XML.
		return mElement;
	}

	@Override
	protected void writeActual(XmlWriter writer) {
		mElement.write(writer);
	}

}
