package com.lorvetro.doctor.bean;

import java.util.List;

/**
 * Detail of a prescription template: its medicine lines.
 */
public class MMoudleDetailListResault {

	/**
	 * The template lines; the list is null until it is filled, so check it first.
	 */
	public List<MMoudleDetailList> recipeMedicineTemps;
}
