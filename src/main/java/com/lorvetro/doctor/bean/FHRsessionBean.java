package com.lorvetro.doctor.bean;

/**
 * Chat session of a fetal monitor report.
 */
public class FHRsessionBean {

	private String sessionId;
	private String roomId;
	/**
	 * The status is text, so compare it as a string, not as a number.
	 */
	private String sessionStatus;

	public String getSessionId() {
		return sessionId;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getSessionStatus() {
		return sessionStatus;
	}
}
