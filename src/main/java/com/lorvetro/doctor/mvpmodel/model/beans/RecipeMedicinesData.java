/*
 * Holds one medicine line of a prescription in two sets of fields. The public set has Strings for
 * quantity, dosage, usage, frequency, days, price and statuses, plus a nested
 * HospitalMedicineData. The private set sits behind getters and setters and holds names, unit and
 * usage codes with their texts, a shipping count and a total amount. The two sets overlap in
 * meaning, yet nothing copies one into the other. toString prints only the public set, leaving out
 * docDefined and every private field.
 */
package com.lorvetro.doctor.mvpmodel.model.beans;

public class RecipeMedicinesData {
    public String id;
    public String recipeId;
    public String medicineId;
    /**
     * Text, unlike shippingQuantity below, which is an int.
     */
    public String quantity;
    public String dosage;
    public String unitDose;
    public String usage;
    public String frequency;
    /**
     * Separate from the private durationDays; setting one leaves the other unchanged.
     */
    public String days;
    public String price;
    public String doctorDesc;
    public String ext1;
    public String ext2;
    public String auditStatus;
    public String takeStatus;
    /**
     * Usage text the doctor wrote himself; when set it replaces the built dosage line.
     */
    public String docDefined;
    /**
     * Null unless set; toString prints it through HospitalMedicineData's own toString.
     */
    public HospitalMedicineData hospitalMedicine;
    @Override
    public String toString() {
        return "RecipeMedicinesData{" +
                "id='" + id + '\'' +
                ", recipeId='" + recipeId + '\'' +
                ", medicineId='" + medicineId + '\'' +
                ", quantity='" + quantity + '\'' +
                ", dosage='" + dosage + '\'' +
                ", unitDose='" + unitDose + '\'' +
                ", usage='" + usage + '\'' +
                ", frequency='" + frequency + '\'' +
                ", days='" + days + '\'' +
                ", price='" + price + '\'' +
                ", doctorDesc='" + doctorDesc + '\'' +
                ", ext1='" + ext1 + '\'' +
                ", ext2='" + ext2 + '\'' +
                ", auditStatus='" + auditStatus + '\'' +
                ", takeStatus='" + takeStatus + '\'' +
                ", hospitalMedicine=" + hospitalMedicine +
                '}';
    }
    /**
     * The private fields start here; they are reached only through the accessors below, which
     * store and return values as given with no checks.
     */
    private String medicineName;//药品通用名称
    private String medicineManufacturer;//生产厂家
    private String standard;//规格
    private String comment;//备注
    /**
     * Defaults to 0 when never set, while the String fields default to null.
     */
    private int shippingQuantity;//出货数量
    /**
     * A String, even though shippingQuantity is an int.
     */
    private String takeQuantity;//取药数量
    /**
     * Each code and text pair is stored separately; setting a code does not fill in its text.
     */
    private String dosageUnitCode;//剂量单位代码
    private String dosageUnitText;//剂量单位文本
    private String usageCode;//用法代码
    private String usageText;//用法文本
    private String durationDays;//开药天数
    private String shippingUnitCode;//出货单位代码
    private String shippingUnitText;//出货单位文本
    private String frequencyCode;//频率代码
    private String frequencyText;//频率文本
    /**
     * A double that defaults to 0.0; with binary floating point, adding 0.1 and 0.2 gives
     * 0.30000000000000004.
     */
    private double amount;//药品总价格

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getMedicineManufacturer() {
        return medicineManufacturer;
    }

    public void setMedicineManufacturer(String medicineManufacturer) {
        this.medicineManufacturer = medicineManufacturer;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getShippingQuantity() {
        return shippingQuantity;
    }

    /**
     * Accepts any int, including zero and negatives.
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

    public String getDosageUnitText() {
        return dosageUnitText;
    }

    public void setDosageUnitText(String dosageUnitText) {
        this.dosageUnitText = dosageUnitText;
    }

    public String getUsageCode() {
        return usageCode;
    }

    public void setUsageCode(String usageCode) {
        this.usageCode = usageCode;
    }

    public String getUsageText() {
        return usageText;
    }

    public void setUsageText(String usageText) {
        this.usageText = usageText;
    }

    public String getDurationDays() {
        return durationDays;
    }

    /**
     * Stores the text as given; it is not parsed into a number here.
     */
    public void setDurationDays(String durationDays) {
        this.durationDays = durationDays;
    }

    public String getShippingUnitCode() {
        return shippingUnitCode;
    }

    public void setShippingUnitCode(String shippingUnitCode) {
        this.shippingUnitCode = shippingUnitCode;
    }

    public String getShippingUnitText() {
        return shippingUnitText;
    }

    public void setShippingUnitText(String shippingUnitText) {
        this.shippingUnitText = shippingUnitText;
    }

    public String getFrequencyCode() {
        return frequencyCode;
    }

    public void setFrequencyCode(String frequencyCode) {
        this.frequencyCode = frequencyCode;
    }

    public String getFrequencyText() {
        return frequencyText;
    }

    public void setFrequencyText(String frequencyText) {
        this.frequencyText = frequencyText;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Stores the value directly, with no rounding or sign check.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }
}
