/*
 * Merges one order's server fields with a chat message held on the device, for display in the
 * message list. Most fields are strings, so status and type values must be compared as text. The
 * setters let the device build or adjust an entry. setCrateTime sets the time the list is sorted
 * by, and setNewsMessage attaches the newest chat message. The nested References entries travel
 * between screens as Parcelables, while the entity itself implements neither Parcelable nor
 * Serializable.
 */
package com.lorvetro.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;

/**
 * One entry of the message list (消息): a clinic appointment, a paid question or a mini-program
 * order (orderHeaderId set), with the newest TIM message of its chat.
 */
public class NewsEntity {

	private String id;
	private String orderId;
	/**
	 * A non-null value marks a mini-program order; callers test this field to tell entry kinds
	 * apart.
	 */
	private String orderHeaderId;
	private String orderStatus;
	private String status;
	private String statusCode;
	private String statusText;
	/**
	 * orderTypeId, orderTypeCode, productId, productCode and productText have setters but no
	 * getters here, so this class only writes them.
	 */
	private String orderTypeId;
	private String orderTypeCode;
	private String orderTypeText;
	private String productId;
	private String productCode;
	private String productText;
	/** Consult type ("6" free clinic, 义诊). */
	private String zxType;
	private String yyStatus;
	private String communicationStartTime;
	private String time;
	private String createdDate;
	private String doctorId;
	private String doctorName;
	private String doctorAvatar;
	private String userId;
	private String userName;
	private String userAvatarUrl;
	private String patientId;
	private String patientUserId;
	private String patientName;
	private String patientAvatar;
	private String patientSex;
	private String patientAge;
	private String communicateTimes;
	private String diagnose;
	private String comments;
	private String latestRecipeAuditStatus;
	/**
	 * The three flags are primitives, so an entry without them reads false rather than null.
	 */
	private boolean hasRecipeTag;
	private boolean hasInspectionTag;
	private boolean hasNewQuestion;
	private String recipeId;
	private String recipeDoctorImg;
	private String yuyueCheckId;
	private String yuyueCheckDoctorImg;
	/** Live video push address of the doctor (or nurse). */
	private String pushUrl;
	/** Live video play address of the patient. */
	private String playUrl;
	/**
	 * Null until set or filled from outside; callers must check it before iterating.
	 */
	private ArrayList<References> references;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderHeaderId() {
		return orderHeaderId;
	}

