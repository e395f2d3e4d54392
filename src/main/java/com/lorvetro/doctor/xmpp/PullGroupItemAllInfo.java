/*
 * Holds the current user's id and turns it into a PullGroupItemElement request for the group chats
 * visible to that user.
 */
package com.lorvetro.doctor.xmpp;

import com.lorvetro.doctor.xmpp.elment.PullGroupItemElement;

import java.io.Serializable;

/**
 * 获取自己可见的群聊列表
 */
public class PullGroupItemAllInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String userId;

    public PullGroupItemAllInfo(String userId) {
        this.userId = userId;
    }

    /**
     * Copies only the user id into a new element; no other field is set.
     */
    public PullGroupItemElement toElement() {
        PullGroupItemElement pgie = new PullGroupItemElement();
        pgie.setUserId(userId);
        return pgie;
    }
}
