/*
 * Holds a single-item reply whose Data describes one session, with doctor details, stream URLs,
 * times and a department list; DoctorDepartments here holds only a departmentName.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

public class LiveResultBaen {

	public int code;
	public String status;
	public String msg;
	public int totals;
	public Data data;

	public class Data {

		public String id;
		public String subject;
		public String introduce;
		public String partnerName;
		public String partnerDesc;
		public String doctorId;
		public String doctorName;
		public String hospitalName;
		public String doctorAvatarUrl;
		public String doctorPosition;
		public String doctorDescription;
		public String integral;
		public String readTimes;
		public String rmb;
		public String doctorGood;
		public String storyUrl;
		/**
		 * joined is an int here but a String in LiveContList.ListEntity, and collected is a
		 * String, so values from the two shapes need conversion before they are compared.
		 */
		public int joined;
		public String collected;
		public String status;
		public String type;
		public String roomId;
		public String rtmpPlayUrl;
		public String hlsPlayUrl;
		public String startTime;
		public String endTime;
		public String sessionDate;
		public String payType;
		public String miniLogo;
		public String logo;
		public String anchorman;
		public List<DoctorDepartments> doctorDepartments;

	}

	public class DoctorDepartments {
		public String departmentName;

	}
}
