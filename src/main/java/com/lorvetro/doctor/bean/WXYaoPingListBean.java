/*
 * Holds diagnose and treatment text, a list of medicine entries and a list of examination entries,
 * each exposed through getters and setters. Both entry types are static nested classes, so they
 * can be created without a WXYaoPingListBean instance. No method copies or checks a value. The
 * list getters return the very list the setter stored, so a caller that adds to it changes this
 * bean.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

public class WXYaoPingListBean {


    private String diagnose;
    private String treatment;
    /**
     * Both lists are null until their setters run, so a caller looping over getMedicineList on a
     * fresh bean must check for null first.
     */
    private List<MedicineListBean> medicineList;
    private List<InpectionListBean> inpectionList;

    public String getDiagnose() {
        return diagnose;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public List<MedicineListBean> getMedicineList() {
        return medicineList;
    }

    public void setMedicineList(List<MedicineListBean> medicineList) {
        this.medicineList = medicineList;
    }

    public List<InpectionListBean> getInpectionList() {
        return inpectionList;
    }

    public void setInpectionList(List<InpectionListBean> inpectionList) {
        this.inpectionList = inpectionList;
    }

    /**
     * Each entry keeps a display string next to a matching id field for dosageFrom, unitDose,
     * frequency and usage. The pairs are stored independently, so setting one never updates its
     * partner.
     */
    public static class MedicineListBean {

        private String medicineId;
        private String medicineName;
        /**
         * quantity and days are ints, so an unset value reads as 0 rather than null and cannot be
         * told apart from an explicit 0.
         */
        private int quantity;
        private String dosage;
        private String unitDose;
        private String usage;
        private String frequency;
        private String docDefined;
        private int days;
        private String dosageFrom;
        private String dosageFromId;
        private String unitDoseId;
        private String frequencyId;
        private String usageId;

        public String getMedicineId() {
            return medicineId;
        }

        public void setMedicineId(String medicineId) {
            this.medicineId = medicineId;
        }

        public String getMedicineName() {
            return medicineName;
        }

        public void setMedicineName(String medicineName) {
            this.medicineName = medicineName;
        }

        public int getQuantity() {
            return quantity;
        }

        /**
         * Accepts any int, zero or negative included; nothing here limits the range, and the same
         * holds for setDays.
         */
        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getDosage() {
            return dosage;
        }

        public void setDosage(String dosage) {
            this.dosage = dosage;
        }

        public String getUnitDose() {
            return unitDose;
        }

        public void setUnitDose(String unitDose) {
            this.unitDose = unitDose;
        }

        public String getUsage() {
            return usage;
        }

        public void setUsage(String usage) {
            this.usage = usage;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public String getDocDefined() {
            return docDefined;
        }

        public void setDocDefined(String docDefined) {
            this.docDefined = docDefined;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public String getDosageFrom() {
            return dosageFrom;
        }

        public void setDosageFrom(String dosageFrom) {
            this.dosageFrom = dosageFrom;
        }

        public String getDosageFromId() {
            return dosageFromId;
        }

        public void setDosageFromId(String dosageFromId) {
            this.dosageFromId = dosageFromId;
        }

        public String getUnitDoseId() {
            return unitDoseId;
        }

        public void setUnitDoseId(String unitDoseId) {
            this.unitDoseId = unitDoseId;
        }

        public String getFrequencyId() {
            return frequencyId;
        }

        public void setFrequencyId(String frequencyId) {
            this.frequencyId = frequencyId;
        }

        public String getUsageId() {
            return usageId;
        }

        public void setUsageId(String usageId) {
            this.usageId = usageId;
        }
    }

    /**
     * Same three fields as WXJianChaListBean but a distinct type, so a value of one cannot be
     * assigned to the other without copying it field by field.
     */
    public static class InpectionListBean {

        private String examineId;
        private String doctorDesc;
        private String examineName;

        public String getExamineId() {
            return examineId;
        }

        public void setExamineId(String examineId) {
            this.examineId = examineId;
        }

        public String getDoctorDesc() {
            return doctorDesc;
        }

        public void setDoctorDesc(String doctorDesc) {
            this.doctorDesc = doctorDesc;
        }

        public String getExamineName() {
            return examineName;
        }

        public void setExamineName(String examineName) {
            this.examineName = examineName;
        }
    }
}
