/*
 * Wraps one group id and copies it into a PullGetGroupDetailsElement.
 */
package com.lorvetro.doctor.xmpp.bean;

import com.lorvetro.doctor.xmpp.elment.PullGetGroupDetailsElement;

import java.io.Serializable;

/**
 * 获取群详细信息
 */
public class PullGetGroupDetailsInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String groupRoomId;

	public PullGetGroupDetailsInfo(String groupId) {
		this.groupRoomId = groupId;
	}

	/**
	 * groupRoomId is sent as the element's group id.
	 */
	public PullGetGroupDetailsElement toElement() {
		PullGetGroupDetailsElement pqge = new PullGetGroupDetailsElement();
		pqge.setGroupId(groupRoomId);
		return pqge;
	}
}
