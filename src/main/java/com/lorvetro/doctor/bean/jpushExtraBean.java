package com.lorvetro.doctor.bean;

/**
 * Extra JSON of a JPush notification: what it is about (dataType) and the id of that thing (dataId).
 */
public class jpushExtraBean {

	/**
	 * dataId is only meaningful together with dataType; both stay null when the extra JSON lacks
	 * them.
	 */
	private String dataType;
	private String dataId;

	public String getDataType() {
		return dataType;
	}

	public String getDataId() {
		return dataId;
	}
}
