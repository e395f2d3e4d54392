/*
 * Wraps topic data with its attachment. Both nested objects are created at construction, so data
 * and data.attachment are non-null unless reassigned, and callers can read their fields without
 * null checks.
 */
package com.lorvetro.doctor.bean;

public class SpecialSubHeadResult {
	public SpeialSubHeadData data = new SpeialSubHeadData();

	public static class SpeialSubHeadData {
		public String topicId;
		public String description;
		public String topicName;
		public String createDate;
		public String photoId;
		public Attachment attachment = new Attachment();
	}

	public static class Attachment {
		public String miniImageUrl;
		public String webAddr;
		public String fileName;
		public String fileSuffix;
		public String saveAddr;
		public String attachmentType;
		public String attachmentId;
	}
}
