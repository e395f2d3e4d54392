package com.lorvetro.doctor.bean;

/**
 * Score (积分) of the user.
 */
public class ExpInfoResult extends ResultInfo {

	/**
	 * The score is only reachable through data, which is null until it is filled.
	 */
	public Data data;

	public static class Data {

		/** Score as text, may have decimals. */
		public String score;
	}
}
