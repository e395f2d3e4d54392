/*
 * Serializable request for one page of a group's members; toElement copies the group id, page size
 * and page number, all strings, into a new PullGroupMemberElement.
 */
package com.lorvetro.doctor.xmpp;

import com.lorvetro.doctor.xmpp.elment.PullGroupMemberElement;

import java.io.Serializable;

/**
 * 获取群成员信息
 */

public class PullGroupMemberAllInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String groupId;
    private String pageSize;
    private String pageNo;
    public PullGroupMemberAllInfo(String groupId,String pageSize,String pageNo){
        this.groupId=groupId;
        this.pageSize=pageSize;
        this.pageNo=pageNo;
    }
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * A fresh element is built on each call, so setGroupId affects only elements built afterwards.
     */
    public PullGroupMemberElement toElement() {
        PullGroupMemberElement pgem = new PullGroupMemberElement();
        pgem.setGroupId(groupId);
        pgem.setPageSize(pageSize);
        pgem.setPageNo(pageNo);
        return pgem;
    }
}
