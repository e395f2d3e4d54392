/*
 * Holds one page of pulled chat messages: paging counters plus a results list whose ResultsData
 * entries each describe one message. The list has only a getter, so it must be filled by whatever
 * maps the response into this class. ResultsData turns its text send date and message size into
 * numbers when they are read. Missing, "null" or unparsable text falls back to zero.
 */
package com.lorvetro.doctor.bean;

import android.text.TextUtils;

import java.util.List;

public class PullMessageResult {
	public int pageNo;
	public int pageSize;
	private List<ResultsData> results;
	public int totalPages;
	public int totalResults;

	public List<ResultsData> getResults() {
		return results;
	}

	public static class ResultsData {
		String readState;
		String messageId;
		String sender;
		String accepter;
		String chatType;
		String messageInfo;
		int contentType;// "0"是文字，或者其他 200 是语音 100 地理位置 300 视频或者视频通话
		String username;
		String sendDate;

		String extension1;
		String extension2;

 
		public String getExtension1() {
			return extension1;
		}

		public void setExtension1(String extension1) {
			this.extension1 = extension1;
		}

		public String getExtension2() {
			return extension2;
		}

		public void setExtension2(String extension2) {
			this.extension2 = extension2;
		}

		public String soundType; // 语音时长

		public String userId = ""; // sender==username?userId:sender

		public String getAccepter() {
			return accepter;
		}

		public String getChatType() {
			return chatType;
		}

		public int getContentType() {
			return contentType;
		}

		public String getMessageId() {
			return messageId;
		}

		public String getMessageInfo() {
			return messageInfo;
		}

		public String getReadState() {
			return readState;
		}

		/**
		 * Returns 0 for null or the literal text "null"; otherwise it parses the string. Any parse
		 * failure, such as "" or "abc", is printed and also yields 0, while "123" gives 123.
		 */
		public Long getSendDate() {
			Long size = 0L;
			try {
				if (sendDate == null || "null".equals(sendDate)) {
					return size;
				}
				size = Long.parseLong(sendDate);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return size;
		}

		public String getSender() {
			return sender;
		}

		/**
		 * Reads extension1, not the username field, and setUsername writes extension1 too. The
		 * username field is not touched by either.
		 */
		public String getUsername() {
			return extension1;
		}

		public void setUsername(String username) {
			this.extension1 = username;
		}

		public String getHeadIconUrl() {
			return headIconUrl;
		}

		String headIconUrl;

		String messagesize;
		String orgId;
		String orgName;

		/**
		 * Same fallback as getSendDate, but TextUtils.isEmpty also treats "" as missing. "42"
		 * gives 42, while a value beyond int range lands in the catch and gives 0.
		 */
		public Integer getMessageSize() {
			Integer size = 0;
			try {
				if (TextUtils.isEmpty(messagesize)
						|| "null".equals(messagesize)) {
					return size;
				}
				size = Integer.parseInt(messagesize);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return size;
		}

		public String getOrgName() {
			return orgName;
		}

		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}

		public String getOrgId() {
			return orgId;
		}

		public void setOrgId(String orgId) {
			this.orgId = orgId;
		}

		/**
		 * Stores the raw text; parsing happens only when getMessageSize is called.
		 */
		public void setMessageSize(String messagesize) {
			this.messagesize = messagesize;
		}
	}
}
