/*
 * Holds a paged list reply: status fields at the top, then a Datas page with paging numbers, the
 * filter in WhereParameters and the ListEntity rows. The class has no annotations or parsing code
 * of its own, and its only logic is the department join in ListEntity.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

public class LiveContList {

	public int code;
	public String status;
	public String msg;
	public int totals;
	public Datas data;

	public class Datas {
		public int pageNo;
		public int pageSize;
		public int totalPages;
		public int currentResult;
		public int totalResults;
		public int nextPageNo;
		public int previousPageNo;
		public int bottomPageNo;
		public WhereParameters whereParameters;
		public List<ListEntity> list;

		private 	String roomId;

	}

	public class WhereParameters {
		/**
		 * status : DOCTOR
		 * type : TEXT
		 */

		public String status;
		public String type;

	}

	public class ListEntity {

		public String id;
		public String subject;
		public String rmb;
		public String doctorName;
		public String anchorman;
		public List<DoctorDepartments> doctorDepartments;
		public String logo;
		public String miniLogo;
		public String type;
		public String status;
		public String startTime;
		public String endTime;
		public String payType;
		public String readTimes;
		public String sessionDate;
		public String doctorId;
		public String hospitalName;
		public String doctorPosition;
		public String doctorDescription;
		public String integral;
		public String doctorGood;
		public String doctorAvatarUrl;
		public String joined;



		/**
		 * Appends each entry's departmentName with a comma after it, then drops the trailing
		 * comma, so names A and B give "A,B". A null list gives "", and a null name adds the text
		 * "null".
		 */
		public String getDoctorDepartments() {
			StringBuilder sb = new StringBuilder();
			if (doctorDepartments != null) {
				for (DoctorDepartments doctorDepartment : doctorDepartments) {
					sb.append(doctorDepartment.departmentName);
					sb.append(",");
				}
				if (sb.length() > 0) {
					sb.setLength(sb.length() - 1);
				}
			}
			return sb.toString();
		}
	}

}
