/*
 * Holds the paging parameters for fetching chat history and copies them unchanged into a
 * PullMessageElement. The element is built from whatever was passed to the constructor: no value
 * is checked, and chatType is passed through as text.
 */
package com.lorvetro.doctor.xmpp;

import com.quabevik.weixun.xmpp.PullMessageElement;

import java.io.Serializable;

/**
 * 拉取聊天记录的请求参数（分页）
 */
public class PullMessageInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 请求者的用户id */
    private String userId;
    /** 群组/聊天室/对方的id */
    private String targetId;
    /** 2:群聊, 1:点对点聊天 */
    private String chatType;
    private int pageNo;
    private int pageSize;

    public PullMessageInfo(String userId, String targetId, String chatType, int pageNo, int pageSize) {
        this.userId = userId;
        this.targetId = targetId;
        this.chatType = chatType;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public PullMessageElement toElement() {
        PullMessageElement pme = new PullMessageElement();
        // The setter name setUerId is used as the element class declares it.
        pme.setUerId(userId);
        pme.setTargetId(targetId);
        pme.setChatType(chatType);
        // pageNo and pageSize go through as given; the element's numbering base is decided by
        // whoever reads it.
        pme.setPageNumber(pageNo);
        pme.setPageSize(pageSize);
        return pme;
    }
}
