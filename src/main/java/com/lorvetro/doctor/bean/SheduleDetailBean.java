package com.lorvetro.doctor.bean;

import java.io.Serializable;

/**
 * Schedule of one week day (排班): whether morning, afternoon and night are open (1) or not (0),
 * start times ("HH:mm:ss"), tickets and tickets used. Passed to the detail screen in an Intent,
 * so it is Serializable.
 */
public class SheduleDetailBean implements Serializable {

	/**
	 * The fixed id keeps instances passed in an Intent readable across compatible changes to the
	 * class; change it only for incompatible ones.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	/** 0 Sunday ... 6 Saturday; -1 while not filled. */
	private int week;
	/**
	 * 1 means open and 0 means closed; an unset int is 0, so a slot that was never filled reads as
	 * closed.
	 */
	private int am;
	private int pm;
	private int nt;
	/**
	 * These are null unless filled, so check them before splitting the "HH:mm:ss" parts.
	 */
	private String amStartTime;
	private String pmStartTime;
	private String ntStartTime;
	private int amTickets;
	private int pmTickets;
	private int ntTickets;
	/**
	 * Used counts come from SheduleDaysDetailBean, which is why only these and the open flags have
	 * setters.
	 */
	private int amUseTickets;
	private int pmUseTickets;
	private int ntUseTickets;
	/** "1" when the morning slot is locked (cannot be changed or closed). */
	private String ext1;
	/** "1" when the afternoon slot is locked. */
	private String ext2;
	/** "1" when the night slot is locked. */
	private String ext3;

	public String getId() {
		return id;
	}

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public int getAm() {
		return am;
	}

	public void setAm(int am) {
		this.am = am;
	}

	public int getPm() {
		return pm;
	}

	public void setPm(int pm) {
		this.pm = pm;
	}

	public int getNt() {
		return nt;
	}

	public void setNt(int nt) {
		this.nt = nt;
	}

	public String getAmStartTime() {
		return amStartTime;
	}

	public String getPmStartTime() {
		return pmStartTime;
	}

	public String getNtStartTime() {
		return ntStartTime;
	}

	public int getAmTickets() {
		return amTickets;
	}

	public int getPmTickets() {
		return pmTickets;
	}

	public int getNtTickets() {
		return ntTickets;
	}

	public int getAmUseTickets() {
		return amUseTickets;
	}

	/**
	 * Overwrites the count rather than adding to it, so merging the same day twice gives the same
	 * result.
	 */
	public void setAmUseTickets(int amUseTickets) {
		this.amUseTickets = amUseTickets;
	}

	public int getPmUseTickets() {
		return pmUseTickets;
	}

	public void setPmUseTickets(int pmUseTickets) {
		this.pmUseTickets = pmUseTickets;
	}

	public int getNtUseTickets() {
		return ntUseTickets;
	}

	public void setNtUseTickets(int ntUseTickets) {
		this.ntUseTickets = ntUseTickets;
	}

	public String getExt1() {
		return ext1;
	}

	public String getExt2() {
		return ext2;
	}

	public String getExt3() {
		return ext3;
	}
}
