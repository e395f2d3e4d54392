/*
 * Holds one literature item's details, its collected flag and read count, and its list of
 * LiteratureAttEntity attachments.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

public class DocLibDetailsBean {

	public String description;
	public String literatureId;
	public String literatureName;
	public boolean collected;
	public int readTimes;
	public String createUserId;
	public String createDate;
	public String literatureSubject;
	public List<LiteratureAttEntity> literatureAtt;


}
