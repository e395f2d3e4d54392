/*
 * Holds one drug of a mini-program prescription: the catalogue data (name, maker, specification),
 * the amount to hand out, the usage codes the doctor fills in, the picker positions and the
 * selected flag. Every field is written to a Parcel and read back in one fixed order, with the
 * three numbers as ints and the rest as strings. This lets a drug move between screens with its
 * chosen usage intact.
 */
package com.lorvetro.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Drug of the mini-program (小程序) prescription: the drug list item plus the usage the doctor
 * sets. Passed between the screens as Parcelable.
 */
public class DrugsEntity implements Parcelable {

	/** Drug id in the drug list (the medicine id once put in a prescription). */
	private String id;
	/** Drug name. */
	private String text;
	private String manufacturer;
	/** Specification (规格). */
	private String standard;
	/**
	 * Kept apart from id. Nothing here copies one into the other, so code building a prescription
	 * must choose which of the two it sends.
	 */
	private String medicineId;
	/** Amount to hand out (出货数量). */
	private int shippingQuantity;
	/** Amount per dose (每次用量). */
	private String takeQuantity;
	/**
	 * The class stores only the codes for dose unit, usage and frequency, not the words shown for
	 * them.
	 */
	private String dosageUnitCode;
	private String usageCode;
	private String frequencyCode;
	/**
	 * Number of days as text; nothing here checks that it is numeric or positive.
	 */
	private String durationDays;
	/** Doctor's own usage note. */
	private String customizeUsage;
	/** Position chosen in the frequency picker. */
	private int pingCiIndex;
	/** Position chosen in the usage picker. */
	private int yongFaIndex;
	/** "1" chosen, "0" not chosen. */
	public String isSelected = "0";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public String getMedicineId() {
		return medicineId;
	}

	public void setMedicineId(String medicineId) {
		this.medicineId = medicineId;
	}

	public int getShippingQuantity() {
		return shippingQuantity;
	}

	/**
	 * Takes any int, including zero or a negative value; no range is checked here.
	 */
	public void setShippingQuantity(int shippingQuantity) {
		this.shippingQuantity = shippingQuantity;
	}

	public String getTakeQuantity() {
		return takeQuantity;
	}

	public void setTakeQuantity(String takeQuantity) {
		this.takeQuantity = takeQuantity;
	}

	public String getDosageUnitCode() {
		return dosageUnitCode;
	}

	public void setDosageUnitCode(String dosageUnitCode) {
		this.dosageUnitCode = dosageUnitCode;
	}

	public String getUsageCode() {
		return usageCode;
	}

	public void setUsageCode(String usageCode) {
		this.usageCode = usageCode;
	}

	public String getFrequencyCode() {
		return frequencyCode;
	}

	public void setFrequencyCode(String frequencyCode) {
		this.frequencyCode = frequencyCode;
	}

	public String getDurationDays() {
		return durationDays;
	}

	public void setDurationDays(String durationDays) {
		this.durationDays = durationDays;
	}

	public String getCustomizeUsage() {
		return customizeUsage;
	}

	public void setCustomizeUsage(String customizeUsage) {
		this.customizeUsage = customizeUsage;
	}

	/**
	 * Returns 0, the first picker entry, when never set. The index is kept beside frequencyCode,
	 * and nothing here keeps the two in agreement.
	 */
	public int getPingCiIndex() {
		return pingCiIndex;
	}

	public void setPingCiIndex(int pingCiIndex) {
		this.pingCiIndex = pingCiIndex;
	}

	public int getYongFaIndex() {
		return yongFaIndex;
	}

	public void setYongFaIndex(int yongFaIndex) {
		this.yongFaIndex = yongFaIndex;
	}

	public DrugsEntity() {
	}

	/**
	 * Reads fifteen values in writeToParcel's order. The readInt calls must meet the writeInt
	 * slots for shippingQuantity, pingCiIndex and yongFaIndex, or every later value is read from
	 * the wrong place.
	 */
	protected DrugsEntity(Parcel in) {
		id = in.readString();
		text = in.readString();
		manufacturer = in.readString();
		standard = in.readString();
		medicineId = in.readString();
		shippingQuantity = in.readInt();
		takeQuantity = in.readString();
		dosageUnitCode = in.readString();
		usageCode = in.readString();
		frequencyCode = in.readString();
		durationDays = in.readString();
		customizeUsage = in.readString();
		pingCiIndex = in.readInt();
		yongFaIndex = in.readInt();
		isSelected = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(text);
		dest.writeString(manufacturer);
		dest.writeString(standard);
		dest.writeString(medicineId);
		dest.writeInt(shippingQuantity);
		dest.writeString(takeQuantity);
		dest.writeString(dosageUnitCode);
		dest.writeString(usageCode);
		dest.writeString(frequencyCode);
		dest.writeString(durationDays);
		dest.writeString(customizeUsage);
		dest.writeInt(pingCiIndex);
		dest.writeInt(yongFaIndex);
		dest.writeString(isSelected);
	}

	public static final Parcelable.Creator<DrugsEntity> CREATOR = new Parcelable.Creator<DrugsEntity>() {
		@Override
		public DrugsEntity createFromParcel(Parcel source) {
			return new DrugsEntity(source);
		}

		@Override
		public DrugsEntity[] newArray(int size) {
			return new DrugsEntity[size];
		}
	};
}
