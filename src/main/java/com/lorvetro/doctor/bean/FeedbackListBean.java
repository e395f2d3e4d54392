package com.lorvetro.doctor.bean;

import java.util.List;

/**
 * Feedback list of the doctor (意见反馈).
 */
public class FeedbackListBean {

	/**
	 * Entries of this page only; totals counts pages, not entries, so compare a page index with
	 * it.
	 */
	public List<DataEntity> data;
	/** Number of pages. */
	public int totals;

	/**
	 * One feedback with its replies.
	 */
	public static class DataEntity {

		public String feedBackId;
		public String content;
		public String createDate;
		public List<ReplayEntity> replay;
		/** true once the replies were read. */
		public boolean readState;
		/** Replies shown in the list. */
		public boolean isExpand;
	}
}
