/*
 * Holds a hospital's entry for one medicine as public String fields plus a nested MedicinePublic
 * record. Every value, including price, is text, so callers must parse numbers themselves.
 * toString lists every field, quoting each string.
 */
package com.lorvetro.doctor.mvpmodel.model.beans;

public class HospitalMedicineData {
    public String medicineId;
    public String hospitalId;
    /**
     * This id and the medicinePublic object are independent fields; nothing here keeps them in
     * agreement.
     */
    public String medicinePublicId;
    public MedicinePublic medicinePublic;
    /**
     * Kept as a String, so a value like "12.50" must be parsed before any arithmetic.
     */
    public String price;
    public String base;
    public String medicareType;
    public String newRural;
    public String halfLife;
    public String halfLifeNote;
    public String pregnancyScale;
    public String pregnantDrugUse;
    public String contraindicate;
    public String caution;
    public String usage;
    public String usageNote;
    public String medicineRoute;
    public String solvent;
    public String concentration;
    public String dropping;
    public String createDate;
    public String createUserId;
    public String version;
    /**
     * A String, not a boolean; its values are not checked here.
     */
    public String deleted;
    public String orderBy;
    public String csmsyy;
    public String gllb;
    public String unit;
    public String remoteUser;

    @Override
    public String toString() {
        // A null field prints inside quotes as price='null', which looks the same as the string
        // "null". medicinePublic goes through its own toString, which MedicinePublic does not
        // override, so it appears as the class name and hash code.
        return "HospitalMedicineData{" +
                "medicineId='" + medicineId + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", medicinePublicId='" + medicinePublicId + '\'' +
                ", medicinePublic=" + medicinePublic +
                ", price='" + price + '\'' +
                ", base='" + base + '\'' +
                ", medicareType='" + medicareType + '\'' +
                ", newRural='" + newRural + '\'' +
                ", halfLife='" + halfLife + '\'' +
                ", halfLifeNote='" + halfLifeNote + '\'' +
                ", pregnancyScale='" + pregnancyScale + '\'' +
                ", pregnantDrugUse='" + pregnantDrugUse + '\'' +
                ", contraindicate='" + contraindicate + '\'' +
                ", caution='" + caution + '\'' +
                ", usage='" + usage + '\'' +
                ", usageNote='" + usageNote + '\'' +
                ", medicineRoute='" + medicineRoute + '\'' +
                ", solvent='" + solvent + '\'' +
                ", concentration='" + concentration + '\'' +
                ", dropping='" + dropping + '\'' +
                ", createDate='" + createDate + '\'' +
                ", createUserId='" + createUserId + '\'' +
                ", version='" + version + '\'' +
                ", deleted='" + deleted + '\'' +
                ", orderBy='" + orderBy + '\'' +
                ", csmsyy='" + csmsyy + '\'' +
                ", gllb='" + gllb + '\'' +
                ", unit='" + unit + '\'' +
                ", remoteUser='" + remoteUser + '\'' +
                '}';
    }
}
