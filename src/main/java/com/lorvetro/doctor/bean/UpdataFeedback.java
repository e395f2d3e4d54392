/*
 * Carries a list of id strings.
 */
package com.lorvetro.doctor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量修改反馈状态bean
 * 
 */
public class UpdataFeedback {
	public List<String> feedbackIds;

	/**
	 * Starts with an empty list so ids can be added at once.
	 */
	public UpdataFeedback() {
		this.feedbackIds = new ArrayList<String>();
	}
}
