/*
 * Wraps one department name; CollectInteractBean entries hold lists of these.
 */
package com.lorvetro.doctor.bean;

public class DoctorDepartments {

	/**
	 * departmentName : 骨科
	 */

	public String departmentName;
}
