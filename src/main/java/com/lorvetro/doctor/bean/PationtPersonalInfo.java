package com.lorvetro.doctor.bean;

/**
 * One entry of a patient history list (family, past, allergy history, habits).
 */
public class PationtPersonalInfo {

	/**
	 * The text of the history entry, read only through getName.
	 */
	private String name;

	public String getName() {
		return name;
	}
}
