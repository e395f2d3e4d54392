package com.example.test1.xmpp;

/** the xml name sped set for IQ. */
public interface XmlnsValue {
	
	/**
	 * Namespace strings for the extension and query elements.
	 */
	String GROUP_CHAR_USER_INFO = "user:extension:info";
	String GROUP_CHAR_MESSAGE = "jabber:client";
	String CHAT_RECORD_QUERY = "imcrm:message:messagelist";
}
