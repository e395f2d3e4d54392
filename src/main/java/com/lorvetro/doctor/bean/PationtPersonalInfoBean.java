/*
 * Groups five kinds of personal history, fh, pmh, ph, ah and habit, alongside the patient id,
 * creator id, creation date and record id. Each kind has a public list of PationtPersonalInfo
 * entries plus a private id string and value string reached through accessors. The lists have no
 * accessors and stay null until assigned directly. Nothing here keeps a list in step with its
 * matching id or value field.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

public class PationtPersonalInfoBean {
	public List<PationtPersonalInfo> fh;
	/**
	 * fhId and fhValue are set independently of the fh list, so changing one leaves the others as
	 * they were.
	 */
	private String fhId;
	private String fhValue;

	/**
	 * The fields these accessors use are declared further down; field order does not matter to
	 * Java.
	 */
	public String getPersonalInfoId() {
		return personalInfoId;
	}

	public void setPersonalInfoId(String personalInfoId) {
		this.personalInfoId = personalInfoId;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getPmhValue() {
		return pmhValue;
	}

	public void setPmhValue(String pmhValue) {
		this.pmhValue = pmhValue;
	}

	public String getPhValue() {
		return phValue;
	}

	public void setPhValue(String phValue) {
		this.phValue = phValue;
	}

	public String getAhValue() {
		return ahValue;
	}

	public void setAhValue(String ahValue) {
		this.ahValue = ahValue;
	}

	public String getFhValue() {
		return fhValue;
	}

	public void setFhValue(String fhValue) {
		this.fhValue = fhValue;
	}

	public String getHabitValue() {
		return habitValue;
	}

	public void setHabitValue(String habitValue) {
		this.habitValue = habitValue;
	}

	private String createUserId;
	private String patientId;
	public List<PationtPersonalInfo> pmh;
	private String pmhId;
	private String pmhValue;
	private String createDate;
	private String personalInfoId;
	public List<PationtPersonalInfo> ph;
	private String phId;
	private String phValue;
	public List<PationtPersonalInfo> ah;
	private String ahId;
	private String ahValue;
	public List<PationtPersonalInfo> habit;
	private String habitId;
	private String habitValue;

	public String getFhId() {
		return fhId;
	}

	public void setFhId(String fhId) {
		this.fhId = fhId;
	}

	public String getHabitId() {
		return habitId;
	}

	public void setHabitId(String habitId) {
		this.habitId = habitId;
	}

	public String getPmhId() {
		return pmhId;
	}

	public void setPmhId(String pmhId) {
		this.pmhId = pmhId;
	}

	public String getPhId() {
		return phId;
	}

	public void setPhId(String phId) {
		this.phId = phId;
	}

	public String getAhId() {
		return ahId;
	}

	public void setAhId(String ahId) {
		this.ahId = ahId;
	}

}
