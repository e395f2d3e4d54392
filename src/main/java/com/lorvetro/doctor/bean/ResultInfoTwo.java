/*
 * Reply envelope whose fields carry PropertyField annotations naming the keys msg, status, totals
 * and code. Subclasses add their payload fields and inherit the status check.
 */
package com.lorvetro.doctor.bean;

import com.zalritra.appframework.core.lib.json.PropertyField;

public class ResultInfoTwo {

	@PropertyField(allowInherit = true, name = "msg", negligible = true)
	public String message;
	@PropertyField(allowInherit = true, token = 1, name = "status", negligible = true)
	public int status;
	@PropertyField(allowInherit = true, name = "totals", negligible = true)
	public String totals;
	@PropertyField(allowInherit = true, token = 1, name = "code", negligible = true)
	public int code;

	/**
	 * Has no annotation and no accessor here; getMessage and toString read message instead.
	 */
	public String msg;

	@Override
	public String toString() {
		return "ResultInfo [msg=" + message + ", status=" + status + ", totals="
				+ totals + ", code=" + code + "]";
	}

	public String getMessage() {
		return message;
	}

	public int getStatus() {
		return status;
	}

	public String getTotals() {
		return totals;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Success when status is 200 or 1, regardless of code.
	 */
	public boolean isResponseOk() {
		return status == 200 || status == 1;
	}
}
