package com.lorvetro.doctor.bean;

import java.util.ArrayList;

/**
 * One page of the diagnosis dictionary.
 */
public class DiagnoseListResaultBean {

	/**
	 * Public with no initializer, so it is null until filled.
	 */
	public ArrayList<DiagnoseList> list;
	private int totalPages;

	public int getTotalPages() {
		return totalPages;
	}
}
