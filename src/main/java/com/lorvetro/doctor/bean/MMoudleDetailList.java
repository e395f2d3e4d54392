/*
 * Holds one medicine line of a prescription template: the hospital medicine, the amount, and both
 * a shown value and an id for unit, usage, frequency and dosage form. Every field except
 * hospitalMedicine is read-only.
 */
package com.lorvetro.doctor.bean;

/**
 * Medicine line of a prescription template.
 */
public class MMoudleDetailList {

	public HospitalMedicine hospitalMedicine;
	private String medicineId;
	private String quantity;
	/**
	 * Dosage is a float while quantity is text and days is an int, so the three numbers come in
	 * three different types.
	 */
	private float dosage;
	private String unitDose;
	private String unitDoseId;
	private String usage;
	private String usageId;
	private String frequency;
	private String frequencyId;
	private int days;
	private String dosageFrom;
	private String dosageFromId;
	private String docDefined;

	public String getMedicineId() {
		return medicineId;
	}

	public String getQuantity() {
		return quantity;
	}

	public float getDosage() {
		return dosage;
	}

	public String getUnitDose() {
		return unitDose;
	}

	public String getUnitDoseId() {
		return unitDoseId;
	}

	public String getUsage() {
		return usage;
	}

	public String getUsageId() {
		return usageId;
	}

	public String getFrequency() {
		return frequency;
	}

	public String getFrequencyId() {
		return frequencyId;
	}

	public int getDays() {
		return days;
	}

	public String getDosageFrom() {
		return dosageFrom;
	}

	public String getDosageFromId() {
		return dosageFromId;
	}

	public String getDocDefined() {
		return docDefined;
	}
}
