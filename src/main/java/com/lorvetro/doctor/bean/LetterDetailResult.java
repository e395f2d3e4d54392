/*
 * Holds the reply for a single letter: one LetterDetailData object bound to the data key, which in
 * turn carries a list of ImageData entries. Every field is declared through PropertyField
 * annotations from the framework's json package, and callers read the values back through
 * getLetterDetailData and the nested getters. The outer class and both nested classes implement
 * Serializable, so the whole object tree can pass through Java serialization together.
 */
package com.lorvetro.doctor.bean;

import com.zalritra.appframework.core.lib.json.ISubBean;
import com.zalritra.appframework.core.lib.json.PropertyField;

import java.io.Serializable;
import java.util.List;

public class LetterDetailResult extends ResultInfoTwo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps already serialized instances readable after changes that Java
	 * serialization treats as compatible, such as adding a field.
	 */
	private static final long serialVersionUID = -4049345605337898732L;
	
	@PropertyField(name = "data", negligible = true, nestedClass = LetterDetailData.class)
	private LetterDetailData data;

	

	public LetterDetailData getLetterDetailData() {
		return data;
	}



	

	/**
	 * Implements Serializable because the serializable outer object holds it; a field value that
	 * is not serializable would make Java serialization fail with NotSerializableException.
	 */
	public static class LetterDetailData implements ISubBean, Serializable {

		private static final long serialVersionUID = 6386287804521307221L;
		
		
		/**
		 * Several annotation names differ from the Java field names, such as posterAvatarUrl on
		 * photoUrl and postId on letterId, so search by the annotation name when tracing a key.
		 */
		@PropertyField(name = "posterAvatarUrl",negligible=true)
		String photoUrl;
		
		
		/**
		 * Every annotated int field in this file carries token=1 and the boolean field carries
		 * token=7; keep that pairing when adding a field.
		 */
		@PropertyField(name = "commentCount", negligible = true,token=1)
		int commentCount;
		
		@PropertyField(name = "content", negligible = true)
		String content;
		
		
		@PropertyField(name = "images", negligible = true,nestedClass=ImageData.class)
		List<ImageData> imageData;
		
		
		@PropertyField(name = "postId", negligible = true)
		String letterId;
		
		
		@PropertyField(name = "postSubject", negligible = true)
		String subject;
		
		@PropertyField(name = "posterId",negligible=true)
		String posterId;
		
		@PropertyField(name = "posterName",negligible=true)
		String posterName;
		
		@PropertyField(name = "postingDate",negligible=true)
		String postingDate;
		
		@PropertyField(name = "readTimes",negligible=true)
		String readTimes;
		
		
		/**
		 * supportCount, hospitalName, duty, gender and snsId are public and have no getter, so
		 * callers read them directly.
		 */
		@PropertyField(name = "supportCount",token=1,negligible=true)
		public int supportCount;
		
		/**
		 * 所在医院
		 */
		@PropertyField(name = "hospitalName",negligible=true)
		public String hospitalName;
		
		/**
		 * 职务
		 */
		@PropertyField(name = "duty",negligible=true)
		public String duty;
		
		/**
		 * 性别
		 */
		@PropertyField(name = "gender",negligible=true)
		public String gender;
		/**
		 * 胎龄
		 */
		@PropertyField(name = "gestationalAge",negligible=true)
		String gestationalAge;
		/**
		 * 是否已收藏
		 */
		@PropertyField(name = "collected",negligible=true,token=7)
		boolean collected;
		
		@PropertyField(name = "snsId",negligible=true)
		public String snsId;
		/**
		 * 会员等级
		 */
		@PropertyField(name = "levelName",negligible=true)
		String levelName ;

		public String getPhotoUrl() {
			return photoUrl;
		}

		
		
		
		

		public boolean isCollected() {
			return collected;
		}




		public int getCommentCount() {
			return commentCount;
		}




		public String getContent() {
			return content;
		}

		public List<ImageData> getImageData() {
			return imageData;
		}


		public String getLetterId() {
			return letterId;
		}

		public String getSubject() {
			return subject;
		}
		
		
		public String getPosterId() {
			return posterId;
		}
		
		public String getPosterName() {
			return posterName;
		}
		
		public String getPostingDate() {
			return postingDate;
		}
		
		public String getReadTimes() {
			return readTimes;
		}
		
		public String getGestationalAge(){
			return gestationalAge;
		}

		public String getlevelName(){
			return levelName;
		}
	}

	
	public static class ImageData implements ISubBean,Serializable{
		
		private static final long serialVersionUID = -3343000896986620813L;
		
		
		@PropertyField(name = "imageName")
		String imageName;
		
		@PropertyField(name = "imageUrl")
		String imageUrl;

		@Override
		public String toString() {
			return "ImageData [imageName=" + imageName + ", imageUrl="
					+ imageUrl + "]";
		}

		public String getImageName() {
			return imageName;
		}

		public String getImageUrl() {
			return imageUrl;
		}
		
	}
	
	
}
