/*
 * Holds a doctor's profile together with friend-request fields: target, requester, request text
 * and status. Every field except doctorId is read-only here.
 */
package com.lorvetro.doctor.bean;

/**
 * Friend (or friend request) detail of a doctor.
 */
public class FriendConfirmInfoBean {

	private String targetId;
	private String requestUserId;
	private String requestInfo;
	/** Friend state; "0" shows the request views. */
	private String status;
	private String userName;
	private String doctorName;
	private String gender;
	private String avatarUrl;
	private String hospitalName;
	private String unitsName;
	private String good;
	/**
	 * Public and without a getter, unlike the other fields, so callers read it directly. It is
	 * separate from targetId and requestUserId, and nothing here relates them.
	 */
	public String doctorId;

	public String getTargetId() {
		return targetId;
	}

	public String getRequestUserId() {
		return requestUserId;
	}

	public String getRequestInfo() {
		return requestInfo;
	}

	public String getStatus() {
		return status;
	}

	public String getUserName() {
		return userName;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getGender() {
		return gender;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public String getUnitsName() {
		return unitsName;
	}

	public String getGood() {
		return good;
	}
}
