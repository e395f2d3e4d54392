package com.lorvetro.doctor.bean;

/**
 * One sample of the fetal monitor data file (JSON array of samples), as numbers.
 */
public class Fhr2Bean {

	/** Fetal heart rate. */
	private int rate;
	/** Uterine contraction value. */
	private int tocoValue;

	/**
	 * The rate is a plain int here; FhrBean turns it into text for the curves.
	 */
	public int getRate() {
		return rate;
	}

	public int getTocoValue() {
		return tocoValue;
	}
}
