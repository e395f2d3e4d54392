package com.lorvetro.doctor.bean;

/**
 * Token of the mini-program gateway and the TIM user sign.
 */
public class XCXToken {

	/**
	 * There is no setter or constructor, so all three fields stay null until filled.
	 */
	private String user_id;
	private String user_sign;
	private String access_token;

	public String getUser_id() {
		return user_id;
	}

	public String getUser_sign() {
		return user_sign;
	}

	public String getAccess_token() {
		return access_token;
	}
}
