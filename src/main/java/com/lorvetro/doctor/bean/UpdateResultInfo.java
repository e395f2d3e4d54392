/*
 * Adds a url and a mandatory flag, false by default, to the inherited reply status fields.
 */
package com.lorvetro.doctor.bean;

public class UpdateResultInfo extends ResultInfoTwo {

	public String url;
	public boolean mandatory;
}
