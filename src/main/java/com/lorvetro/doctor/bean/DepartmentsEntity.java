/*
 * Flat record for an inquiry department entry together with its online doctor, collection and
 * pricing details.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

/**
 * 问询科室以及在线医生
 */
public class DepartmentsEntity {

	/**
	 * These seven fields start as empty strings, while the fields below start as null or zero.
	 */
	public String sessionDate="";
	public String status="";
	public String endTime="";
	public String type="";
	public String anchorman="";
	public String startTime="";
	public String hospitalName="";
	public List<DoctorDepartmentsEntity> doctorDepartments;
	/**
	 * A boxed Float, so it stays null when never set, unlike the int fields isBought and joined,
	 * which default to 0.
	 */
	public Float averageScore;
	public String catagoryId;
	public String catagoryName;
	public String collectionId;
	public String collectionModule;
	public String collectionRecordId;
	public String doctorAvatarUrl;
	public String doctorDescription;
	public String doctorGood;
	public String doctorId;
	public String doctorName;
	public String doctorPosition;
	public String id;
	public String integral;
	public int isBought;
	public int joined;
	public String logo;
	public String miniLogo;
	public String payType;
	public String readTimes;
	public String rmb;
	public String str1;
	public String subject;
	public String videoSource;
	public String recommend;

}
