package com.lorvetro.doctor.bean;

import java.util.List;

/**
 * Schedule of the mini-program doctor, by day; cycle tells a weekly template from dated days.
 */
public class PaiBanList {

	/**
	 * The days of the schedule; the list is null until it is filled.
	 */
	private List<ContentBean> content;
	/** true for the weekly template; set by the screen, not by the server. */
	private boolean cycle;

	public List<ContentBean> getContent() {
		return content;
	}

	public boolean isCycle() {
		return cycle;
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	/**
	 * One day with its time slots.
	 */
	public static class ContentBean {

		private String date;
		private String week;
		private List<SchdulingShowDetailsBean> schdulingShowDetails;

		public String getDate() {
			return date;
		}

		public String getWeek() {
			return week;
		}

		public List<SchdulingShowDetailsBean> getSchdulingShowDetails() {
			return schdulingShowDetails;
		}
	}

	/**
	 * One time slot ("HH:mm:ss" times); source "DOCTOR" for slots the doctor made.
	 */
	public static class SchdulingShowDetailsBean {

		private String id;
		private String source;
		/**
		 * Times are "HH:mm:ss" text; with zero padding they sort as text, e.g. "08:00:00" comes
		 * before "13:30:00".
		 */
		private String startTime;
		private String endTime;

		public String getId() {
			return id;
		}

		public String getSource() {
			return source;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}
	}
}
