/*
 * Extends the shared result type with one check report's dates, subject and image list, carried in
 * a nested data object.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

public class HandlerCheckReportDetailResult extends ResultInfo{
	public CheckReportDetailData data;
	
	public static class CheckReportDetailData{
		public String createDate;
		public String checkDate;
		public String subject;
		public List<String> imageList;
	}
}
