/*
 * Builds an outgoing Smack packet for a chat-history request. The given PullMessageElement goes
 * inside a QueryElement, which becomes the child of an iq written by ChatHistoryElement when
 * AbsPacket.toXML calls writeActual.
 */
package com.example.test1.xmpp;

import com.example.test1.xmpp.protocol.ChatHistoryElement;
import com.quabevik.weixun.xmpp.PullMessageElement;
import com.quabevik.weixun.xmpp.QueryElement;
import com.quabevik.xml.XmlWriter;

public class ChatHistoryPacket extends AbsPacket{

	private ChatHistoryElement element;

	public ChatHistoryPacket(PullMessageElement element ) {
		super();
		QueryElement e = new QueryElement();
		e.setPullMessageElement(element);
		this.element = new ChatHistoryElement(e);
	}
	public void setId(String id){
		element.setId(id);
	}
	public void setType(String type){
		element.setType(type);
	}
	@Override
	protected void writeActual(XmlWriter writer) {
		element.write(writer);
	}

}
