/*
 * Holds one page of a doctor ranking list with its paging numbers, the query parameters echoed
 * back, and the doctor entries.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

public class DoctorTopListBean {

	public int bottomPageNo;
	public int currentResult;
	public int nextPageNo;
	public int pageNo;
	public int pageSize;
	public int previousPageNo;
	public int totalPages;
	public int totalResults;
	public WhereParametersEntity whereParameters;
	public List<ListEntity> list;

	public class WhereParametersEntity {
		/**
		 * app : true pageNo : 1 pageSize : 2 sort : createDate desc
		 */

		public boolean app;
		/**
		 * The echoed query keeps pageNo and pageSize as Strings, while the outer paging fields are
		 * ints.
		 */
		public String pageNo;
		public String pageSize;
		public String sort;
	}

	public class ListEntity {

		public String avatarUrl;
		public String avgScore;
		public String doctorId;
		public String doctorName;
		public String gender;
		public String good;
		public String hospitalName;
		public String freeTimes;
		public String office;
		public String twPrice;
		/**
		 * Department names come back as a list; unlike DoctorDetailsInfoBean, there is no helper
		 * here to join them.
		 */
		public List<DoctorDepartmentsEntity> unitsName;


	}
}