	public void setOrderHeaderId(String orderHeaderId) {
		this.orderHeaderId = orderHeaderId;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public void setOrderTypeId(String orderTypeId) {
		this.orderTypeId = orderTypeId;
	}

	public void setOrderTypeCode(String orderTypeCode) {
		this.orderTypeCode = orderTypeCode;
	}

	public String getOrderTypeText() {
		return orderTypeText;
	}

	public void setOrderTypeText(String orderTypeText) {
		this.orderTypeText = orderTypeText;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductText(String productText) {
		this.productText = productText;
	}

	public String getZxType() {
		return zxType;
	}

	public String getYyStatus() {
		return yyStatus;
	}

	public String getCommunicationStartTime() {
		return communicationStartTime;
	}

	public String getTime() {
		return time;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setDoctorAvatar(String doctorAvatar) {
		this.doctorAvatar = doctorAvatar;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserAvatarUrl() {
		return userAvatarUrl;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getPatientUserId() {
		return patientUserId;
	}

	public void setPatientUserId(String patientUserId) {
		this.patientUserId = patientUserId;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getPatientAvatar() {
		return patientAvatar;
	}

	public void setPatientAvatar(String patientAvatar) {
		this.patientAvatar = patientAvatar;
	}

	public String getPatientSex() {
		return patientSex;
	}

	public String getPatientAge() {
		return patientAge;
	}

	public String getCommunicateTimes() {
		return communicateTimes;
	}

	public String getDiagnose() {
		return diagnose;
	}

	public String getComments() {
		return comments;
	}

	public String getLatestRecipeAuditStatus() {
		return latestRecipeAuditStatus;
	}

	public boolean isHasRecipeTag() {
		return hasRecipeTag;
	}

	public boolean isHasInspectionTag() {
		return hasInspectionTag;
	}

	public boolean isHasNewQuestion() {
		return hasNewQuestion;
	}

	public String getRecipeId() {
		return recipeId;
	}

	public String getRecipeDoctorImg() {
		return recipeDoctorImg;
	}

	public String getYuyueCheckId() {
		return yuyueCheckId;
	}

	public String getYuyueCheckDoctorImg() {
		return yuyueCheckDoctorImg;
	}

	public String getPushUrl() {
		return pushUrl;
	}

	public void setPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it change this entity.
	 */
	public ArrayList<References> getReferences() {
		return references;
	}

	/**
	 * Keeps the caller's list by reference, so later changes to that list show through
	 * getReferences.
	 */
	public void setReferences(ArrayList<References> references) {
		this.references = references;
	}
	/** Time the list is sorted by (newest first). */
	private String createTime;
	/** Newest chat message; filled on the device, not by the server. */
	private transient TIMMessage newsMessage;

	/**
	 * Read for sorting; the matching setter is setCrateTime, and no method named setCreateTime
	 * exists.
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * Sets the time the list is sorted by.
	 */
	public void setCrateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Null until setNewsMessage is called. The field is transient, so serializers that skip
	 * transient fields never fill it from server data.
	 */
	public TIMMessage getNewsMessage() {
		return newsMessage;
	}

	public void setNewsMessage(TIMMessage newsMessage) {
		this.newsMessage = newsMessage;
	}

	/**
	 * Order linked to a mini-program order (e.g. its prescription); passed on to the chat and
	 * prescription screens in an Intent, so it is Parcelable.
	 */
	public static class References implements Parcelable {

		/**
		 * Each field may be null; Parcel's writeString and readString carry null through
		 * unchanged.
		 */
		private String orderHeaderId;
		private String orderTypeCode;
		private String orderStatusCode;
		private String statusCode;

		public String getOrderHeaderId() {
			return orderHeaderId;
		}

		public void setOrderHeaderId(String orderHeaderId) {
			this.orderHeaderId = orderHeaderId;
		}

		public String getOrderTypeCode() {
			return orderTypeCode;
		}

		public void setOrderTypeCode(String orderTypeCode) {
			this.orderTypeCode = orderTypeCode;
		}

		/**
		 * orderStatusCode has no getter, so its value is only written and carried across the
		 * parcel.
		 */
		public void setOrderStatusCode(String orderStatusCode) {
			this.orderStatusCode = orderStatusCode;
		}

		public String getStatusCode() {
			return statusCode;
		}

		public void setStatusCode(String statusCode) {
			this.statusCode = statusCode;
		}

		/**
		 * Leaves all four fields null; the fields are then filled by the setters or from outside.
		 */
		public References() {
		}

		/**
		 * Reads the fields in the same order writeToParcel writes them. If the two orders differ,
		 * values land in the wrong fields; for example, swapping the first two reads would put the
		 * type code into orderHeaderId.
		 */
		protected References(Parcel in) {
			orderHeaderId = in.readString();
			orderTypeCode = in.readString();
			orderStatusCode = in.readString();
			statusCode = in.readString();
		}

		@Override
		public int describeContents() {
			// Zero means the parcel carries no file descriptors, since every field is a plain
			// string.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order here defines the read order in References(Parcel); add any new field
			// to both methods at the same position.
			dest.writeString(orderHeaderId);
			dest.writeString(orderTypeCode);
			dest.writeString(orderStatusCode);
			dest.writeString(statusCode);
		}

		/**
		 * Android looks up this public static CREATOR field by name to rebuild References from a
		 * Parcel; renaming or removing it breaks unparceling.
		 */
		public static final Parcelable.Creator<References> CREATOR = new Parcelable.Creator<References>() {
			@Override
			public References createFromParcel(Parcel source) {
				return new References(source);
			}

			@Override
			public References[] newArray(int size) {
				// Allocates an array whose slots are all null; Android fills it when it unparcels
				// arrays of References.
				return new References[size];
			}
		};
	}
}
