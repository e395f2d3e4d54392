package com.lorvetro.doctor.bean;

/**
 * Tickets already used on one week day, to merge into the week schedule.
 */
public class SheduleDaysDetailBean {

	/**
	 * These are primitive ints, so a missing value reads as 0, the same as no tickets used.
	 */
	private int week;
	private int amUseTickets;
	private int pmUseTickets;
	private int ntUseTickets;

	public int getWeek() {
		return week;
	}

	public int getAmUseTickets() {
		return amUseTickets;
	}

	public int getPmUseTickets() {
		return pmUseTickets;
	}

	public int getNtUseTickets() {
		return ntUseTickets;
	}
}
