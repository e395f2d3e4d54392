/*
 * Holds a friend list result: the "data" annotation maps to one FriendDataInfo, which in turn
 * holds the "friends" list of Friend entries and a countRequest value. Every field is public and
 * marked negligible in its PropertyField annotation.
 */
package com.lorvetro.doctor.bean;

import com.zalritra.appframework.core.lib.json.ISubBean;
import com.zalritra.appframework.core.lib.json.PropertyField;

import java.util.List;

public class CreateGroupChatFriendListResult extends ResultInfoTwo
{

	/**
	 * Unlike the list results in the other circle classes, data here is a single object, and the
	 * list sits one level deeper under friends.
	 */
	@PropertyField(name = "data", negligible = true, nestedClass = FriendDataInfo.class)
	public FriendDataInfo data;

	public static class FriendDataInfo
			implements
				ISubBean
	{
		@PropertyField(name = "friends", negligible = true, nestedClass = Friend.class)
		public List<Friend> friends;
		/**
		 * Kept as a String, so any count must be parsed by the caller.
		 */
		@PropertyField(name = "countRequest", negligible = true)
		public String countRequest;
	}

	public static class Friend implements ISubBean
	{
		@PropertyField(name = "hospitalName", negligible = true)
		public String hospitalName;
		@PropertyField(name = "avatarUrl", negligible = true)
		public String avatarUrl;
		@PropertyField(name = "userName", negligible = true)
		public String userName;
		@PropertyField(name = "isFriend", token = 7, negligible = true)
		public boolean isFriend;
		// 医生全部信息
		@PropertyField(name = "description", negligible = true)
		public String description;
		@PropertyField(name = "gender", negligible = true)
		public String gender;
		@PropertyField(name = "doctorName", negligible = true)
		public String doctorName;
		@PropertyField(name = "good", negligible = true)
		public String good;
		@PropertyField(name = "office", negligible = true)
		public String office;
	}
}
