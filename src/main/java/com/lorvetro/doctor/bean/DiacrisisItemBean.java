/*
 * Holds one consultation record row, with private fields and a getter and setter for each,
 * covering the patient, timing, status and related ids.
 */
package com.lorvetro.doctor.bean;

/**
 * 问诊记录ListItem实体
 */
public class DiacrisisItemBean {

	/**
	 * Named get rather than is, although it returns a boolean; the field itself is declared at the
	 * end of the class.
	 */
	public boolean getComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	private String userName;// 用户名
	private String time;// 答复时间
	private String age;// 年龄
	private String gender;// 性别
	private String userId;// 用户ID
	private String dayPart;// 9:00:00-10:40:20
	/**
	 * Initialised to an empty string, so its getter returns "" rather than null before a setter
	 * runs; every other String field starts null.
	 */
	private String communicationStartTime = "";
	/**
	 * Kept as a String, so callers compare against text such as "3" rather than an int.
	 */
	private String yyStatus;// 1等待，2进行中，3结束,
	/**
	 * Nothing here enforces the rule that recipeId is set only when yyStatus is 3; the setters
	 * accept any value at any time.
	 */
	private String recipeId;// 当YY_STATUS=3时，这个字段才有
	private String recipeDoctorImg;// 当YY_STATUS=3时，这个字段才有，医生头像
	/**
	 * Also text, so the consultation types are compared as the strings "1", "2" and "3".
	 */
	private String zxType;// 1图文 2语音 3视频
	private String orderId;// 接口2需要这个ID
	private String yuyueCheckId;
	private String yuyueCheckDoctorImg;
	public String getYuyueCheckDoctorImg() {
		return yuyueCheckDoctorImg;
	}

	public void setYuyueCheckDoctorImg(String yuyueCheckDoctorImg) {
		this.yuyueCheckDoctorImg = yuyueCheckDoctorImg;
	}

	public String getYuyueCheckId() {
		return yuyueCheckId;
	}

	public void setYuyueCheckId(String yuyueCheckId) {
		this.yuyueCheckId = yuyueCheckId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getZxType() {
		return zxType;
	}

	public void setZxType(String zxType) {
		this.zxType = zxType;
	}

	public String getRecipeDoctorImg() {
		return recipeDoctorImg;
	}

	public void setRecipeDoctorImg(String recipeDoctorImg) {
		this.recipeDoctorImg = recipeDoctorImg;
	}

	public String getRecipeId() {
		return recipeId;
	}

	public void setRecipeId(String recipeId) {
		this.recipeId = recipeId;
	}

	public String getYyStatus() {
		return yyStatus;
	}

	public void setYyStatus(String yyStatus) {
		this.yyStatus = yyStatus;
	}

	public String getCommunicationStartTime() {
		return communicationStartTime;
	}

	public void setCommunicationStartTime(String communicationStartTime) {
		this.communicationStartTime = communicationStartTime;
	}

	public String getDayPart() {
		return dayPart;
	}

	public void setDayPart(String dayPart) {
		this.dayPart = dayPart;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	private String userAvatarUrl;

	public String getUserAvatarUrl() {
		return userAvatarUrl;
	}

	public void setUserAvatarUrl(String userAvatarUrl) {
		this.userAvatarUrl = userAvatarUrl;
	}

	/**
	 * Defaults to false until setComplete is called.
	 */
	private boolean complete;

}
