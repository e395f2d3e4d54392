/*
 * Carries one paid question's order fields as read-only strings. Nothing in the class assigns
 * them, so every getter returns null until the object is filled from outside.
 */
package com.lorvetro.doctor.bean;

/**
 * Paid question (图文问诊) of the order list.
 */
public class MyOrderQuestion {

	private String id;
	private String orderStatus;
	private String patientName;
	private String patientSex;
	private String patientAge;
	private String doctorName;
	/**
	 * The count is kept as text, so callers must parse it before doing arithmetic.
	 */
	private String communicateTimes;

	public String getId() {
		return id;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getPatientName() {
		return patientName;
	}

	public String getPatientSex() {
		return patientSex;
	}

	public String getPatientAge() {
		return patientAge;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getCommunicateTimes() {
		return communicateTimes;
	}
}
