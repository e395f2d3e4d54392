package com.lorvetro.doctor.bean;

import java.util.List;

/**
 * Prescription of an appointment with its medicine lines.
 */
public class YYMedicListBean {

	/**
	 * This public field is not initialized here, so it is null unless filled; check it before
	 * iterating.
	 */
	public List<RecipeMedicines> recipeMedicines;
}
