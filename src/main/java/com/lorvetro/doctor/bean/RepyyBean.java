/*
 * Holds one quick-reply phrase with its id and owning doctor.
 */
package com.lorvetro.doctor.bean;

/**
 * Quick reply phrase of the doctor (快捷回复).
 */
public class RepyyBean {

	private String id;
	private String doctorId;
	private String phrase;

	/**
	 * Stores all three values; doctorId has no getter.
	 */
	public RepyyBean(String id, String doctorId, String phrase) {
		this.id = id;
		this.doctorId = doctorId;
		this.phrase = phrase;
	}

	public String getId() {
		return id;
	}

	public String getPhrase() {
		return phrase;
	}
}
