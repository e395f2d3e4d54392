/*
 * Plain holder for status, code, message and a totals string, with no logic.
 */
package com.lorvetro.doctor;

public class ResultInfo
{
	public int status;
	public String totals;
	public int code;
	public String msg;

}
