/*
 * Maps a response that lists knowledge categories. Each entry has an id, a name, a parent id and
 * level values that place it in a hierarchy. The list has package access and only a getter, so
 * code outside the package can read it but cannot assign it. Each entry is bound by annotation and
 * exposed through plain accessors.
 */
package com.lorvetro.doctor.bean;

import com.zalritra.appframework.core.lib.json.ISubBean;
import com.zalritra.appframework.core.lib.json.PropertyField;

import java.util.List;

public class KnowledgeWikipediaResult extends ResultInfoTwo {

	/**
	 * id : 405
	 * name : 心身疾病
	 * parentId : 387
	 * levelSeq : 3
	 * levelIndex : 0
	 */
	@PropertyField(name = "data",negligible = true, nestedClass = KnowledgeWikipediaInfo.class)
	List<KnowledgeWikipediaInfo>data;

	/**
	 * Returns the list reference as held, not a copy, so changes the caller makes show up in this
	 * result.
	 */
	public List<KnowledgeWikipediaInfo> getData() {
		return data;
	}

	public static class KnowledgeWikipediaInfo implements ISubBean {

		@PropertyField(name = "id",negligible = true)
		String	    id;
		
		@PropertyField(name = "name",negligible = true)
		String      name;
		
		@PropertyField(name = "parentId",negligible = true)
		String	    parentId;
		
		@PropertyField(name = "levelSeq",negligible = true)
		String      levelSeq;
		
		@PropertyField(name = "levelIndex",negligible = true)
		String      levelIndex;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * The parent id is a String like the other ids, so hierarchy lookups compare text rather
		 * than numbers.
		 */
		public String getParentId() {
			return parentId;
		}

		public void setParentId(String parentId) {
			this.parentId = parentId;
		}

		public String getLevelSeq() {
			return levelSeq;
		}

		public void setLevelSeq(String levelSeq) {
			this.levelSeq = levelSeq;
		}

		public String getLevelIndex() {
			return levelIndex;
		}

		public void setLevelIndex(String levelIndex) {
			this.levelIndex = levelIndex;
		}
	}

	
}
