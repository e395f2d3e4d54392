/*
 * Holds one check report's header fields plus its list of result items; the header Strings start
 * as empty strings, so unset ones read as "" rather than null.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

public class CheckReportDetails {

	public Object checkReport;
	/**
	 * Not initialised, so it stays null until assigned, unlike the String fields below it.
	 */
	public List<CheckReportDetailItemsEntity> checkReportDetailItems;
	public String checkReportDetailId = "";
	public String sex = "";
	public String diagnoses = "";
	public String department = "";
	public String orderName = "";
	public String hospitalId = "";
	public String type = "";
	public String doctor = "";
	public String cardNo = "";
	public String patientId = "";
	public String specimen = "";
	public String age = "";
	public String name = "";
	public String barCode = "";
	public String createDate = "";
	public String motherId = "";

	/**
	 * A non-static inner class, so creating one directly needs an enclosing CheckReportDetails
	 * instance; all its fields start null.
	 */
	public class CheckReportDetailItemsEntity {
		public String cellQuantity;
		public Object checkReportDetail;
		public String checkReportDetailId;
		public String checkReportDetailItemId;
		public String createDate;
		public String lmp;
		public String makeGlass;
		public String ranges;
		public String result;
		public String resultFlag;
		public String sort;
		public String specimenEstimate;
		public String specimenSource;
		public String tbs;
		public String testCode;
		public String testName;
		public String units;
	}
}
