/*
 * Holds the three values of a friend request and copies them into an AddnewFriendsElement. The
 * setters can change any field before toElement is called.
 */
package com.lorvetro.doctor.xmpp.bean;

import com.lorvetro.doctor.xmpp.elment.AddnewFriendsElement;

import java.io.Serializable;

public class AddNewFriendAskInfo implements Serializable {
    private String fgId;
    private String friendUserId;
    private String friendDesc;
    public AddNewFriendAskInfo(String fgId,String friendUserId,String friendDesc){
        this.fgId=fgId;
        this.friendUserId=friendUserId;
        this.friendDesc=friendDesc;
    }

    public String getFgId() {
        return fgId;
    }

    public void setFgId(String fgId) {
        this.fgId = fgId;
    }

    public String getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getFriendDesc() {
        return friendDesc;
    }

    public void setFriendDesc(String friendDesc) {
        this.friendDesc = friendDesc;
    }

    /**
     * Builds a new element on each call, so a setter called afterwards does not change an element
     * already returned.
     */
    public AddnewFriendsElement toElement() {
        AddnewFriendsElement pgem = new AddnewFriendsElement();
        pgem.setFgId(fgId);
        pgem.setFriendUserId(friendUserId);
        pgem.setFriendDesc(friendDesc);
        return pgem;
    }
}
