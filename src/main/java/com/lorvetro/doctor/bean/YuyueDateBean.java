/*
 * Holds one appointment record as strings: ids, patient and user details, hospital and department,
 * the booked date and day part, status fields, several history texts and a list of images. Every
 * field but imgList is private, with a getter and setter that store and return the value unchanged
 * and never check for null or format.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

public class YuyueDateBean {

	/**
	 * orderId and yyid are separate fields with their own accessors, and nothing here keeps them
	 * in step.
	 */
	private String orderId;
	private String hospitalName;
	private String userId;
	private String patientsId;
	private String userName;
	private String gender;
	/**
	 * cldSelected, cldSelectedId and cld are three independent strings; setting one leaves the
	 * others as they were.
	 */
	private String cldSelected;
	private String cldSelectedId;
	private String yyid;
	/**
	 * age is text rather than a number, so comparing two ages needs a parse that fails on empty or
	 * non-numeric input.
	 */
	private String age;
	private String department;
	private String dayPart;
	/**
	 * yuyueDate and dayPart are stored as given; nothing here parses them, so a malformed date is
	 * only noticed by the code that reads it.
	 */
	private String yuyueDate;
	private String status;
	private String illnessDesc;
	private String webAddr;
	/**
	 * pmh, obh, alh, fh, ph and pmr are free strings with plain accessors, and none is parsed or
	 * combined here.
	 */
	private String pmh;
	private String obh;
	private String alh;
	private String fh;
	private String ph;
	private String cld;
	private String pmr;
	/**
	 * onlineStatus is kept apart from status; each has its own setter, and neither changes the
	 * other.
	 */
	private String onlineStatus;
	private String userPhone;
	
	
	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getPmh() {
		return pmh;
	}

	public void setPmh(String pmh) {
		this.pmh = pmh;
	}

	public String getObh() {
		return obh;
	}

	public void setObh(String obh) {
		this.obh = obh;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getWebAddr() {
		return webAddr;
	}

	public void setWebAddr(String webAddr) {
		this.webAddr = webAddr;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getCldSelected() {
		return cldSelected;
	}

	public void setCldSelected(String cldSelected) {
		this.cldSelected = cldSelected;
	}

	public String getCldSelectedId() {
		return cldSelectedId;
	}

	public void setCldSelectedId(String cldSelectedId) {
		this.cldSelectedId = cldSelectedId;
	}

	public String getYyid() {
		return yyid;
	}

	public void setYyid(String yyid) {
		this.yyid = yyid;
	}

	/**
	 * imgList is a public field declared among the methods and has no accessor, so callers read
	 * and assign it directly. It is null until assigned.
	 */
	public List<PicBean> imgList;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPatientsId() {
		return patientsId;
	}

	public void setPatientsId(String patientsId) {
		this.patientsId = patientsId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getYuyueDate() {
		return yuyueDate;
	}

	public void setYuyueDate(String yuyueDate) {
		this.yuyueDate = yuyueDate;
	}

	public String getDayPart() {
		return dayPart;
	}

	public void setDayPart(String dayPart) {
		this.dayPart = dayPart;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getIllnessDesc() {
		return illnessDesc;
	}

	public void setIllnessDesc(String illnessDesc) {
		this.illnessDesc = illnessDesc;
	}

	public String getAlh() {
		return alh;
	}

	public void setAlh(String alh) {
		this.alh = alh;
	}

	public String getFh() {
		return fh;
	}

	public void setFh(String fh) {
		this.fh = fh;
	}

	public String getPh() {
		return ph;
	}

	public void setPh(String ph) {
		this.ph = ph;
	}

	public String getCld() {
		return cld;
	}

	public void setCld(String cld) {
		this.cld = cld;
	}

	public String getPmr() {
		return pmr;
	}

	public void setPmr(String pmr) {
		this.pmr = pmr;
	}

	public String getOnlineStatus() {
		return onlineStatus;
	}

	public void setOnlineStatus(String onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
}
