package com.lorvetro.doctor.bean;

import java.util.List;

/**
 * One page of the patient list (我的患者).
 */
public class SuffererInfoBean {

	/**
	 * This public field is never initialized here, so it stays null unless the reply fills it;
	 * check it before iterating.
	 */
	public List<InspectItemBean> list;
	/**
	 * A primitive, so it is 0 when the reply lacks it, not 1.
	 */
	private int totalPages;

	public int getTotalPages() {
		return totalPages;
	}

	/**
	 * One patient entry: an appointment (yyid set) or a clinic record.
	 */
	public static class InspectItemBean {

		/** Appointment id; empty for clinic records. */
		private String yyid;
		/** "0" booked, "2" done, "3" overdue. */
		private String status;
		private String userName;
		/** "1" male. */
		private String gender;
		/**
		 * Gender here uses "1" for male, while patientGender below uses "male" and "female";
		 * compare each field against its own encoding.
		 */
		private String age;
		private String yuyueDate;
		/** Appointment time ("HH:mm:ss"). */
		private String ext2;
		/**
		 * The patient fields may be filled when userName, gender and age are not; read the set
		 * that matches the record.
		 */
		private String patientName;
		/** "male" / "female". */
		private String patientGender;
		private String patientAge;
		private String createDate;
		private String patientBirthday;
		/**
		 * These ids are Strings and stay null when absent, so compare them with equals and check
		 * for null.
		 */
		private String patientsId;
		private String roomId;
		private String interrogationId;
		/** Consultation type, passed on as "zxtype". */
		private String zxType;

		public String getPatientBirthday() {
			return patientBirthday;
		}

		public String getPatientsId() {
			return patientsId;
		}

		public String getRoomId() {
			return roomId;
		}

		public String getInterrogationId() {
			return interrogationId;
		}

		public String getZxType() {
			return zxType;
		}

		public String getYyid() {
			return yyid;
		}

		public String getStatus() {
			return status;
		}

		public String getUserName() {
			return userName;
		}

		public String getGender() {
			return gender;
		}

		public String getAge() {
			return age;
		}

		public String getYuyueDate() {
			return yuyueDate;
		}

		public String getExt2() {
			return ext2;
		}

		public String getPatientName() {
			return patientName;
		}

		public String getPatientGender() {
			return patientGender;
		}

		public String getPatientAge() {
			return patientAge;
		}

		public String getCreateDate() {
			return createDate;
		}
	}
}
