/*
 * Covers both kinds of home-list entry in one class. The question fields (orderId, patient data,
 * tags) and the chat-session fields (dialogueId, targetId, lastMessage, lastTime) sit side by
 * side, so any entry may leave either group null. All values are read-only except extension3.
 * Statuses, times and the removed flag arrive as strings and must be compared or parsed as text.
 */
package com.lorvetro.doctor.bean;

/**
 * One entry of the home list: a chat session or a paid question (图文问诊).
 */
public class QuesBean {

	private String id;
	private String userId;
	private String orderId;
	private String orderStatus;
	private String status;
	private String patientName;
	private String patientSex;
	private String patientAge;
	private String doctorName;
	private String communicateTimes;
	private String diagnose;
	private String comments;
	private String createTime;
	private String latestRecipeAuditStatus;
	/**
	 * These primitives read false whenever the source data leaves them out.
	 */
	private boolean hasRecipeTag;
	private boolean hasInspectionTag;
	private boolean hasNewQuestion;
	/**
	 * The session fields below are read-only and stay null for entries that are not chat sessions.
	 */
	private String dialogueId;
	private String targetId;
	private String targetType;
	private String lastMessage;
	private String lastTime;
	/**
	 * Kept as a string, not a boolean, so callers must compare its text.
	 */
	private String removed;
	/**
	 * Four general-purpose strings; only extension3 can be changed on the device.
	 */
	private String extension1;
	private String extension2;
	private String extension3;
	private String extension4;

	public String getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getStatus() {
		return status;
	}

	public String getPatientName() {
		return patientName;
	}

	public String getPatientSex() {
		return patientSex;
	}

	public String getPatientAge() {
		return patientAge;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getCommunicateTimes() {
		return communicateTimes;
	}

	public String getDiagnose() {
		return diagnose;
	}

	public String getComments() {
		return comments;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getLatestRecipeAuditStatus() {
		return latestRecipeAuditStatus;
	}

	/**
	 * The two tag getters use the get prefix, while the new-question flag below uses is. Tools
	 * that derive property names from getters will name them differently.
	 */
	public boolean getHasRecipeTag() {
		return hasRecipeTag;
	}

	public boolean getHasInspectionTag() {
		return hasInspectionTag;
	}

	public boolean isHasNewQuestion() {
		return hasNewQuestion;
	}

	public String getDialogueId() {
		return dialogueId;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getTargetType() {
		return targetType;
	}

	public String getLastMessage() {
		return lastMessage;
	}

	public String getLastTime() {
		return lastTime;
	}

	public String getRemoved() {
		return removed;
	}

	public String getExtension1() {
		return extension1;
	}

	public String getExtension2() {
		return extension2;
	}

	public String getExtension3() {
		return extension3;
	}

	/**
	 * The only setter in the class, so extension3 is the one value the device can overwrite after
	 * loading.
	 */
	public void setExtension3(String extension3) {
		this.extension3 = extension3;
	}

	public String getExtension4() {
		return extension4;
	}
}
