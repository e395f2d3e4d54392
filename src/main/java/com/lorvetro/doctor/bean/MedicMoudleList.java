/*
 * Read-only template id and name; nothing in the class assigns them, so both read null until
 * filled from outside.
 */
package com.lorvetro.doctor.bean;

/**
 * Prescription template (药品处方模板).
 */
public class MedicMoudleList {

	private String tmpid;
	private String tempName;

	public String getTmpid() {
		return tmpid;
	}

	public String getTempName() {
		return tempName;
	}
}
