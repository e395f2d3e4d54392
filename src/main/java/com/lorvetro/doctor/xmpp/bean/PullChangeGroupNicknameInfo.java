/*
 * Holds a group id, name and type for renaming a group and copies all three unchanged into a
 * PullChangeNicknameElement.
 */
package com.lorvetro.doctor.xmpp.bean;

import com.lorvetro.doctor.xmpp.elment.PullChangeNicknameElement;

import java.io.Serializable;

/**
 * 修改群昵称
 */
public class PullChangeGroupNicknameInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 群Id
	 */
	public String groupId;
	/**
	 * 群名称
	 */
	public String groupName;
	/**
	 * 群类型
	 */
	public String groupType;

	public PullChangeGroupNicknameInfo(String id, String name, String type) {
		this.groupId = id;
		this.groupName = name;
		this.groupType = type;
	}

	/**
	 * Each call returns a new element built from the public fields as they are at that moment.
	 */
	public PullChangeNicknameElement toElement() {
		PullChangeNicknameElement pcne = new PullChangeNicknameElement();
		pcne.setGroupId(groupId);
		pcne.setGroupName(groupName);
		pcne.setGroupType(groupType);
		return pcne;
	}
}
