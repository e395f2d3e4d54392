/*
 * Plain holder for a token, user id, nickname, full name and avatar.
 */
package com.lorvetro.doctor.bean;

public class LoginBean {
	/**
	 * Token
	 */
	public String	token;

	/**
	 * 用户主键
	 */
	public String userId;
	
	/**
	 * 用户昵称
	 */
	public String nickname;

	/**
	 * 用户名
	 */
	public String	fullName;

	/**
	 * 用户头像
	 */
	public String avatar;
	
}
