package com.lorvetro.doctor.bean;

import java.util.List;

/**
 * One page of check templates.
 */
public class CheckMoudleListReault {

	/**
	 * Public with no initializer, so it is null until filled.
	 */
	public List<CheckMoudleList> list;
	private int totalPages;

	public int getTotalPages() {
		return totalPages;
	}
}
