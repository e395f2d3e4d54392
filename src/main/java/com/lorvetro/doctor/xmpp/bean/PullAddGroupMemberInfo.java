/*
 * Pairs a group id with the user ids to add and copies both unchanged into a
 * PullAddGroupMemberElement.
 */
package com.lorvetro.doctor.xmpp.bean;

import com.lorvetro.doctor.xmpp.elment.PullAddGroupMemberElement;

import java.io.Serializable;

/**
 * 添加群成员
 */
public class PullAddGroupMemberInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 群Id
	 */
	public String groupId;
	/**
	 * 用户Id 多个用逗号分开
	 */
	public String userId;

	public PullAddGroupMemberInfo(String id, String userId) {
		this.groupId = id;
		this.userId = userId;
	}

	/**
	 * The user id string is neither split nor checked here; it is passed on exactly as given.
	 */
	public PullAddGroupMemberElement toElement() {
		PullAddGroupMemberElement pqge = new PullAddGroupMemberElement();
		pqge.setGroupId(groupId);
		pqge.setUserId(userId);
		return pqge;
	}
}
