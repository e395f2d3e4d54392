/*
 * Holds a patient's earlier prescription: its diagnosis, its comment and its drug lines. Each line
 * carries the medicine data, the amount and the usage codes, and every field is read-only here.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

/**
 * Last prescription of the patient on the mini-program, to start from.
 */
public class HestoryYaoBean {

	private String diagnosis;
	private String comment;
	private List<ItemsBean> items;

	public String getDiagnosis() {
		return diagnosis;
	}

	public String getComment() {
		return comment;
	}

	public List<ItemsBean> getItems() {
		return items;
	}

	/**
	 * Carries the same usage fields as DrugsEntity, but names the drug medicineName and
	 * medicineManufacturer instead of text and manufacturer. Copying a line over therefore needs
	 * those two renamed.
	 */
	public static class ItemsBean {

		private String medicineId;
		private String medicineName;
		private String medicineManufacturer;
		private String standard;
		private int shippingQuantity;
		private String takeQuantity;
		private String dosageUnitCode;
		private String usageCode;
		private String frequencyCode;
		private String durationDays;
		/**
		 * The line's own comment, separate from the prescription-wide comment above.
		 */
		private String comment;

		public String getMedicineId() {
			return medicineId;
		}

		public String getMedicineName() {
			return medicineName;
		}

		public String getMedicineManufacturer() {
			return medicineManufacturer;
		}

		public String getStandard() {
			return standard;
		}

		public int getShippingQuantity() {
			return shippingQuantity;
		}

		public String getTakeQuantity() {
			return takeQuantity;
		}

		public String getDosageUnitCode() {
			return dosageUnitCode;
		}

		public String getUsageCode() {
			return usageCode;
		}

		public String getFrequencyCode() {
			return frequencyCode;
		}

		public String getDurationDays() {
			return durationDays;
		}

		public String getComment() {
			return comment;
		}
	}
}
