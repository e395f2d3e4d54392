package com.lorvetro.doctor.bean;

import java.util.List;

/**
 * Detail of a check template: its check items.
 */
public class MoudleDetailListResault {

	/**
	 * Check items of the template; the list is null until it is filled, so check it first.
	 */
	public List<MoudleDetailList> list;
}
