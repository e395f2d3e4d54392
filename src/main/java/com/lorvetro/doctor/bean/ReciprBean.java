/*
 * Holds the patient and visit details printed with a prescription as read-only strings. Nothing in
 * the class assigns them.
 */
package com.lorvetro.doctor.bean;

/**
 * Patient and visit of a prescription.
 */
public class ReciprBean {

	private String patientName;
	private String patientSex;
	/**
	 * Age and created time are text, so callers must parse them before calculating.
	 */
	private String patientAge;
	private String sourceOrderCreatedTime;
	private String departmentName;
	private String hospitalName;
	private String diagnose;
	private String treatment;

	public String getPatientName() {
		return patientName;
	}

	public String getPatientSex() {
		return patientSex;
	}

	public String getPatientAge() {
		return patientAge;
	}

	public String getSourceOrderCreatedTime() {
		return sourceOrderCreatedTime;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public String getDiagnose() {
		return diagnose;
	}

	public String getTreatment() {
		return treatment;
	}
}
