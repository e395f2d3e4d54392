/*
 * Wraps one department name; DepartmentsEntity, DoctorDetailsInfoBean and DoctorTopListBean hold
 * lists of it.
 */
package com.lorvetro.doctor.bean;

public class DoctorDepartmentsEntity {

	/**
	 * departmentName : 骨科
	 */

	public String departmentName;

}
