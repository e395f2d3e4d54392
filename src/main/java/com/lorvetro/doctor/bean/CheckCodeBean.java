/*
 * Carries a phone number, a uuid and a boolean result for one code check.
 */
package com.lorvetro.doctor.bean;

public class CheckCodeBean {

	public String phone;
	public String uuid;
	public boolean result;
}
