/*
 * Holds one confirmation entry: sender, head image URL, fname, confirmation text and an int state,
 * each behind a getter and setter that store the value unchanged.
 */
package com.lorvetro.doctor.bean;

public class confirmFBean {
	private String from;
	private String headUrl;
	private String fname;
	private String confirmInfo;
	/**
	 * state is an int, so a new bean reads 0 until setState runs.
	 */
	private int state;

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getConfirmInfo() {
		return confirmInfo;
	}

	public void setConfirmInfo(String confirmInfo) {
		this.confirmInfo = confirmInfo;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

}
