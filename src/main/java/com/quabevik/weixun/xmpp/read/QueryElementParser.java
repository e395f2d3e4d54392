/*
 * Extracts the xmlns attribute and the messagesJson child text from a parsed query element,
 * storing them for the getters.
 */
package com.quabevik.weixun.xmpp.read;

import com.quabevik.xml.XmlReader;

public class QueryElementParser implements IElementParser {
	
	private String xmlns;
	private String messageJson;
	
	private static final String MESSAGE_JSON = "messagesJson";

	public String getXmlns() {
		return xmlns;
	}
	
	public String getMessageJson() {
		return messageJson;
	}

	@Override
	public boolean parse(XmlReader.Element root) {
		this.xmlns = root.getAttribute("xmlns");
		
		XmlReader.Element ele = root.getChildByName(MESSAGE_JSON);
		this.messageJson = ele.getText() ;//get contained text
		// Always returns true; the getters hold null until parse runs.
		return true;
	}

}
