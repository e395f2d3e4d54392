package com.lorvetro.doctor.bean;

import java.util.List;

/**
 * One doctor of the friend list and of the friend requests (好友列表/好友确认).
 */
public class FriendsListBean {

	private String targetId;
	private String friendId;
	private String requestUserId;
	private String requestInfo;
	private String doctorName;
	/** Chat account name of the doctor. */
	private String userName;
	private String gender;
	private String avatarUrl;
	private String hospitalName;
	/** true once the request was accepted. */
	private boolean isFriend;
	/** Letter the sorted list is grouped by. */
	private String sortLetters;
	/** Department names of the doctor. */
	public List<String> units;

	public String getTargetId() {
		return targetId;
	}

	public String getFriendId() {
		return friendId;
	}

	public String getRequestUserId() {
		return requestUserId;
	}

	public String getRequestInfo() {
		return requestInfo;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getUserName() {
		return userName;
	}

	public String getGender() {
		return gender;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	/**
	 * Named getIsFriend, not isFriend; callers rely on this exact name.
	 */
	public boolean getIsFriend() {
		return isFriend;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	/**
	 * This is the only setter, so the grouping letter has to be set here on every entry before the
	 * list is grouped.
	 */
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
