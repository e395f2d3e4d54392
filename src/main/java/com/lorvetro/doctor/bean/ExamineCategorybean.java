package com.lorvetro.doctor.bean;

/**
 * Category of the check items, a tree linked by parentId ("0" for the top level).
 */
public class ExamineCategorybean {

	/**
	 * Child categories carry this id in their parentId, which links the tree.
	 */
	private String id;
	private String parentId;
	private String name;
	/** 1 selected in the category popup, 0 not. */
	public int IsSelect;

	public String getId() {
		return id;
	}

	public String getParentId() {
		return parentId;
	}

	public String getName() {
		return name;
	}
}
