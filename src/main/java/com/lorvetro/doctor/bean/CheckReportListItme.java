/*
 * One check report list row, with all eight fields held as Strings.
 */
package com.lorvetro.doctor.bean;

public class CheckReportListItme {

	public String barcode, checkReportId, createDate, date, motherId, note,
			order, state;
}
