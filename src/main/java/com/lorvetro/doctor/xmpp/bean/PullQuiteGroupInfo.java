/*
 * Holds the group id, login name and group user id for leaving a group and copies them into a
 * PullQuiteGroupElement.
 */
package com.lorvetro.doctor.xmpp.bean;

import com.lorvetro.doctor.xmpp.elment.PullQuiteGroupElement;

import java.io.Serializable;

/**
 * 退出群聊
 */
public class PullQuiteGroupInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 群Id
	 */
	public String groupId;
	/**
	 * 登录名
	 */
	public String userLoginName;
	/**
	 * 群用户Id
	 */
	public String groupUserId;

	public PullQuiteGroupInfo(String id, String name, String userId) {
		this.groupId = id;
		this.userLoginName = name;
		this.groupUserId = userId;
	}

	public PullQuiteGroupElement toElement() {
		PullQuiteGroupElement pqge = new PullQuiteGroupElement();
		pqge.setGroupId(groupId);
		pqge.setUserLoginName(userLoginName);
		// groupUserId, the constructor's third argument, is written through setUserId, so it
		// becomes the element's user id.
		pqge.setUserId(groupUserId);
		return pqge;
	}
}
