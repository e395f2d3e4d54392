/*
 * Holds a list of circle records annotated with the name "data", each CircleRealData entry tying
 * its fields to names given in PropertyField annotations. Several Java names differ from their
 * annotation names, such as circleId annotated snsId and circleName annotated snsName, so a search
 * by either name alone misses the other. Entries expose getters only, except attentioned, which is
 * public and so can also be changed directly.
 */
package com.lorvetro.doctor.bean;

import com.zalritra.appframework.core.lib.json.ISubBean;
import com.zalritra.appframework.core.lib.json.PropertyField;

import java.util.List;

/**
 * 我的圈子记录
 */
public class CircleDataResult extends ResultInfoTwo {

	@PropertyField(name = "data", nestedClass = CircleRealData.class)
	private List<CircleRealData> data;

	public List<CircleRealData> getReallyCircleData() {
		return data;
	}

	/**
	 * 实际的圈子数据
	 */
	public static class CircleRealData implements ISubBean {

		@PropertyField(name = "attentionCount", token = 1, negligible = true)
		int attentionCount;
		@PropertyField(name = "attentioned", token = 7)
		public boolean attentioned;
		@PropertyField(name = "recommend", token = 7, negligible = true)
		boolean recommend;
		@PropertyField(name = "postCount", token = 1, negligible = true)
		int postCount;
		@PropertyField(name = "snsId")
		String circleId;
		@PropertyField(name = "snsName")
		String circleName;
		@PropertyField(name = "snsPhotoUrl")
		String photoUrl;
		@PropertyField(name = "snsSubject")
		String subject;
		@PropertyField(name = "todayPostCount", token = 1)
		int todayPostCount;

		public int getAttentionCount() {
			return attentionCount;
		}

		public boolean isAttentioned() {
			return attentioned;
		}

		public boolean isRecommend() {
			return recommend;
		}

		public int getPostCount() {
			return postCount;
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

		public int getTodayPostCount() {
			return todayPostCount;
		}

		/**
		 * Builds a debug string listing all nine fields in declaration order, using the Java names
		 * rather than the annotation names.
		 */
		@Override
		public String toString() {
			return "CircleRealData [attentionCount=" + attentionCount + ", attentioned=" + attentioned + ", recommend="
					+ recommend + ", postCount=" + postCount + ", circleId=" + circleId + ", circleName=" + circleName
					+ ", photoUrl=" + photoUrl + ", subject=" + subject + ", todayPostCount=" + todayPostCount + "]";
		}

	}

}
