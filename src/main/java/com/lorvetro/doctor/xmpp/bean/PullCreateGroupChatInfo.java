/*
 * Gathers the values for creating a group chat and turns them into a PullCreateGroupElement. It
 * also adds a group type that the caller cannot set.
 */
package com.lorvetro.doctor.xmpp.bean;

import com.lorvetro.doctor.xmpp.elment.PullCreateGroupElement;

import java.io.Serializable;

public class PullCreateGroupChatInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 群名称
     */
    private String groupName;
    /**
     * 创建者ID
     */
    private String createUserId;
    /**
     * 群组描述
     */
    private String groupDesc;
    /**
     * 用户Id
     */
    private String userId;
    private String extension1;

    /**
     * The last parameter, Extension1, is stored as extension1 and passed on as the element's
     * extension.
     */
    public PullCreateGroupChatInfo(String groupName, String createUserId, String groupDesc, String userId, String Extension1) {
        this.groupName = groupName;
        this.createUserId = createUserId;
        this.groupDesc = groupDesc;
        this.userId = userId;
        this.extension1 = Extension1;
    }

    public PullCreateGroupElement toElement() {
        PullCreateGroupElement pgem = new PullCreateGroupElement();
        pgem.setGroupName(groupName);
        pgem.setCrateUserId(createUserId);
        // The group type is always "0" here, so every group created through this class gets that
        // same type.
        pgem.setGroupType("0");
        pgem.setGroupDesc(groupDesc);
        pgem.setUserId(userId);
        pgem.setExtension1(extension1);
        return pgem;
    }
}
