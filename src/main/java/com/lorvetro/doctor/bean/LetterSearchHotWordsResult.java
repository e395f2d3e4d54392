/*
 * Holds the list bound to the data key, each entry a KnowledgeWikipediaInfo with public id and
 * name strings; getData returns that list as parsed, with no filtering.
 */
package com.lorvetro.doctor.bean;

import com.zalritra.appframework.core.lib.json.ISubBean;
import com.zalritra.appframework.core.lib.json.PropertyField;

import java.util.List;

public class LetterSearchHotWordsResult extends ResultInfoTwo {
	@PropertyField(name = "data", negligible = true, nestedClass = KnowledgeWikipediaInfo.class)
	List<KnowledgeWikipediaInfo> data;

	public List<KnowledgeWikipediaInfo> getData() {
		return data;
	}

	public static class KnowledgeWikipediaInfo implements ISubBean {
		@PropertyField(name = "id", negligible = true)
		public String id;
		@PropertyField(name = "name", negligible = true)
		public String name;

	}
}
