package com.lorvetro.doctor.bean;

/**
 * Prescription of the prescription list (处方笺管理). Entries of the clinic list use the public fields, entries of the mini-program list (orderHeaderId set) the private ones.
 */
public class ChuFangListBean {

	private String id;
	/**
	 * A set orderHeaderId marks a mini-program entry; read these private fields then, and the
	 * public ones otherwise.
	 */
	private String orderHeaderId;
	private String orderHeaderNumber;
	private String patientName;
	private String patientAvatar;
	/**
	 * Kept as text as received; nothing here maps it to a status.
	 */
	private String statusCode;
	private String createdDate;
	public String orderId;
	public String recipeId;
	public String fullName;
	public String orderNum;
	public String avatar;
	/**
	 * Not the same field as createdDate above. Each list fills its own one, so do not mix them.
	 */
	public String createDate;
	/** true when the prescription is stamped (签章). */
	public boolean imgDataFlag;

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderHeaderId() {
		return orderHeaderId;
	}

	public void setOrderHeaderId(String orderHeaderId) {
		this.orderHeaderId = orderHeaderId;
	}

	public String getOrderHeaderNumber() {
		return orderHeaderNumber;
	}

	public void setOrderHeaderNumber(String orderHeaderNumber) {
		this.orderHeaderNumber = orderHeaderNumber;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getPatientAvatar() {
		return patientAvatar;
	}

	public void setPatientAvatar(String patientAvatar) {
		this.patientAvatar = patientAvatar;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}
}
