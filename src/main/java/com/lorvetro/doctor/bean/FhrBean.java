package com.lorvetro.doctor.bean;

/**
 * One point of the fetal heart rate and contraction curves (FhrView, TocoView), made from a
 * sample of the data file. Values are kept as text.
 */
public class FhrBean {

	private String rate;
	private String tocoValue;

	/**
	 * Copies both numbers as decimal text, e.g. rate 140 becomes "140". The sample must not be
	 * null.
	 */
	public FhrBean(Fhr2Bean sample) {
		this.rate = String.valueOf(sample.getRate());
		this.tocoValue = String.valueOf(sample.getTocoValue());
	}

	public String getRate() {
		return rate;
	}

	public String getTocoValue() {
		return tocoValue;
	}
}
