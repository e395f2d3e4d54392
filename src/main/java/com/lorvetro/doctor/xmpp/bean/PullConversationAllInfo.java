/*
 * Holds a user id and paging values and copies them into a PullConversationElement request for the
 * conversation list. The page size and page number are kept as strings and passed on unchanged.
 */
package com.lorvetro.doctor.xmpp.bean;

import com.lorvetro.doctor.xmpp.elment.PullConversationElement;

import java.io.Serializable;

/**
 * 获取会话列表（分页）
 */
public class PullConversationAllInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userId;
	private String pageSize;
	private String pageNo;

	public PullConversationAllInfo(String userId, String pageSize, String pageNo) {
		this.userId = userId;
		this.pageSize = pageSize;
		this.pageNo = pageNo;
	}

	public PullConversationElement toElement() {
		PullConversationElement pce = new PullConversationElement();
		pce.setUserId(userId);
		pce.setPageSize(pageSize);
		pce.setPageNo(pageNo);
		return pce;
	}
}
