/*
 * One reply record held in public fields, with the reply time kept as unparsed text.
 */
package com.lorvetro.doctor.bean;

public class ReplayEntity {
	/**
	 * 回复内容
	 */
	public String content;
	/**
	 * 回复人id
	 */
	public String replayer;
	/**
	 * 回复时间
	 */
	public String replayDate;
	/**
	 * 回复人姓名
	 */
	public String replayerName;
}
