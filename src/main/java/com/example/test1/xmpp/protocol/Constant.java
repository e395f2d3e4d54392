/*
 * Package-private names of the XML elements and attributes that the protocol classes read and
 * write, plus the sound extension namespace.
 */
package com.example.test1.xmpp.protocol;

interface  Constant {
	
	//xml name
		String IQ = "iq";
		String MESSAGE = "message";
		String XMLNS = "xmlns";
		String ID = "id";
		String TO = "to";
		String TYPE = "type";
		String FROM = "from";
		String BODY = "body";
		String SUBJECT = "subject";
		//extension
		String NAME = "name";
		String AVATAR = "avatar";
		String SOUND = "sound";
		String SOUNDCONTENT = "sound:extension:size";
		String SIZE = "size";
		String OTHER = "other";
		
}
