/*
 * Plain holder for a marquee entry's ids, photo URL, link and date.
 */
package com.lorvetro.doctor.bean;

public class MarqueeImageBean{

	public	String	marqueeId;//跑马灯标识
	public	String	hospitalId;
	public	String	photoUrl;
	public	String	link;
	public	String	createDate;
}
