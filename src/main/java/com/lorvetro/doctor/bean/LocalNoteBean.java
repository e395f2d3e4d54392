/*
 * Pairs a saved note's shown name with its file path; neither value is checked when set.
 */
package com.lorvetro.doctor.bean;

/**
 * Note file saved on the device.
 */
public class LocalNoteBean {

	private String name;
	private String path;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
