package com.lorvetro.doctor.bean;

import java.util.List;

/**
 * One page of prescription templates (药品处方模板).
 */
public class MedicMoudleListReault {

	/** Templates of the clinic prescription screens. */
	public List<MedicMoudleList> list;
	/** Templates of the mini-program prescription screen. */
	private List<ContentBean> content;
	/**
	 * The only paging count of the reply; the public list field has none of its own.
	 */
	private int totalPages;

	public List<ContentBean> getContent() {
		return content;
	}

	public int getTotalPages() {
		return totalPages;
	}

	/**
	 * Template of the mini-program prescription screen.
	 */
	public static class ContentBean {

		private String id;
		private String text;

		public String getId() {
			return id;
		}

		public String getText() {
			return text;
		}
	}
}
