package com.lorvetro.doctor.bean;

/**
 * Medicine category, a tree linked by parentId.
 */
public class MedicClassifyBean {

	private String categoryId;
	private String categoryName;
	/**
	 * Holds the categoryId of the parent; compare it as text.
	 */
	private String parentId;
	/** 1 selected in the category popup, 0 not. */
	public int IsSelect;

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getParentId() {
		return parentId;
	}
}
