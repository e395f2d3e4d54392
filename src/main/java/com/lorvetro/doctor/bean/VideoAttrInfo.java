/*
 * Video attachment description that can travel in a Parcel. Only file name, url and id are written
 * and read back, in that order, so localpath and state come back as null and 0 after a round trip.
 */
package com.lorvetro.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoAttrInfo implements Parcelable {
	public String attFileName;
	public String attUrl;
	public String attId;
	public String localpath;
	public int state;

	public VideoAttrInfo() {

	}

	/**
	 * Reads must follow the write order in writeToParcel exactly; any mismatch swaps fields.
	 */
	public VideoAttrInfo(Parcel in) {
		this.attFileName = in.readString();
		this.attUrl = in.readString();
		this.attId = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(attFileName);
		dest.writeString(attUrl);
		dest.writeString(attId);
	}

	public static final Parcelable.Creator<VideoAttrInfo> CREATOR = new Parcelable.Creator<VideoAttrInfo>() {
		@Override
		public VideoAttrInfo createFromParcel(Parcel source) {
			return new VideoAttrInfo(source);
		}

		@Override
		public VideoAttrInfo[] newArray(int size) {
			return new VideoAttrInfo[size];
		}
	};
}
