/*
 * Wraps a list of check report summaries on top of ResultInfo; each CheckReportData entry keeps
 * every field, the date included, as a String.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

public class CheckReportBean extends ResultInfo {

	public List<CheckReportData> data;

	public static class CheckReportData {

		public String barcode;
		public String date;
		public String hospitalId;
		public String ic;
		public String motherName;
		public String note;
		public String order;
		public String reportId;
		public String state;
		public String subject;
	}
}
