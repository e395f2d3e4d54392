/*
 * Holds the conversation list as ResultsList entries and flattens it into a Parcel so it can
 * travel inside a broadcast. writeTypedList calls each entry's writeToParcel, and the reader
 * rebuilds the entries through ResultsList.CREATOR. Because of this, the field order in both
 * classes must stay in step.
 */
package com.lorvetro.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Conversation list of the chat server (dialogue list, JSON inside the XMPP reply). ChatService
 * sends it to the screens in a broadcast, so it is Parcelable.
 */
public class ConsultBean implements Parcelable {

	private List<ResultsList> results;

	public ConsultBean() {
	}

	protected ConsultBean(Parcel in) {
		// createTypedArrayList builds a new ArrayList with ResultsList.CREATOR. If the sender
		// wrote a null list, it yields null, so results can be null after crossing a Parcel.
		results = in.createTypedArrayList(ResultsList.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes a count followed by each entry. A null list is written as a marker that the
		// reader turns back into null.
		dest.writeTypedList(results);
	}

	public static final Parcelable.Creator<ConsultBean> CREATOR = new Parcelable.Creator<ConsultBean>() {
		@Override
		public ConsultBean createFromParcel(Parcel source) {
			return new ConsultBean(source);
		}

		@Override
		public ConsultBean[] newArray(int size) {
			return new ConsultBean[size];
		}
	};

	/**
	 * One conversation of the list.
	 */
	public static class ResultsList implements Parcelable {

		/**
		 * Only lastMessage and extension3 have setters, so those two are the only fields a holder
		 * of an entry can change in place.
		 */
		private String dialogueId;
		private String targetId;
		/** "1" single chat, "2" group chat. */
		private String targetType;
		private String userId;
		private String lastMessage;
		private String lastTime;
		/** Shown name of the conversation. */
		private String extension1;
		/** Avatar path(s), comma separated for groups. */
		private String extension2;
		/** "1" unread, "0" read. */
		private String extension3;
		/** Group kind: "6", "7", "10" (fetal monitor) and "11" are consult sessions, others plain groups. */
		private String extension4;
		private String removed;

		public String getDialogueId() {
			return dialogueId;
		}

		public String getTargetId() {
			return targetId;
		}

		public String getTargetType() {
			return targetType;
		}

		public String getUserId() {
			return userId;
		}

		public String getLastMessage() {
			return lastMessage;
		}

		/**
		 * Changes only this object. A copy already written to a Parcel keeps the old text.
		 */
		public void setLastMessage(String lastMessage) {
			this.lastMessage = lastMessage;
		}

		public String getLastTime() {
			return lastTime;
		}

		public String getExtension1() {
			return extension1;
		}

		public String getExtension2() {
			return extension2;
		}

		public String getExtension3() {
			return extension3;
		}

		/**
		 * Stores any text as given; nothing here limits it to the "1"/"0" values.
		 */
		public void setExtension3(String extension3) {
			this.extension3 = extension3;
		}

		public String getExtension4() {
			return extension4;
		}

		public String getRemoved() {
			return removed;
		}

		public ResultsList() {
		}

		/**
		 * Reads the eleven strings in the order writeToParcel writes them. A new field must go in
		 * at the same place in both methods.
		 */
		protected ResultsList(Parcel in) {
			dialogueId = in.readString();
			targetId = in.readString();
			targetType = in.readString();
			userId = in.readString();
			lastMessage = in.readString();
			lastTime = in.readString();
			extension1 = in.readString();
			extension2 = in.readString();
			extension3 = in.readString();
			extension4 = in.readString();
			removed = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(dialogueId);
			dest.writeString(targetId);
			dest.writeString(targetType);
			dest.writeString(userId);
			dest.writeString(lastMessage);
			dest.writeString(lastTime);
			dest.writeString(extension1);
			dest.writeString(extension2);
			dest.writeString(extension3);
			dest.writeString(extension4);
			dest.writeString(removed);
		}

		public static final Parcelable.Creator<ResultsList> CREATOR = new Parcelable.Creator<ResultsList>() {
			@Override
			public ResultsList createFromParcel(Parcel source) {
				return new ResultsList(source);
			}

			@Override
			public ResultsList[] newArray(int size) {
				return new ResultsList[size];
			}
		};
	}
}
