package com.lorvetro.doctor.bean;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

/**
 * Records are compared by createDate, which must match the pattern used in compare or the
 * comparison falls back to 0.
 */
public class InquiryRecoder implements Comparator, Serializable{

	/**
	 * id
	 */
	public String id;

	/**
	 * 创建时间
	 */
	public String createDate;
	
	/**
	 * 对话id
	 */
	public String orderHeaderId;

	/**
	 * 订单ID
	 */
	public  String orderId ;
	/**
	 * 绑定的病人id
	 */
	public String patientId;
	/**
	 * 绑定的病人名称
	 */
	public String patientName;
	/**
	 *
	 *  绑定的的所有者ID
	 */
	public String doctorId;

	/**
	 * doctorname
	 */
	public String doctorName;
	/**
	 * doctorAvatarUrl
	 */
	public String doctorAvatarUrl;
	/**
	 * 医生性别  1:男  0:女
	 */
	public String doctorGender;
	/**
	 *关闭时间
	 */
	public String zxCloseTime;
	/**
	 * The newest record comes first, because an earlier lhs returns 1. Equal times return 0.
	 * A parse failure returns 0.
	 */
	@Override
	public int compare(Object lhs, Object rhs) {
		InquiryRecoder inquiryRecoder1=(InquiryRecoder)lhs;
		InquiryRecoder inquiryRecoder2=(InquiryRecoder)rhs;
		// A new formatter is built on every call because SimpleDateFormat is not thread-safe. A
		// time zone offset such as "+0800" is expected after the milliseconds.
		DateFormat df = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		
		int result;
		try {
			result = df.parse(inquiryRecoder2.createDate).compareTo(df.parse(inquiryRecoder1.createDate));
		} catch (ParseException e) {
			e.printStackTrace();
			result = 0;
		}
		return result;
	}
}
