/*
 * Holds a list of post summaries bound to the data key, each a LetterData with poster details,
 * counts, tags and an optional list of PictureData images. LetterData keeps its core fields
 * private behind getters, while the extra display fields are public and read directly.
 * getImageTotal is the one getter that converts a value, turning the string image count into an
 * int.
 */
package com.lorvetro.doctor.bean;

import com.zalritra.appframework.core.lib.json.ISubBean;
import com.zalritra.appframework.core.lib.json.PropertyField;

import java.util.List;

public class LetterResult extends ResultInfoTwo {
	@PropertyField(name = "data", negligible = true, nestedClass = LetterData.class)
	private List<LetterData> data;

	public List<LetterData> getLetterDatas() {
		return data;
	}
	public static class LetterData implements ISubBean {

		/**
		 * commentCount and supportCount are ints, while readTimes and imageTotal stay Strings, so
		 * only the ints come back as numbers without conversion.
		 */
		@PropertyField(name = "commentCount", token = 1)
		private int commentCount;

		@PropertyField(name = "postId")
		private String id;

		@PropertyField(name = "postSubject")
		private String subject;

		@PropertyField(name = "levelName")
		private String levelName;
		
		
		
		
		@PropertyField(name = "posterId")
		private String posterId;

		@PropertyField(name = "posterName")
		private String posterName;
		/**
		 * 发布时间
		 */
		@PropertyField(name = "postingDate")
		private String postingDate;
		
		@PropertyField(name = "readTimes")
		private String readTimes;

		/**
		 * The private fields id, subject and headUrl are bound under postId, postSubject and
		 * posterAvatarUrl, so their getter names do not match the annotation names.
		 */
		@PropertyField(name = "posterAvatarUrl", negligible = true)
		private String headUrl;

		@PropertyField(name = "content")
		private String content;

		@PropertyField(name = "gestationalAge", negligible = true)
		public String gestationalAge;

		@PropertyField(name = "duty", negligible = true)
		public String duty;

		@PropertyField(name = "tag1", negligible = true)
		public String tag1;

		// 图片总数
		@PropertyField(name = "imageTotal", negligible = true)
		private String imageTotal;
		/**
		 * 性别
		 */
		@PropertyField(name = "gender", negligible = true)
		public String gender;

		@PropertyField(name = "commended", negligible = true)
		public String commended;

		@PropertyField(name = "hospitalName", negligible = true)
		public String hospitalName;

		@PropertyField(name = "hotPost", negligible = true)
		public String hotPost;

		@PropertyField(name = "supportCount", token = 1)
		public int supportCount;
		// true 被精华
		@PropertyField(name = "essence", negligible = true, token = 7)
		public boolean essence;
		/**
		 * 图片列表
		 */
		@PropertyField(name = "images", negligible = true, nestedClass = PictureData.class)
		public List<PictureData> images;

		@PropertyField(name = "newPost", negligible = true)
		public String newPost;

		@PropertyField(name = "snsName", negligible = true)
		public String snsName;
		
		@PropertyField(name = "snsId", negligible = true)
		public String snsId;

		
		
		/**
		 * Parses imageTotal with Integer.parseInt and falls back to 0 when the value is null or
		 * not a whole number, printing the stack trace instead of throwing. For example, "4" gives
		 * 4, while "4.0", "" or null give 0.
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

		/**
		 * Prints only the private summary fields; public fields such as images, gender and essence
		 * are left out.
		 */
		@Override
		public String toString() {
			return "LetterData [commentCount=" + commentCount + ", content="
					+ content +", levelName="+levelName +",id="+ id +", subject=" + subject + ", posterId="
					+ posterId + ", posterName=" + posterName
					+ ", postingDate=" + postingDate + ", readTimes="
					+ readTimes + ", headUrl=" + headUrl + "]";
		}

	}
	/**
	 * 实体类 图片数据
	 */
	public static class PictureData implements ISubBean {
		@PropertyField(name = "imageName", negligible = true)
		public String imageName;

		@PropertyField(name = "imageUrl", negligible = true)
		public String imageUrl;// 大图

		@PropertyField(name = "miniImageUrl", negligible = true)
		public String miniImageUrl;// 小图

	}

}
