package com.lorvetro.doctor.bean;

/**
 * Patient made or found by the add patient screen.
 */
public class EPatientBean {

	/**
	 * Patient id; there is no setter, so it is only read through getId.
	 */
	private String id;

	public String getId() {
		return id;
	}
}
