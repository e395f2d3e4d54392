/*
 * Holds the doctors found by a search. Each DocInfoBean gives a read-only id, name, gender,
 * avatar, hospital and job title, plus a public list of department entries.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

/**
 * Doctor search result (搜索医生).
 */
public class DocListResaultBean {

	public List<DocInfoBean> list;

	public static class DocInfoBean {

		private String doctorId;
		private String doctorName;
		private String gender;
		private String avatarUrl;
		private String hospitalName;
		/** Job title. */
		private String office;
		/**
		 * Public and without an initializer, so it is null unless something fills it. Each units
		 * entry holds only a department name.
		 */
		public List<units> unitsName;

		public String getDoctorId() {
			return doctorId;
		}

		public String getDoctorName() {
			return doctorName;
		}

		public String getGender() {
			return gender;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public String getHospitalName() {
			return hospitalName;
		}

		public String getOffice() {
			return office;
		}

		/**
		 * Department of the doctor.
		 */
		public static class units {

			public String departmentName;
		}
	}
}
