package com.lorvetro.doctor.bean;

import java.util.ArrayList;

/**
 * One page of check items.
 */
public class ChecklistResaultBean {

	/**
	 * Public with no initializer, so it is null until filled.
	 */
	public ArrayList<ChecklistBean> list;
	private int totalPages;

	public int getTotalPages() {
		return totalPages;
	}
}
