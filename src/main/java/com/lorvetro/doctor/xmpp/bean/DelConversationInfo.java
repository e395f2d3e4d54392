/*
 * Carries a user id and dialogue ids for deleting conversations and converts them into a
 * PullDelConverstationElement. The no-argument constructor leaves both fields null until the
 * setters fill them.
 */
package com.lorvetro.doctor.xmpp.bean;

import com.lorvetro.doctor.xmpp.elment.PullDelConverstationElement;

import java.io.Serializable;

public class DelConversationInfo implements Serializable {

    /**
     * A fixed serialization version keeps serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 4591581238177591172L;
    /**
     * 用户Id
     */
    private String userId;
    /**
     * 对话id
     */
    private String dialogueIds;

    public DelConversationInfo() {

    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return the dialogueIds
     */
    public String getDialogueIds() {
        return dialogueIds;
    }

    /**
     * @param dialogueIds the dialogueIds to set
     */
    public void setDialogueIds(String dialogueIds) {
        this.dialogueIds = dialogueIds;
    }

    public DelConversationInfo(String userid, String dialogueIds) {
        this.userId = userid;
        this.dialogueIds = dialogueIds;
    }

    /**
     * Copies both fields as they stand, so a field left null after the no-argument constructor
     * reaches the element as null.
     */
    public PullDelConverstationElement toElement() {
        PullDelConverstationElement pme = new PullDelConverstationElement();
        pme.setUserId(userId);
        pme.setDialogueIds(dialogueIds);
        return pme;
    }
}
