/*
 * Carries a patient's summary for one interrogation session: name, age, gender, birthday, patient
 * and interrogation ids, creation date and session status. All are strings exposed through getter
 * and setter pairs with no checks.
 */
package com.lorvetro.doctor.bean;

public class PationtInfoBean {
 

	/**
	 * Age and birthday are kept as separate strings, and nothing here derives one from the other,
	 * so a caller that updates one must update the other itself.
	 */
	private String patientAge;
	private String patientName;
	private String patientGender;
	private String patientsId;
	private String createDate;
	private String interrogationId;
	/**
	 * Free text; no set of allowed values is enforced here.
	 */
	private String sessionStatus;
	private String patientBirthday;
 

	public String getInterrogationId() {
		return interrogationId;
	}
	public void setInterrogationId(String interrogationId) {
		this.interrogationId = interrogationId;
	}
	public String getSessionStatus() {
		return sessionStatus;
	}
	public void setSessionStatus(String sessionStatus) {
		this.sessionStatus = sessionStatus;
	}
	public String getPatientAge() {
		return patientAge;
	}
	public void setPatientAge(String patientAge) {
		this.patientAge = patientAge;
	}
	public String getPatientName() {
		return patientName;
	}
	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}
	public String getPatientGender() {
		return patientGender;
	}
	public void setPatientGender(String patientGender) {
		this.patientGender = patientGender;
	}
	public String getPatientsId() {
		return patientsId;
	}
	public void setPatientsId(String patientsId) {
		this.patientsId = patientsId;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getPatientBirthday() {
		return patientBirthday;
	}
	public void setPatientBirthday(String patientBirthday) {
		this.patientBirthday = patientBirthday;
	}
	
}
