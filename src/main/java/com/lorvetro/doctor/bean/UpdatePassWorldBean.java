package com.lorvetro.doctor.bean;

/**
 * Body and reply of the password reset call; the reply result is "true" on success.
 */
public class UpdatePassWorldBean {

	private String account;
	private String newPassword;
	private String shortMessageCaptcha;
	/**
	 * result is the only readable field; the other three are write-only and go out in the request
	 * body.
	 */
	private String result;

	public void setAccount(String account) {
		this.account = account;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setShortMessageCaptcha(String shortMessageCaptcha) {
		this.shortMessageCaptcha = shortMessageCaptcha;
	}

	/**
	 * Compare this with "true" as a String; it is null when the reply carries no result.
	 */
	public String getResult() {
		return result;
	}
}
