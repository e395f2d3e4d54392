/*
 * Carries a mother summary on top of ResultInfoTwo: one nested MothersData holds identity, room,
 * hospital, pregnancy and baby reminder values, all as Strings. The outer class exposes this
 * record only through a getter and toString. It has no setter, so the field is filled by code in
 * this package or by reflection. The fields up to ic are package-private behind getters and
 * setters, while those from gender on are public with no accessors.
 */
package com.lorvetro.doctor.bean;

public class MothersResultInfo extends ResultInfoTwo {
	/**
	 * The field has the same name as its type, which Java allows because field names and type
	 * names are kept apart. Inside this class, MothersData used as an expression means the field.
	 */
	MothersData MothersData;

	public MothersData getMothersData() {
		return MothersData;
	}

	@Override
	public String toString() {
		// Delegates to MothersData.toString, and prints "MothersData=null" when the field is
		// unset.
		return "MothersResultInfo [MothersData=" + MothersData + "]";
	}

	/**
	 * Static nested, so it can be created without an outer MothersResultInfo instance.
	 */
	public static class MothersData {
		String motherId;
		String roomId;
		String groupRoomId;
		String photo;
		String motherName;
		String nickName;
		String edc;
		String identity;
		String hospitalName;
		String gestation;
		String nextClinic;
		String nextAntenataExamine;
		String nextAntenataExamineId;
		String ic;
		public String gender;
		/**
		 * These three fields start as empty strings rather than null, so reading one before
		 * assignment returns "". The other public fields start as null.
		 */
		public String section = "";
		public String babyHeight = "";
		public String babyWeight = "";
		public String nextBabyCheckDate;
		public String nextBabyVaccineDate;
		public String nextBabyCheckRemindDateTime;
		public String nextBabyVaccineRemindDateTime;
		public String nextBabyCheckId;
		public String nextBabyVaccineId;
		public String menstruationStartDate;
		public String babyAge;
		public String groupRoomName;
		public String birthday;
		public String menstrualContinued;
		public String menstrualCycle;
		public String nextRemind;
		public String babyNextRemind;

		@Override
		public String toString() {
			// Lists only twelve of the fields: identity, ic and every public field from gender
			// onward are left out. The last two pairs are joined with a comma and no space.
			return "MothersData [motherName=" + motherName + ", nickName="
					+ nickName + ", gestation=" + gestation + ", nextClinic="
					+ nextClinic + ", hospitalName=" + hospitalName + ", edc="
					+ edc + ", nextAntenataExamine=" + nextAntenataExamine
					+ ", nextAntenataExamineId=" + nextAntenataExamineId
					+ ", motherId=" + motherId + ", photo=" + photo
					+ ",groupRoomId=" + groupRoomId + ",roomId=" + roomId + "]";
		}

		public String getMotherName() {
			return motherName;
		}

		public String getNickName() {
			return nickName;
		}

		public String getGestation() {
			return gestation;
		}

		public String getNextClinic() {
			return nextClinic;
		}

		public String getHospitalName() {
			return hospitalName;
		}

		public String getEdc() {
			return edc;
		}

		public String getNextAntenataExamine() {
			return nextAntenataExamine;
		}

		public String getNextAntenataExamineId() {
			return nextAntenataExamineId;
		}

		public String getMotherId() {
			return motherId;
		}

		public String getPhoto() {
			return photo;
		}

		public String getRoomId() {
			return roomId;
		}

		public String getIdentity() {
			return identity;
		}

		public String getIc() {
			return ic;
		}

		public void setMotherName(String motherName) {
			this.motherName = motherName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setGestation(String gestation) {
			this.gestation = gestation;
		}

		public void setNextClinic(String nextClinic) {
			this.nextClinic = nextClinic;
		}

		public void setHospitalName(String hospitalName) {
			this.hospitalName = hospitalName;
		}

		public void setEdc(String edc) {
			this.edc = edc;
		}

		public void setNextAntenataExamine(String nextAntenataExamine) {
			this.nextAntenataExamine = nextAntenataExamine;
		}

		public void setNextAntenataExamineId(String nextAntenataExamineId) {
			this.nextAntenataExamineId = nextAntenataExamineId;
		}

		public void setMotherId(String motherId) {
			this.motherId = motherId;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public void setRoomId(String roomId) {
			this.roomId = roomId;
		}

		public void setIdentity(String identity) {
			this.identity = identity;
		}

		public void setIc(String ic) {
			this.ic = ic;
		}

		public String getGroupRoomId() {
			return groupRoomId;
		}

		public void setGroupRoomId(String groupRoomId) {
			this.groupRoomId = groupRoomId;
		}

	}
}
