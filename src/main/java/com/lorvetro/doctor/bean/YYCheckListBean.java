package com.lorvetro.doctor.bean;

/**
 * Check or examination put on an appointment (预约检查单), read from the server list.
 */
public class YYCheckListBean {

	private String checkId;
	/** Name of the check as stored on the appointment. */
	private String ext2;
	/**
	 * This is null unless filled; check it before reading examineName.
	 */
	private Examine examine;

	public String getCheckId() {
		return checkId;
	}

	public String getExt2() {
		return ext2;
	}

	public Examine getExamine() {
		return examine;
	}

	/**
	 * The check item the entry points to.
	 */
	public static class Examine {

		/**
		 * A public field with no getter, read and written directly.
		 */
		public String examineName;
	}
}
