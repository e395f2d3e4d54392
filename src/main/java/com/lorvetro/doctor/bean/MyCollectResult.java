/*
 * Holds a user's list of saved items on top of ResultInfoTwo. Each MyCollectData entry carries the
 * item's content, date, ids, module and subject, plus the collector's avatar, name and level. The
 * PropertyField annotations give each field its key name, and the list field also names its
 * element class. The list has a getter only, so it is filled outside this class.
 */
package com.lorvetro.doctor.bean;

import com.zalritra.appframework.core.lib.json.ISubBean;
import com.zalritra.appframework.core.lib.json.PropertyField;

import java.util.List;

/**
 * 我的收藏列表
 */
public class MyCollectResult extends ResultInfoTwo {

    /**
     * The key "data" matches the field name, and nestedClass passes MyCollectData as the element
     * class of the list.
     */
    @PropertyField(name = "data", nestedClass = MyCollectData.class)
	private List<MyCollectData> data;

	/**
	 * Named after the element type rather than the field. Returns the held list itself, or null if
	 * it was never filled.
	 */
	public List<MyCollectData> getMyCollectData() {
		return data;
	}

	/**
	 * Static nested and marked ISubBean; every one of its fields carries negligible = true.
	 */
	public static class MyCollectData implements ISubBean {

        @PropertyField(name = "collectionContent", negligible = true)
		private String collectionContent;
        @PropertyField(name = "collectionDate", negligible = true)
		private String collectionDate;
        @PropertyField(name = "collectionId", negligible = true)
		private String collectionId;
        @PropertyField(name = "collectionModule", negligible = true)
		private String collectionModule;
        @PropertyField(name = "collectionRecordId", negligible = true)
		private String collectionRecordId;
        @PropertyField(name = "collectionSubject", negligible = true)
		private String collectionSubject;
        @PropertyField(name = "collectorAvatarUrl", negligible = true)
		private String collectorAvatarUrl;
        @PropertyField(name = "collectorFullName", negligible = true)
		private String collectorFullName;
        @PropertyField(name = "levelName", negligible = true)
		private String levelName;

		/**
		 * levelName has a getter but no setter, unlike the other fields of this class.
		 */
		public String getLevelName() {
			return levelName;
		}

		public String getCollectionContent() {
			return collectionContent;
		}

		public void setCollectionContent(String collectionContent) {
			this.collectionContent = collectionContent;
		}

		public String getCollectionDate() {
			return collectionDate;
		}

		public void setCollectionDate(String collectionDate) {
			this.collectionDate = collectionDate;
		}

		public String getCollectionId() {
			return collectionId;
		}

		public void setCollectionId(String collectionId) {
			this.collectionId = collectionId;
		}

		public String getCollectionModule() {
			return collectionModule;
		}

		public void setCollectionModule(String collectionModule) {
			this.collectionModule = collectionModule;
		}

		public String getCollectionRecordId() {
			return collectionRecordId;
		}

		public void setCollectionRecordId(String collectionRecordId) {
			this.collectionRecordId = collectionRecordId;
		}

		public String getCollectionSubject() {
			return collectionSubject;
		}

		public void setCollectionSubject(String collectionSubject) {
			this.collectionSubject = collectionSubject;
		}

		public String getCollectorAvatarUrl() {
			return collectorAvatarUrl;
		}

		public void setCollectorAvatarUrl(String collectorAvatarUrl) {
			this.collectorAvatarUrl = collectorAvatarUrl;
		}

		public String getCollectorFullName() {
			return collectorFullName;
		}

		public void setCollectorFullName(String collectorFullName) {
			this.collectorFullName = collectorFullName;
		}
	}

}
