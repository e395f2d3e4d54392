/*
 * Holds a diagnosis's id, name and selected flag and packs them into a Parcel for the select
 * screens, so a copy rebuilt from the Parcel keeps the selection.
 */
package com.lorvetro.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One diagnosis of the diagnosis dictionary. Passed between the select screens as Parcelable.
 */
public class DiagnoseList implements Parcelable {

	private String id;
	private String name;
	/** "1" chosen, "0" (or empty) not chosen. */
	public String isSelected = "0";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DiagnoseList() {
	}

	/**
	 * Reads id, then name, then isSelected, the order writeToParcel uses. If the flag was written
	 * as null, the copy's flag is null, not "0".
	 */
	protected DiagnoseList(Parcel in) {
		id = in.readString();
		name = in.readString();
		isSelected = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(isSelected);
	}

	public static final Parcelable.Creator<DiagnoseList> CREATOR = new Parcelable.Creator<DiagnoseList>() {
		@Override
		public DiagnoseList createFromParcel(Parcel source) {
			return new DiagnoseList(source);
		}

		@Override
		public DiagnoseList[] newArray(int size) {
			return new DiagnoseList[size];
		}
	};
}
