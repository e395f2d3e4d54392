/*
 * Holds a list of pinned posts; each TopLetterData keeps an id annotated postId and a subject
 * annotated postSubject.
 */
package com.lorvetro.doctor.bean;

import com.zalritra.appframework.core.lib.json.ISubBean;
import com.zalritra.appframework.core.lib.json.PropertyField;

import java.util.List;

/**
 * 圈子置顶帖子记录
 */
public class CircleTopLetterResult extends ResultInfoTwo {

	/**
	 * Package-private with no setter, so outside the package only the getter reaches it.
	 */
	@PropertyField(name = "data", nestedClass = TopLetterData.class)
	List<TopLetterData> datas;

	public List<TopLetterData> getTopLetterDatas() {
		return datas;
	}

	/**
	 * 置顶帖子信息
	 */
	public static class TopLetterData implements ISubBean {

		@PropertyField(name = "postId")
		String id;

		@PropertyField(name = "postSubject")
		String subject;

		public String getId() {
			return id;
		}

		public String getSubject() {
			return subject;
		}

		@Override
		public String toString() {
			return "TopLetterData [id=" + id + ", subject=" + subject + "]";
		}

	}

}
