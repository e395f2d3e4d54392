package com.example.test1.xmpp.bean;

import java.io.Serializable;

/**
 * The sender's details that travel with a chat message (written as its userInfo element by
 * ElementFactory): display name, head icon url, and the optional type and other markers.
 */
public class UserInfo implements Serializable {

	/**
	 * Fixed serial id: instances travel as Serializable Intent extras (user_info to ChatService).
	 * Keep it unchanged while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String headIconUrl;
	private String type;
	private String other;

	public UserInfo() {
	}

	/**
	 * Argument order is headIconUrl, then name, unlike the field order. Swapped String arguments
	 * still compile.
	 */
	public UserInfo(String headIconUrl, String name, String type, String other) {
		this.headIconUrl = headIconUrl;
		this.name = name;
		this.type = type;
		this.other = other;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadIconUrl() {
		return headIconUrl;
	}

	public void setHeadIconUrl(String headIconUrl) {
		this.headIconUrl = headIconUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}
}
