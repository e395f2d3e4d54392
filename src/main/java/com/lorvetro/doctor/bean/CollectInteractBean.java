/*
 * Holds a page of collected items with a message, status and total count; each collectCls entry
 * mixes doctor details, session times and pricing, all as Strings, plus a list of departments.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

/**
 * 收藏列表
 */
public class CollectInteractBean {

	public String msg;
	public String status;
	public int totals;
	public List<collectCls> data;

	/**
	 * A non-static inner class, so an instance needs an enclosing CollectInteractBean to be
	 * constructed.
	 */
	public class collectCls {

		public String anchorman;
		public String collectionId;
		public String collectionModule;
		public String collectionRecordId;
		public String doctorAvatarUrl;
		public String doctorDescription;
		public String doctorGood;
		public String doctorId;
		public String doctorName;
		public String doctorPosition;
		public String endTime;
		public String hospitalName;
		public String id;
		public String integral;
		public String joined;
		public String logo;
		public String miniLogo;
		public String payType;
		public String rmb;
		public String readTimes;
		public String roomId;
		public String sessionDate;
		public String startTime;
		public String status;
		public String subject;
		public String type;
		public List<DoctorDepartments> doctorDepartments;
	}
}
