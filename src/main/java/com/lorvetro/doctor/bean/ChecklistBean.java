/*
 * Holds a check item's id, name and selected flag, and packs all three into a Parcel so the select
 * screens can hand the item on. A copy rebuilt from a Parcel keeps the selection.
 */
package com.lorvetro.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One check or examination item (检验检查). Passed between the select screens as Parcelable.
 */
public class ChecklistBean implements Parcelable {

	private String examineId;
	private String examineName;
	/** "1" chosen, "0" not chosen; text, like MedicBean.isSelected. */
	public String isSelected = "0";

	public String getExamineId() {
		return examineId;
	}

	public void setExamineId(String examineId) {
		this.examineId = examineId;
	}

	public String getExamineName() {
		return examineName;
	}

	public void setExamineName(String examineName) {
		this.examineName = examineName;
	}

	public ChecklistBean() {
	}

	/**
	 * Reads the three strings in the order writeToParcel writes them. Changing one order without
	 * the other mixes up id, name and the selection flag.
	 */
	protected ChecklistBean(Parcel in) {
		examineId = in.readString();
		examineName = in.readString();
		isSelected = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// If isSelected was set to null, null is written, and the copy gets null rather than "0".
		dest.writeString(examineId);
		dest.writeString(examineName);
		dest.writeString(isSelected);
	}

	public static final Parcelable.Creator<ChecklistBean> CREATOR = new Parcelable.Creator<ChecklistBean>() {
		@Override
		public ChecklistBean createFromParcel(Parcel source) {
			return new ChecklistBean(source);
		}

		@Override
		public ChecklistBean[] newArray(int size) {
			return new ChecklistBean[size];
		}
	};
}
