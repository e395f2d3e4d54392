/*
 * Values used for the type attribute of outgoing stanzas.
 */
package com.example.test1.xmpp;

public interface Type {

	String GROUP_CHAT = "groupchat";
	String GET = "get";

}
