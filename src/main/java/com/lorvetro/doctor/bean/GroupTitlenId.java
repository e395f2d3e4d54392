package com.lorvetro.doctor.bean;

/**
 * Title and id of a circle category tab.
 */
public class GroupTitlenId {

	/**
	 * Both fields have setters, so a tab can be made without a reply.
	 */
	private String id;
	private String name;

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
}
