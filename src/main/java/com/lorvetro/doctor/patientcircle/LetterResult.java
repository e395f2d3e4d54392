/*
 * Holds a result whose data is a list of LetterData posts. Each post carries poster details,
 * counts, flags, images and a related circle name and id. LetterResult exposes the list only
 * through getLetterDatas. Each LetterData field is bound by a PropertyField key that sometimes
 * differs from the Java field name. getImageTotal converts the stored image count from text to an
 * int, falling back to 0.
 */
package com.lorvetro.doctor.patientcircle;

import com.zalritra.appframework.core.lib.json.ISubBean;
import com.zalritra.appframework.core.lib.json.PropertyField;

import java.util.List;

public class LetterResult extends ResultInfo {
	
	@PropertyField(name = "data", negligible = true, nestedClass = LetterData.class)
	private List<LetterData> data;
	
	/**
	 * Returns the stored list itself rather than a copy, and null when the data field was never
	 * filled.
	 */
	public List<LetterData> getLetterDatas() {
		return data;
	}
	
	/**
	 * One image of a post, given by its name, imageUrl and miniImageUrl strings.
	 */
	public static class PictureData implements ISubBean{
		@PropertyField(name = "imageName", negligible = true)
		public String imageName;
		@PropertyField(name = "imageUrl", negligible = true)
		public String imageUrl;
		@PropertyField(name = "miniImageUrl", negligible = true)
		public String miniImageUrl;
	}

	public static class LetterData implements ISubBean {
		@PropertyField(name = "commentCount", token = 1)
		private int commentCount;
		@PropertyField(name = "content")
		private String content;
		
		/**
		 * Bound to the key postId, not id. Likewise, headUrl and subject below come from
		 * posterAvatarUrl and postSubject, so match incoming data by the annotation names rather
		 * than the field names.
		 */
		@PropertyField(name = "postId")
		private String id;
		@PropertyField(name = "posterAvatarUrl", negligible = true)
		private String headUrl;
		/**活动*/
		@PropertyField(name = "tag1", negligible = true)
		public String tag1;
		/**火爆*/
		@PropertyField(name = "hotPost", negligible = true)
		public String hotPost;
		/**精华*/
		@PropertyField(name = "essence", negligible = true, token = 7)
		public boolean essence;
		/**最新*/
		@PropertyField(name = "newPost", negligible = true)
		public String newPost;
		@PropertyField(name = "levelName")
		private String levelName;
		@PropertyField(name = "postSubject")
		private String subject;
		@PropertyField(name = "posterId")
		private String posterId;
		@PropertyField(name = "posterName")
		private String posterName;
		@PropertyField(name = "postingDate")
		private String postingDate;
		@PropertyField(name = "readTimes")
		private String readTimes;
		/**
		 * Kept as an int like commentCount, while readTimes and imageTotal stay as Strings.
		 */
		@PropertyField(name = "supportCount", token = 1)
		public int supportCount;
		@PropertyField(name = "commended", negligible = true)
		public String commended;
		@PropertyField(name = "gestationalAge", negligible = true)
		public String gestationalAge;// 孕几周第几天
		@PropertyField(name = "images", negligible = true, nestedClass = PictureData.class)
		public List<PictureData> images;// 图片链接
		@PropertyField(name = "imageTotal", negligible = true)
		private String imageTotal;
		/**
		 * 显示相似圈子名称
		 */
		@PropertyField(name = "snsName", negligible = true)
		public String snsName;
		/**
		 * 显示相似圈子Id
		 */
		@PropertyField(name = "snsId", negligible = true)
		public String snsId;

		/**
		 * Parses the image count, which is kept as text. "3" gives 3, while null, "" or "3a" make
		 * Integer.parseInt throw. The exception is caught and its stack trace printed, and the
		 * method returns 0.
		 */
		public int getImageTotal() {
			int imgTotal = 0;
			try {
				imgTotal = Integer.parseInt(imageTotal);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return imgTotal;
		}


		public int getCommentCount() {
			return commentCount;
		}

		public String getLevelName() {
			return levelName;
		}

		public String getContent() {
			return content;
		}

		public String getId() {
			return id;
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

		public String getHeadUrl() {
			return headUrl;
		}

		@Override
		public String toString() {
			return "LetterData [commentCount=" + commentCount + ", content="
					+ content + ", levelName=" + levelName + ",id=" + id
					+ ", subject=" + subject + ", posterId=" + posterId
					+ ", posterName=" + posterName + ", postingDate="
					+ postingDate + ", readTimes=" + readTimes + ", headUrl="
					+ headUrl + "]";
		}

	}

}
