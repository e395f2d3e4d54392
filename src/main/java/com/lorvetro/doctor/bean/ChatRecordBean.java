/*
 * Plain public-field record of one chat message; every field is a String, so times and types stay
 * as unparsed text.
 */
package com.lorvetro.doctor.bean;

public class ChatRecordBean {

	/**
	 * 聊天记录JSON
	 */

	public String content;
	public String conversationType;
	public String fromUserId;
	public String id;
	public String messageTime;
	public String messageType;
	public String orderId;
	public String sensitiveType;
	public String source;
	public String toUserId;
}
