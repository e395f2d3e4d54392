/*
 * Same upload reply shape as UploadFileResultInfo, but described through PropertyField
 * annotations. The datas field is annotated with the key "data" and names UploadResponseData as
 * its nested class, and that class implements ISubBean. The getters only return what was stored.
 */
package com.lorvetro.doctor.bean;

import com.zalritra.appframework.core.lib.json.ISubBean;
import com.zalritra.appframework.core.lib.json.PropertyField;

import java.util.List;

public class UploadFileResultInfoTwo extends ResultInfoTwo {
	@PropertyField(name = "data", nestedClass = UploadResponseData.class, negligible = true)
	private List<UploadResponseData> datas;
	@PropertyField( name = "url",  negligible = true)
	public String url;
	

	public List<UploadResponseData> getUploadResponseData() {
		return datas;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Separate from UploadFileResultInfo.UploadResponseData, so lists of the two types are not
	 * interchangeable even though their fields match.
	 */
	public static class UploadResponseData implements ISubBean {
		@PropertyField(  name = "attachmentId",  negligible = true)
		String attachmentId;
		@PropertyField(  name = "attachmentName",  negligible = true)
		String attachmentName;
		@PropertyField(  name = "attachmentType",  negligible = true)
		String attachmentType;
		@PropertyField(  name = "miniUrl",  negligible = true)
		String miniUrl;
		@PropertyField(  name = "url",  negligible = true)
		String url;
		/**
		 * Prints all five fields; null ones show as the text null.
		 */
		@Override
		public String toString() {
			return "UploadResponseData [attachmentId=" + attachmentId
					+ ", attachmentName=" + attachmentName + ", attachmentType="
					+ attachmentType + ", miniUrl=" + miniUrl + ", url=" + url
					+ "]";
		}

		/**
		 * Alias of getAttachmentId.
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
