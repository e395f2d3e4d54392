/*
 * Holds one patient's record as a plain mutable object. Each field has a getter and setter that
 * read or write it directly, with no validation, copying or derived values. Most fields are
 * strings, several are typed Object and keep whatever runtime value is assigned, and imgList has a
 * wildcard element type. The six history fields ph, pmh, fh, habit, ah and alh start as empty
 * strings, so their getters return "" instead of null on a fresh instance.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

public class PatientDetailBean {
 
	/**
	 * Age is kept as text, so any comparison or arithmetic needs the caller to parse it. A
	 * non-numeric value is stored without complaint.
	 */
	private String age;
	private String userId;
	private String dayPart; 
	
	private String gender;
	private String userName;
	private String userPhone;
	private String doctorName;
	private String createDate;
	private String orderId;
	/**
	 * Typed Object, like several fields below. The getter hands back exactly what was set, so
	 * callers must check the runtime type before casting.
	 */
	private Object office;
	private String yyid;
	private String status;
	private Object cldSelectedId;
	private Object syncHis;
	private Object image;
	private Object qrCode;
	private Object hpc;
	private Object cldSelected;
	private String hospitalPharmacy;
	private Object hisId;
	private Object ext1;
	private String ext2;
	private String doctorId;
	/**
	 * The count is held as a string, so it must be parsed before use; null means it was never set.
	 */
	private String callTimes;
	private String hospitalName;
	private String obh;
	private String illnessDesc;
	private String yuyueDate;
	/**
	 * Because of the empty-string default, getPh returns "" rather than null until setPh is
	 * called. Calling setPh(null) replaces the default and brings back null.
	 */
	private String ph="";
	/**
	 * Elements can only be read as Object because of the wildcard. getImgList returns the very
	 * list passed to setImgList, so changes made through either reference are shared.
	 */
	private List<?> imgList;
	private String department;
	private String hospitalId;
	private Object pmr;
	private Object aic;
	private String onlineStatus;
	private Object syncHisFee;
	private String answered;
	private String noticed;
	private Object cld;
	private String patientsId;
	/**
	 * Same empty-string default as ph; the same holds for fh, habit, ah and alh below.
	 */
	private String pmh="";//既往病史
	private String fh="";//	家族史
	private String habit="";//	生活习惯
	private String ah="";//月经史
	private String alh="";//	过敏史
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getHospitalId() {
		return hospitalId;
	}
	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}
	public Object getPmr() {
		return pmr;
	}
	public void setPmr(Object pmr) {
		this.pmr = pmr;
	}
	public Object getAic() {
		return aic;
	}
	public void setAic(Object aic) {
		this.aic = aic;
	}
	public String getOnlineStatus() {
		return onlineStatus;
	}
	public void setOnlineStatus(String onlineStatus) {
		this.onlineStatus = onlineStatus;
	}
	public Object getSyncHisFee() {
		return syncHisFee;
	}
	public void setSyncHisFee(Object syncHisFee) {
		this.syncHisFee = syncHisFee;
	}
	public String getAnswered() {
		return answered;
	}
	public void setAnswered(String answered) {
		this.answered = answered;
	}
	public String getNoticed() {
		return noticed;
	}
	public void setNoticed(String noticed) {
		this.noticed = noticed;
	}
	public Object getCld() {
		return cld;
	}
	public void setCld(Object cld) {
		this.cld = cld;
	}
	
	public String getPmh() {
		return pmh;
	}
	public String getPatientsId() {
		return patientsId;
	}
	public void setPatientsId(String patientsId) {
		this.patientsId = patientsId;
	}
	public String getFh() {
		return fh;
	}
	/**
	 * Returns null until setAge is called, since age has no default, unlike the history fields.
	 */
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getDayPart() {
		return dayPart;
	}
	public void setDayPart(String dayPart) {
		this.dayPart = dayPart;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserPhone() {
		return userPhone;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
	public String getDoctorName() {
		return doctorName;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public Object getOffice() {
		return office;
	}
	public void setOffice(Object office) {
		this.office = office;
	}
	public String getAlh() {
		return alh;
	}
	public void setAlh(String alh) {
		this.alh = alh;
	}
	public String getYyid() {
		return yyid;
	}
	public void setYyid(String yyid) {
		this.yyid = yyid;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public Object getCldSelectedId() {
		return cldSelectedId;
	}
	public void setCldSelectedId(Object cldSelectedId) {
		this.cldSelectedId = cldSelectedId;
	}
	public Object getSyncHis() {
		return syncHis;
	}
	public void setSyncHis(Object syncHis) {
		this.syncHis = syncHis;
	}
	public Object getImage() {
		return image;
	}
	public void setImage(Object image) {
		this.image = image;
	}
	public Object getQrCode() {
		return qrCode;
	}
	public void setQrCode(Object qrCode) {
		this.qrCode = qrCode;
	}
	public Object getHpc() {
		return hpc;
	}
	public void setHpc(Object hpc) {
		this.hpc = hpc;
	}
	public Object getCldSelected() {
		return cldSelected;
	}
	public void setCldSelected(Object cldSelected) {
		this.cldSelected = cldSelected;
	}
	public String getHospitalPharmacy() {
		return hospitalPharmacy;
	}
	public void setHospitalPharmacy(String hospitalPharmacy) {
		this.hospitalPharmacy = hospitalPharmacy;
	}
	public Object getHisId() {
		return hisId;
	}
	public void setHisId(Object hisId) {
		this.hisId = hisId;
	}
	public Object getExt1() {
		return ext1;
	}
	public void setExt1(Object ext1) {
		this.ext1 = ext1;
	}
	public String getExt2() {
		return ext2;
	}
	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}
	public String getDoctorId() {
		return doctorId;
	}
	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}
	public String getCallTimes() {
		return callTimes;
	}
	public void setCallTimes(String callTimes) {
		this.callTimes = callTimes;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public String getObh() {
		return obh;
	}
	public void setObh(String obh) {
		this.obh = obh;
	}
	public String getIllnessDesc() {
		return illnessDesc;
	}
	public void setIllnessDesc(String illnessDesc) {
		this.illnessDesc = illnessDesc;
	}
	public String getYuyueDate() {
		return yuyueDate;
	}
	public void setYuyueDate(String yuyueDate) {
		this.yuyueDate = yuyueDate;
	}
	
	public String getPh() {
		return ph;
	}
	/**
	 * Returns the stored list itself, not a copy, or null if setImgList was never called.
	 */
	public List<?> getImgList() {
		return imgList;
	}
	public void setImgList(List<?> imgList) {
		this.imgList = imgList;
	}
	/**
	 * There is no null or empty check, so whatever is passed, null included, replaces the ""
	 * default. Code reading getPmh cannot rely on a non-null result after this has been called.
	 */
	public void setPmh(String pmh) {
		this.pmh = pmh;
	}
	public void setFh(String fh) {
		this.fh = fh;
	}
	public String getHabit() {
		return habit;
	}
	public void setHabit(String habit) {
		this.habit = habit;
	}
	public String getAh() {
		return ah;
	}
	public void setAh(String ah) {
		this.ah = ah;
	}
	public void setPh(String ph) {
		this.ph = ph;
	}
	
}
