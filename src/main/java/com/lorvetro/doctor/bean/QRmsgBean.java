/*
 * Filled through its three setters. With no getters and only private fields, its values can only
 * be read by reflection, for example when the object is written out.
 */
package com.lorvetro.doctor.bean;

/**
 * Content of the doctor QR code (JSON).
 */
public class QRmsgBean {

	private String type;
	private String msg;
	private String hospitalName;

	public void setType(String type) {
		this.type = type;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
}
