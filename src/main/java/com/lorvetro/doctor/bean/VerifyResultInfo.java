/*
 * Adds a private text payload, returned by getVerifyCode, to the inherited reply status fields.
 */
package com.lorvetro.doctor.bean;

public class VerifyResultInfo extends ResultInfoTwo {

	private String data;

	public String getVerifyCode() {
		return data;
	}

}
