/*
 * Status envelope of a server reply, held in public fields.
 */
package com.lorvetro.doctor.bean;

public class ResultInfo {

	
	public String msg;
	public int status;
	public int totals;
	public int code;
	@Override
	public String toString() {
		return "ResultInfo [msg=" + msg + ", status=" + status + ", totals="
				+ totals + ", code=" + code + "]";
	}
	
	public String getMessage() {
		return msg;
	}
	public int getStatus() {
		return status;
	}
	public int getCode() {
		return code;
	}
	
	/**
	 * Treats status 200 or 1 as success. code is not consulted, so a reply with status 1 counts as
	 * ok whatever its code.
	 */
	public boolean isResponseOk() {
		return  status == 200 || status==1  ;
	}
}
