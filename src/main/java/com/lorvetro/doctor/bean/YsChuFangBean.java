/*
 * Holds one page of prescriptions awaiting audit. Each entry carries the header id, names and
 * status text needed for a list row.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

/**
 * One page of prescriptions to audit (药师审方).
 */
public class YsChuFangBean {

	private List<ContentBean> content;

	public List<ContentBean> getContent() {
		return content;
	}

	/**
	 * All fields are read-only strings that the class never assigns.
	 */
	public static class ContentBean {

		/**
		 * The key that identifies the prescription when its detail is requested.
		 */
		private String orderHeaderId;
		private String doctorName;
		private String patientName;
		private String departmentText;
		private String createdDate;
		private String statusText;

		public String getOrderHeaderId() {
			return orderHeaderId;
		}

		public String getDoctorName() {
			return doctorName;
		}

		public String getPatientName() {
			return patientName;
		}

		public String getDepartmentText() {
			return departmentText;
		}

		public String getCreatedDate() {
			return createdDate;
		}

		public String getStatusText() {
			return statusText;
		}
	}
}
