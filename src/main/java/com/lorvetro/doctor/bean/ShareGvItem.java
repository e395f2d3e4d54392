/*
 * Label, integer icon id and optional title for one entry. The two-argument constructor leaves
 * title null.
 */
package com.lorvetro.doctor.bean;

public class ShareGvItem {

	public String shareGvLable;// label
	public int shareGvIcon;// icon
	public String title;// 填入后显示文本

	public ShareGvItem() {

	}

	public ShareGvItem(String shareGvLable, int shareGvIcon) {
		this.shareGvLable = shareGvLable;
		this.shareGvIcon = shareGvIcon;
	}

}
