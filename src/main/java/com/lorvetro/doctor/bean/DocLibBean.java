/*
 * Holds a list of literature entries on top of ResultInfo; each entry has a read count, creation
 * data and an attachment flag.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

public class DocLibBean extends ResultInfo {

	public List<DataEntity> data;

	public class DataEntity {

		public String createDate;
		public String createUserId;
		public String literatureId;
		public String literatureName;
		public String literatureSubject;
		public int readTimes;
		public boolean attachment;

	}
}
