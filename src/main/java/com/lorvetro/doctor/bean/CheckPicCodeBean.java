/*
 * Carries the phone, the uuid and the typed picture code for the check. It has only setters, so
 * nothing here reads them back.
 */
package com.lorvetro.doctor.bean;

/**
 * Body of the picture captcha check (check_captcha).
 */
public class CheckPicCodeBean {

	private String phone;
	private String uuid;
	private String pictureCaptcha;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setPictureCaptcha(String pictureCaptcha) {
		this.pictureCaptcha = pictureCaptcha;
	}
}
