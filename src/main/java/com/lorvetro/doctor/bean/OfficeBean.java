package com.lorvetro.doctor.bean;

/**
 * Department of the hospital.
 */
public class OfficeBean {

	/**
	 * The department name, read only through getUnitsName.
	 */
	private String unitsName;

	public String getUnitsName() {
		return unitsName;
	}
}
