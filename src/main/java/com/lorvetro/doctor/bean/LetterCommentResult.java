/*
 * Maps a response of comments on a letter. Each comment has answer text, author details, a floor
 * number, an optional quoted earlier comment and attached images. @PropertyField binds JSON keys
 * to fields. nestedClass is used for the data list, the quoted RefComment and the ImageData lists.
 * token = 1 is set on the int fields floor, supportCount and refFloor. Most fields are
 * package-private with getters only. gender, hospitalName and supportCount are public. ImageData
 * is also Serializable.
 */
package com.lorvetro.doctor.bean;

import com.zalritra.appframework.core.lib.json.ISubBean;
import com.zalritra.appframework.core.lib.json.PropertyField;

import java.io.Serializable;
import java.util.List;

public class LetterCommentResult extends ResultInfoTwo{
	
	/**
	 * Unlike most annotated fields, this one is not marked negligible. Its getter is named
	 * getLetterCommentDatas, not getData.
	 */
	@PropertyField(name="data",nestedClass=LetterCommentData.class)
	private List<LetterCommentData> data;

	public List<LetterCommentData> getLetterCommentDatas() {
		return data;
	}

	@Override
	public String toString() {
		// Concatenation calls the list's toString, which for standard lists prints each entry
		// through LetterCommentData.toString.
		return "LetterCommentResult [data=" + data + "]";
	}



	public static class LetterCommentData implements ISubBean{
		
		@PropertyField(name="answerContent",negligible=true)
		String answerContent;
		
		/**
		 * The JSON key answererAvatarUrl differs from the field name. Binding follows the key in
		 * the annotation, so that key must stay as written.
		 */
		@PropertyField(name="answererAvatarUrl",negligible=true)
		String answerPhotoUrl;
		
		@PropertyField(name="answerDate",negligible=true)
		String answerDate;
		
		@PropertyField(name="answererId",negligible=true)
		String answererId;
		
		@PropertyField(name="answererName",negligible=true)
		String answererName;
		
		@PropertyField(name="commentId",negligible=true)
		String commentId;
		
		/**
		 * Unlike its neighbours, floor is not marked negligible.
		 */
		@PropertyField(name="floor",token = 1)
		int floor;
		
		@PropertyField(name="refId",negligible=true)
		String refId;
		
		@PropertyField(name="refComment",negligible=true,nestedClass=RefComment.class)
		RefComment refComment;
		
		/**
		 * The key images fills the field imageData, with each element built as ImageData.
		 */
		@PropertyField(name = "images",negligible = true,nestedClass = ImageData.class)
		List<ImageData> imageData;
		
		@PropertyField(name="levelName",negligible=true)
		String levelName;
		@PropertyField(name="gender",negligible=true)
		public String gender;
		@PropertyField(name = "gestationalAge",negligible = true)
		 String gestationalAge;
		@PropertyField(name = "hospitalName",negligible = true)
		public String hospitalName;
		
		/**
		 * 点赞数
		 */
		@PropertyField(name = "supportCount", token = 1,negligible = true)
		public int supportCount;
		
		public String getLevelName() {
			return levelName;
		}

		public String getAnswerContent() {
			return answerContent;
		}

		public String getAnswerPhotoUrl() {
			return answerPhotoUrl;
		}

		public String getAnswerDate() {
			return answerDate;
		}

		public String getAnswererId() {
			return answererId;
		}

		public String getAnswererName() {
			return answererName;
		}

		public String getCommentId() {
			return commentId;
		}

		public int getFloor() {
			return floor;
		}

		public String getRefId() {
			return refId;
		}

		public RefComment getRefComment() {
			return refComment;
		}

		public List<ImageData> getImageData() {
			return imageData;
		}


		@Override
		public String toString() {
			// Omits gender, gestationalAge, hospitalName and supportCount, so this output does not
			// show them. refComment prints in the default Object form because RefComment has no
			// toString of its own.
			return "LetterCommentData [answerContent=" + answerContent
					+",levelName="+levelName+" ,answerPhotoUrl=" + answerPhotoUrl
					+ ", answerDate=" + answerDate + ", answererId="
					+ answererId + ", answererName=" + answererName
					+ ", commentId=" + commentId + ", floor=" + floor
					+ ", refId=" + refId + ", refComment=" + refComment
					+ ", imageData=" + imageData + "]";
		}

		public String getGestationalAge() {
			return gestationalAge;
		}
	}
	
	/**
	 * Holds the quoted earlier comment. Its imageData is public, while its other fields are
	 * package-private with getters.
	 */
	public static class RefComment implements ISubBean{
		
		@PropertyField(name = "refPosterName",negligible = true)
		String refPosterName;
		
		@PropertyField(name="refContent",negligible=true)
		String refContent;
		
		@PropertyField(name="refFloor",negligible=true,token = 1)
		int refFloor;
		
		@PropertyField(name = "images",negligible = true,nestedClass = ImageData.class)
		public List<ImageData> imageData;

		public String getRefPosterName() {
			return refPosterName;
		}

		public String getRefContent() {
			return refContent;
		}

		public int getRefFloor() {
			return refFloor;
		}

		
	}
	
	public static class ImageData implements ISubBean, Serializable {

		/**
		 * A fixed value keeps serialized ImageData readable across builds as long as the fields
		 * stay compatible.
		 */
		private static final long serialVersionUID = -3343000896986620813L;
		
		/**
		 * These three image fields carry no negligible flag, unlike most fields in the other
		 * nested types.
		 */
		@PropertyField(name = "imageName")
		String imageName;

		@PropertyField(name = "imageUrl")
		String imageUrl;

		@PropertyField(name = "miniImageUrl")
		String miniImageUrl;

		@Override
		public String toString() {
			return "ImageData [imageName=" + imageName + ", imageUrl="
					+ imageUrl + ", miniImageUrl=" + miniImageUrl + "]";
		}

		/**
		 * @return the serialversionuid
		 */
		public static long getSerialversionuid() {
			return serialVersionUID;
		}

		public String getMiniImageUrl() {
			return miniImageUrl;
		}

		public String getImageName() {
			return imageName;
		}
		
		public String getImageUrl() {
			return imageUrl;
		}
		
		
	}
}
