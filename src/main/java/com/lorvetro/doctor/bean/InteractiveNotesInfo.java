/*
 * Models a response with a code, message, totals and status around one notes entry and its
 * attachments. Data and NotesAtt are non-static inner classes, so each needs an outer instance.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

public class InteractiveNotesInfo  {
	public int code;
	public String msg;
	public String totals;
	public Data data;
	public String status;
	 public class Data{
		 public String id;
		 public String notes;
		 public String joined;
		 public List<NotesAtt> notesAtt;
	 }
	 public class NotesAtt{
		 public String attId;
		 public String attFileName;
		 public String attUrl;
		 public int state;
		 public String localpath;
	 }
}
