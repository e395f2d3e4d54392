/*
 * Holds a month and a date; the one-argument constructor leaves month null.
 */
package com.lorvetro.doctor.bean;

public class ChooseMonthBean {

	public String month;
	public String date;

	public ChooseMonthBean() {
		super();
	}

	public ChooseMonthBean(String date) {
		super();
		this.date = date;
	}

}
