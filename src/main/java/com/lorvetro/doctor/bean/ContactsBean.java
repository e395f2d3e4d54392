package com.lorvetro.doctor.bean;

import com.lorvetro.doctor.utils.CharacterParser;

/**
 * One row of the contact pickers (create group, add/delete group members). A row is either a
 * letter title (type 1) or a contact (type 0). Setting the name also sets its pinyin spelling
 * (upper case, used for sorting and search) and the head letter the list is grouped by.
 */
public class ContactsBean {

	private String name;
	/** Pinyin spelling of name, upper case. */
	private String name_en;
	/** First letter of name_en, or "#" when it does not start with a letter. */
	private String headChar;
	/** 1 letter title row, 0 contact row. */
	private int type;
	private String userId;
	private String gender;
	private String photo;

	/** Chat account name of a group member. */
	public String userName;
	/** Ticked in the picker. */
	public boolean isChoosed;
	/** Already a member of the group, cannot be ticked. */
	public boolean isGroupMember;

	public String getName() {
		return name;
	}

	/**
	 * name_en and headChar change only through setName. Until a name is set, both stay null.
	 */
	public void setName(String name) {
		this.name = name;
		// A null name gives an empty spelling, and a null result from getSelling is treated as
		// empty too.
		String spelling = name == null ? "" : CharacterParser.getInstance().getSelling(name);
		this.name_en = spelling == null ? "" : spelling.toUpperCase();
		// An empty spelling gives an empty first letter, which fails the match below and so
		// becomes "#".
		String first = name_en.length() > 0 ? name_en.substring(0, 1) : "";
		// Only one ASCII capital passes. For example "ZHANGSAN" gives "Z", while a spelling
		// starting with "1" gives "#".
		this.headChar = first.matches("[A-Z]") ? first : "#";
	}

	public String getName_en() {
		return name_en;
	}

	public String getHeadChar() {
		return headChar;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
