/*
 * Holds a group id and a page size for pulling group members and builds a PullGroupMemberElement.
 * The page size is sent only when it is "5".
 */
package com.lorvetro.doctor.xmpp.bean;

import com.lorvetro.doctor.xmpp.elment.PullGroupMemberElement;

import java.io.Serializable;

public class PullGroupMemberInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 群组ID
	 */
	private String groupId;
	/**
	 * 数据条数
	 */
	private String pageSize = "0";

	public PullGroupMemberInfo(String groupId) {
		this.groupId = groupId;
	}

	public PullGroupMemberInfo(String groupId, String pageSize) {
		this.groupId = groupId;
		this.pageSize = pageSize;
	}

	/**
	 * @return the groupId
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * @param groupId the groupId to set
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public PullGroupMemberElement toElement() {
		PullGroupMemberElement pgem = new PullGroupMemberElement();
		pgem.setGroupId(groupId);
		// Any other value, including the default "0", leaves the element's page size unset. For
		// example, (id, "10") sends no size, while (id, "5") sends 5. A null pageSize from the
		// two-argument constructor throws NullPointerException here.
		if (pageSize.equals("5")) {
			pgem.setPageSize(pageSize);
		}
		return pgem;
	}
}
