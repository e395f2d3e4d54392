/*
 * Holds one question-and-reply entry of an image-and-text consultation as public String fields
 * that callers read and write directly, with no accessors or validation.
 */
package com.lorvetro.doctor.bean;

public class GraphicInquiryQuestion {

	public String id;

	/**
	 * 图文问诊id
	 */
	public String graphicInquiryId;

	/**
	 * 患者提问内容
	 */
	public String questionContent;

	/**
	 * 患者提问图片
	 */
	public String questionImages;
	
	/**
	 * 医生回复内容
	 */
	public String answerContent;
	
	/**
	 * 回复时间
	 */
	public String answerTime;
	
	/**
	 * 创建时间
	 */
	public String createTime;
	
	/**
	 * 稍后才回复创建时间 1：稍后才回复生成的数据；0：非稍后才回复的数据
	 */
	public String status;
}
