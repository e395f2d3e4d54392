/*
 * Parcelable carrier for one conversation entry's nickname, user id, avatar and total result
 * count, all strings.
 */
package com.lorvetro.doctor.xmpp;

import android.os.Parcel;
import android.os.Parcelable;

public class PullConversationResult1 implements Parcelable {

    public String nickName;
    public String userId;
    public String userHead;
    public String totalResults;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order and the Parcel constructor reads them back in the same
        // order; a mismatch shifts values into the wrong fields.
        dest.writeString(nickName);
        dest.writeString(userId);
        dest.writeString(userHead);
        dest.writeString(totalResults);
    }

    public PullConversationResult1() {

    }

    public PullConversationResult1(Parcel in) {
        this.nickName = in.readString();
        this.userId = in.readString();
        this.userHead = in.readString();
        this.totalResults = in.readString();
    }

    /**
     * Android's Parcel code uses CREATOR to rebuild objects; newArray returns an array whose slots
     * are all null.
     */
    public static final Parcelable.Creator<PullConversationResult1> CREATOR = new Parcelable.Creator<PullConversationResult1>() {
        @Override
        public PullConversationResult1 createFromParcel(Parcel source) {
            return new PullConversationResult1(source);
        }

        @Override
        public PullConversationResult1[] newArray(int size) {
            return new PullConversationResult1[size];
        }
    };
}
