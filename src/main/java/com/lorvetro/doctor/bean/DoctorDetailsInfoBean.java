/*
 * Holds a doctor detail result: a status block with msg, code, status and totals, plus one
 * DataEntity with the doctor's profile and consultation settings. getUnitsName turns the
 * department list into one display string.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

/**
 * 医生详情头部信息
 */
public class DoctorDetailsInfoBean {

	public DataEntity data;
	public String msg;
	public int code;
	public String status;
	public int totals;

	public static class DataEntity {
		public String advisoryCount;
		public String avatarUrl;
		public String avgScore;
		public String commentCount;
		public String description;
		public String doctorId;
		public String doctorName;
		public DoctorZxSettingEntity doctorZxSetting;
		public String ext1;
		public String gender;
		public String good;
		public String hospitalId;
		public String hospitalName;
		/**
		 * lat is a double while lng is a String, so the two coordinates are read in different
		 * ways.
		 */
		public double lat;
		public String lng;
		public String office;
		public int attentionCount;
		public List<DoctorDepartmentsEntity> unitsName;
		public String userName;

		public static class DoctorZxSettingEntity {
			public Object audioPrice;
			public String commissionRatio;
			public Object doctor;
			public String doctorId;
			public String freeClinic;
			public String freeTimes; // 每周免费次数
			public String remainTimes; // 每周剩余免费次数
			public String str1;
			public Object str2;
			public String twPrice;
			public Object videoPrice;
			public String weeks;
			public String workTime;
			public String zxAudio;
			public String zxStatus;
			public String zxTw;
			public String zxVideo;
		}

		/**
		 * Appends each department name followed by 、, then drops the final character to remove the
		 * trailing separator, so 骨科 and 妇科 give 骨科、妇科 and an empty list gives "". A null unitsName
		 * throws NullPointerException.
		 */
		public String getUnitsName() {
			StringBuilder sb = new StringBuilder();

			for (DoctorDepartmentsEntity docdep : unitsName) {
				sb.append(docdep.departmentName);
				sb.append("、");
			}
			if (0 < sb.length()) {
				sb.setLength(sb.length() - 1);
			}
			return sb.toString();
		}
	}
}
