/*
 * Names of message kinds, each paired with a numeric code, with message through other mapping to
 * 0x01 through 0x05.
 */
package com.example.test1.xmpp;

public interface Subject {
	
	String MESSAGE = "message";
	String SOUND = "sound";
	String IMAGE = "image";
	String ATTACHMENT = "attachment";
	String OTHER = "other";
	
	int VALUE_MESSAGE = 0x01;
	int VALUE_SOUND = 0x02;
	int VALUE_IMAGE = 0x03;
	int VALUE_ATTACHMENT = 0x04;
	int VALUE_OTHER = 0x05;
}
