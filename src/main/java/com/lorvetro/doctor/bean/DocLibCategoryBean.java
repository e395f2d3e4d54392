package com.lorvetro.doctor.bean;

/**
 * A category row sitting directly on the result, with no data wrapper.
 */
public class DocLibCategoryBean extends ResultInfo{

	/**
	 * categoryName : 妇科
	 * categoryId : EC_6122
	 * formatCode : EC_6122
	 * parentId : EC_6121
	 * levelIndex : EC_6121-EC_6122
	 * levelSeq : 1
	 */

	public String categoryName;
	public String categoryId;
	public String formatCode;
	public String parentId;
	/**
	 * levelIndex joins parentId and categoryId with a hyphen, as the example above shows.
	 */
	public String levelIndex;
	public String levelSeq;

}
