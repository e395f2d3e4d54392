package com.lorvetro.doctor.bean;

import java.util.List;

/**
 * One page of fetal monitor reports.
 */
public class FhrListResultBean {

	private List<FhrReportBean> data;
	/**
	 * The server total used for paging; it does not depend on the size of data on this page.
	 */
	private int totals;

	public List<FhrReportBean> getData() {
		return data;
	}

	public int getTotals() {
		return totals;
	}
}
