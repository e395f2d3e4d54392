/*
 * Holds a hospital's record of a patient: name, gender, birthday, phone, ID number, medical
 * number, home address, and the hospital's id and name. All values are text and read-only.
 */
package com.lorvetro.doctor.bean;

/**
 * Patient record of the hospital (检查报告患者信息).
 */
public class InspectReportBean {

	private String patientName;
	/** "male" / "female". */
	private String patientGender;
	/** "yyyy-MM-dd". */
	private String patientBirthday;
	private String patientMobile;
	private String patientIdNumber;
	private String patientMedicalNumber;
	/**
	 * The field and its getter both keep the spelling Adress, so code looking either of them up
	 * must use that spelling.
	 */
	private String patientLiveAdress;
	private String patientHospitalId;
	private String patientHospitalName;

	public String getPatientName() {
		return patientName;
	}

	public String getPatientGender() {
		return patientGender;
	}

	public String getPatientBirthday() {
		return patientBirthday;
	}

	public String getPatientMobile() {
		return patientMobile;
	}

	public String getPatientIdNumber() {
		return patientIdNumber;
	}

	public String getPatientMedicalNumber() {
		return patientMedicalNumber;
	}

	public String getPatientLiveAdress() {
		return patientLiveAdress;
	}

	public String getPatientHospitalId() {
		return patientHospitalId;
	}

	public String getPatientHospitalName() {
		return patientHospitalName;
	}
}
