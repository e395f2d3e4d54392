/*
 * Holds one chart point: a date label, a numeric reading and a top padding, filled either through
 * the three-argument constructor or through the setters.
 */
package com.lorvetro.doctor.bean;

public class ChartBean {

	private String dataformate;// 创建时间

	private double num;// 血压、血糖

	private int padding;// padding是距离顶部的padding

	public int getPadding() {
		return padding;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public ChartBean() {
		super();
	}

	/**
	 * Stores createDate as dataformate and pad as padding, without checking or formatting either
	 * value.
	 */
	public ChartBean(String createDate, double num, int pad) {
		this.dataformate = createDate;
		this.num = num;
		this.padding = pad;
	}

	public String getDataformate() {
		return dataformate;
	}

	public void setDataformate(String dataformate) {
		this.dataformate = dataformate;
	}

	public double getNum() {
		return num;
	}

	public void setNum(double num) {
		this.num = num;
	}

}
