/*
 * Public fields holding a hospital's project code, description and creation date.
 */
package com.lorvetro.doctor.bean;

public class ProjectDescription {

	public String hospitalId;
	public String projectDescription;
	public String projectCode;
	public String createDate;
}
