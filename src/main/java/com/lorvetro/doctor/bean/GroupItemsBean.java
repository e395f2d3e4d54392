/*
 * Holds one group chat's id, name, description, type, creator and member count, all as text. The
 * class has setters but no getters, so its values are set one by one and can only leave through
 * writeToParcel.
 */
package com.lorvetro.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One group chat of the group list reply (imcrm:group:grouproomlist). Read from the XML by
 * GroupListElment and broadcast as a parcelable list.
 */
public class GroupItemsBean implements Parcelable {

	private String groupId;
	private String groupName;
	private String groupDesc;
	private String groupType;
	private String createUserId;
	/**
	 * Member count as text, stored as given; nothing here parses or checks it.
	 */
	private String memberSize;

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public void setMemberSize(String memberSize) {
		this.memberSize = memberSize;
	}

	public GroupItemsBean() {
	}

	/**
	 * Reads the six strings in the order writeToParcel writes them. A field never set stays null
	 * in the copy.
	 */
	protected GroupItemsBean(Parcel in) {
		groupId = in.readString();
		groupName = in.readString();
		groupDesc = in.readString();
		groupType = in.readString();
		createUserId = in.readString();
		memberSize = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any field left unset is written as null, which Parcel accepts for strings.
		dest.writeString(groupId);
		dest.writeString(groupName);
		dest.writeString(groupDesc);
		dest.writeString(groupType);
		dest.writeString(createUserId);
		dest.writeString(memberSize);
	}

	public static final Parcelable.Creator<GroupItemsBean> CREATOR = new Parcelable.Creator<GroupItemsBean>() {
		@Override
		public GroupItemsBean createFromParcel(Parcel source) {
			return new GroupItemsBean(source);
		}

		@Override
		public GroupItemsBean[] newArray(int size) {
			return new GroupItemsBean[size];
		}
	};
}
