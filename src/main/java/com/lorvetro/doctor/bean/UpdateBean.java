/*
 * Reply holding a Response of version details as strings, plus an execution time, a message and an
 * error code kept as text. response is null until assigned.
 */
package com.lorvetro.doctor.bean;

public class UpdateBean {

	public Response response;
	public int executeTimeMS;
	public String msg;
	public String errorcode;

	public static class Response {
		public String versiono;
		public String versionid;
		public String versionname;
		public String uploadTime;
		public String appApplicationType;
		public String versiontype;
		public String versiondesc;
		public String versionkind;
		public String versionsrc;
		public String apptype;
	}
}
