/*
 * Upload reply carrying a list of UploadResponseData entries, each describing one stored
 * attachment, on top of the inherited status fields. The list is private with only a getter, so it
 * must be filled by whatever maps the response into the class.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

public class UploadFileResultInfo extends ResultInfoTwo {

	private List<UploadResponseData> data;
	public String url;

	public List<UploadResponseData> getUploadResponseData() {
		return data;
	}

	public String getUrl() {
		return url;
	}

	public static class UploadResponseData {
		String attachmentId;
		String attachmentName;
		String attachmentType;
		String miniUrl;
		String url;

		@Override
		public String toString() {
			return "UploadResponseData [attachmentId=" + attachmentId
					+ ", attachmentName=" + attachmentName + ", attachmentType="
					+ attachmentType + ", miniUrl=" + miniUrl + ", url=" + url
					+ "]";
		}

		/**
		 * Same value as getAttachmentId; both return attachmentId.
		 */
		public String getPhotoId() {
			return attachmentId;
		}

		public String getAttachmentId() {
			return attachmentId;
		}

		public String getAttachmentName() {
			return attachmentName;
		}

		public String getAttachmentType() {
			return attachmentType;
		}

		public String getMiniUrl() {
			return miniUrl;
		}

		public String getUrl() {
			return url;
		}
	}
}
