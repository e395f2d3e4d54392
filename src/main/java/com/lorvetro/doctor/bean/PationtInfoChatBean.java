/*
 * Patient summary held in public string fields, with no accessors or checks.
 */
package com.lorvetro.doctor.bean;

public class PationtInfoChatBean {
	public String patientAge;
	public String patientName;
	public String patientGender;
	public String patientsId;
	public String createDate;
	public String patientBirthday;
}
