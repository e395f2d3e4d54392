/*
 * Holds a user id and its source value and copies both into a PullFrendsItemElement, the request
 * for the friend list and the user's own profile.
 */
package com.lorvetro.doctor.xmpp.bean;

import com.lorvetro.doctor.xmpp.elment.PullFrendsItemElement;

import java.io.Serializable;

/**
 * 获取好友列表以及自己的用户信息
 */
public class PullFriendsListAllInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userId;
	private String userFrom;

	public PullFriendsListAllInfo(String userId, String userFrom) {
		this.userId = userId;
		this.userFrom = userFrom;
	}

	public PullFrendsItemElement toElement() {
		PullFrendsItemElement pfie = new PullFrendsItemElement();
		pfie.setUserId(userId);
		pfie.setUserFrom(userFrom);
		return pfie;
	}
}
