/*
 * Holds one page of chat history as an array of messages, each with its id, sender, receiver,
 * type, body and time as text. The class has only getters, so nothing here fills or changes its
 * fields.
 */
package com.lorvetro.doctor.bean;

/**
 * One page of TIM chat history (聊天记录).
 */
public class ChatBean {

	private content[] content;

	public content[] getContent() {
		return content;
	}

	/**
	 * One message.
	 */
	public static class content {

		private String id;
		private String fromAccount;
		private String toAccount;
		private String msgType;
		private String msgContent;
		private String msgTime;

		public String getId() {
			return id;
		}

		public String getFromAccount() {
			return fromAccount;
		}

		public String getToAccount() {
			return toAccount;
		}

		public String getMsgType() {
			return msgType;
		}

		public String getMsgContent() {
			return msgContent;
		}

		public String getMsgTime() {
			return msgTime;
		}
	}
}
