/*
 * Holds one circle's details in a single CircleDetailData object reached through getters. The
 * followed flag is kept as text and converted on each read and write.
 */
package com.lorvetro.doctor.bean;

import com.zalritra.appframework.core.lib.json.ISubBean;
import com.zalritra.appframework.core.lib.json.PropertyField;

/**
 * 圈子详情信息
 */
public class CircleDetailResult extends ResultInfoTwo {

	@PropertyField(name = "data", nestedClass = CircleDetailData.class, negligible = true)
	private CircleDetailData data;

	public CircleDetailData getCircleDetailData() {
		return data;
	}

	/**
	 * 实际情况下的圈子详细数据
	 */
	public static class CircleDetailData implements ISubBean {

		@PropertyField(name = "attentionCount", token = 1, negligible = true)
		int attentionCount;

		@PropertyField(name = "attentioned", negligible = true)
		String attentioned;

		/**
		 * Annotated postCount but exposed as letterCount through getLetterCount.
		 */
		@PropertyField(name = "postCount", token = 1, negligible = true)
		int letterCount;

		@PropertyField(name = "snsId", negligible = true)
		String circleId;

		@PropertyField(name = "snsName", negligible = true)
		String circleName;

		@PropertyField(name = "snsPhotoUrl", negligible = true)
		String photoUrl;

		@PropertyField(name = "snsSubject", negligible = true)
		String subject;

		public int getAttentionCount() {
			return attentionCount;
		}

		public int getLetterCount() {
			return letterCount;
		}

		public String getCircleId() {
			return circleId;
		}

		public String getCircleName() {
			return circleName;
		}

		public String getPhotoUrl() {
			return photoUrl;
		}

		public String getSubject() {
			return subject;
		}

		/**
		 * Boolean.valueOf returns true only for "true" in any letter case; null or any other text,
		 * such as "1", gives false.
		 */
		public boolean isAttentioned() {
			return Boolean.valueOf(attentioned);
		}

		/**
		 * Concatenation turns the boolean into "true" or "false", the same text isAttentioned
		 * parses back.
		 */
		public void setAttentioned(boolean attentioned) {
			this.attentioned = attentioned+"";
		}

	}

}
