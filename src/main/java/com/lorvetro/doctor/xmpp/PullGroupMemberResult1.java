/*
 * Parcelable record of one group member from a member pull: names, ids, avatar, state, a group
 * admin field, two extension fields and the total result count, all thirteen held as strings.
 * writeToParcel and the Parcel constructor move them in one fixed order, and CREATOR lets Android
 * rebuild the object from a parcel.
 */
package com.lorvetro.doctor.xmpp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  获取群成员信息返回值
 */

public class PullGroupMemberResult1 implements Parcelable {
    public String nickName;
    public String userId;
    public String userHead;
    public String totalResults;
    public String userState;
    public String groupUserId;
    public String groupId;
    public String extension1;
    public String groupAdmin;
    public String userName;
    public String extension2;
    public String fullName;
    public String userAlias;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout and must stay identical to the reads in the Parcel
        // constructor.
        dest.writeString(nickName);
        dest.writeString(userId);
        dest.writeString(userHead);
        dest.writeString(totalResults);
        dest.writeString(userState);
        dest.writeString(groupUserId);
        dest.writeString(groupId);
        dest.writeString(extension1);
        dest.writeString(groupAdmin);
        dest.writeString(userName);
        dest.writeString(extension2);
        dest.writeString(fullName);
        dest.writeString(userAlias);
    }

    public PullGroupMemberResult1() {

    }

    public PullGroupMemberResult1(Parcel in) {
        // Reads follow the write order; swapping two reads, for example userName and extension2,
        // puts each value in the other's field without any error.
        this.nickName = in.readString();
        this.userId = in.readString();
        this.userHead = in.readString();
        this.totalResults = in.readString();
        this.userState = in.readString();
        this.groupUserId = in.readString();
        this.groupId = in.readString();
        this.extension1 = in.readString();
        this.groupAdmin = in.readString();
        this.userName = in.readString();
        this.extension2 = in.readString();
        this.fullName = in.readString();
        this.userAlias = in.readString();
    }

    public static final Parcelable.Creator<PullGroupMemberResult1> CREATOR = new Parcelable.Creator<PullGroupMemberResult1>() {
        @Override
        public PullGroupMemberResult1 createFromParcel(Parcel source) {
            return new PullGroupMemberResult1(source);
        }

        @Override
        public PullGroupMemberResult1[] newArray(int size) {
            // newArray gives an array of nulls for the framework to fill.
            return new PullGroupMemberResult1[size];
        }
    };
}
