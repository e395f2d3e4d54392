package com.lorvetro.doctor.bean;

/**
 * Patients found on the mini-program.
 */
public class XcxQueryPatientBean {



	/**
	 * The outer class has no members; only this nested class carries patient data, and it does not
	 * depend on an outer instance.
	 */
	public static class ContentBean {

		private String id;
		private String userId;
		private String username;
		private String userRealName;
		private String name;
		private String gender;
		/**
		 * Identity card and phone are read-only text, exposed as stored with no masking in this
		 * class.
		 */
		private String identityCard;
		private String phone;
		/** true for the account holder himself. */
		private boolean master;

		public String getId() {
			return id;
		}

		public String getUserId() {
			return userId;
		}

		public String getUsername() {
			return username;
		}

		public String getUserRealName() {
			return userRealName;
		}

		public String getName() {
			return name;
		}

		public String getGender() {
			return gender;
		}

		public String getIdentityCard() {
			return identityCard;
		}

		public String getPhone() {
			return phone;
		}

		public boolean isMaster() {
			return master;
		}
	}
}
