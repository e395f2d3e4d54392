/*
 * Wraps one mother's profile in the public data field on top of ResultInfo. Every profile value,
 * including age, height and weight, is a raw String, and MotherDataInfo is a non-static inner
 * class.
 */
package com.lorvetro.doctor.bean;

public class MontherInfo extends ResultInfo {
	public MotherDataInfo data;

	public class MotherDataInfo {
		public String age;
		public String audit;
		public String gestation;
		public String height;
		public String ic;
		public String identity;
		public String motherId;
		public String motherName;
		public String nickName;
		public String photo;
		public String pregnancyHeight;
		public String pregnancyWeight;
		public String roomId;
		public String section;
		public String userName;
		public String weight;
		public String phone;
		public String hospitalName;
		public String hospitalId;
	}
}
