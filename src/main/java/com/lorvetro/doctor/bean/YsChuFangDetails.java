/*
 * Holds a prescription sheet for a pharmacist as read-only values: header data, patient data, two
 * signature pictures and the medicine lines. Nothing in the class assigns any field. Display texts
 * come ready for showing, gender is a code (see its field comment), and dates and age are strings,
 * so callers format them.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

/**
 * Prescription detail for the pharmacist (处方笺).
 */
public class YsChuFangDetails {

	private String orderHeaderNumber;
	private String organizationText;
	private String departmentText;
	private String patientName;
	/** "MAN" / "WOMAN". */
	private String patientGender;
	private String patientAge;
	private String createdDate;
	/**
	 * Dates are kept as text in whatever format the source supplies.
	 */
	private String expireDate;
	private String diagnosis;
	private String comment;
	/**
	 * Ready-made display text for the status, not a code to compare against.
	 */
	private String statusText;
	/** Base64 picture of the doctor's signature. */
	private String ywqDoctorSignPicture;
	/** Base64 picture of the pharmacist's signature. */
	private String ywqPharmacistSignPicture;
	private List<ItemsBean> items;

	public String getOrderHeaderNumber() {
		return orderHeaderNumber;
	}

	public String getOrganizationText() {
		return organizationText;
	}

	public String getDepartmentText() {
		return departmentText;
	}

	public String getPatientName() {
		return patientName;
	}

	public String getPatientGender() {
		return patientGender;
	}

	public String getPatientAge() {
		return patientAge;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public String getDiagnosis() {
		return diagnosis;
	}

	public String getComment() {
		return comment;
	}

	public String getStatusText() {
		return statusText;
	}

	public String getYwqDoctorSignPicture() {
		return ywqDoctorSignPicture;
	}

	public String getYwqPharmacistSignPicture() {
		return ywqPharmacistSignPicture;
	}

	/**
	 * Returns the stored list itself, or null when no lines were supplied, so callers must check
	 * it before iterating.
	 */
	public List<ItemsBean> getItems() {
		return items;
	}

	/**
	 * One medicine line.
	 */
	public static class ItemsBean {

		private String medicineName;
		private String standard;
		/**
		 * A double, so a missing value reads 0.0; the take quantity stays text and must be parsed.
		 */
		private double shippingQuantity;
		private String takeQuantity;
		private String dosageUnitText;
		private String usageText;
		private String frequencyText;
		private String comment;

		public String getMedicineName() {
			return medicineName;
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

		public String getDosageUnitText() {
			return dosageUnitText;
		}

		public String getUsageText() {
			return usageText;
		}

		public String getFrequencyText() {
			return frequencyText;
		}

		public String getComment() {
			return comment;
		}
	}
}
