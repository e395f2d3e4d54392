/*
 * Holds a mini-program prescription template as a list of medicine lines. Each line stores code
 * values (dosage unit, usage, frequency), while YsChuFangDetails.ItemsBean stores display texts.
 * Callers must map these codes to texts before showing them.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

/**
 * Detail of a mini-program prescription template.
 */
public class XcxChuFangMoudle {

	/**
	 * Null until filled from outside; getItems returns this list itself.
	 */
	private List<ItemsBean> items;

	public List<ItemsBean> getItems() {
		return items;
	}

	public static class ItemsBean {

		private String medicineId;
		private String medicineName;
		private String medicineManufacturer;
		private String standard;
		/**
		 * The shipping quantity is a double, so a missing value reads 0.0. The take quantity and
		 * duration days are text and must be parsed.
		 */
		private double shippingQuantity;
		private String takeQuantity;
		private String dosageUnitCode;
		private String usageCode;
		private String frequencyCode;
		private String durationDays;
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

		public double getShippingQuantity() {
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
