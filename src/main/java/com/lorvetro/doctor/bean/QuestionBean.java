/*
 * Holds one paid question and its answer as read-only strings. Nothing in the class assigns them.
 */
package com.lorvetro.doctor.bean;

/**
 * Paid question with its answer (支付宝问答).
 */
public class QuestionBean {

	private String questionContent;
	/** JSON array text of picture paths. */
	private String questionImages;
	private String answerContent;
	/**
	 * Null until the question is answered; both times are kept as text.
	 */
	private String answerTime;
	private String status;
	private String createTime;

	public String getQuestionContent() {
		return questionContent;
	}

	public String getQuestionImages() {
		return questionImages;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public String getAnswerTime() {
		return answerTime;
	}

	public String getStatus() {
		return status;
	}

	public String getCreateTime() {
		return createTime;
	}
}
