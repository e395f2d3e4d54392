/*
 * Holds catalogue data for one medicine as public String fields. Its three category levels are
 * each held in a separate inner class, and the three classes have identical fields. The inner
 * classes are non-static, so creating one directly needs an enclosing instance, as in outer.new
 * MedicineCategoryOne().
 */
package com.lorvetro.doctor.mvpmodel.model.beans;

public class MedicinePublic {
    public String medicinePublicId;
    public String medicineName;
    public String approvalNum;
    public String searchLetter;
    public String specNum;
    public String interaction;
    public String normalName;
    public String englishName;
    public String usages;
    public String taboo;
    public String dosage;
    public String pinyin;
    public String specification;
    public String storageEnvironment;
    public String indications;
    public String frequencys;
    /**
     * These category ids sit beside the category objects below; nothing ties the two together.
     */
    public String categoryIdOne;
    public String categoryIdTwo;
    public String categoryIdThree;
    public String enterprise;
    public String elements;
    public String attentions;
    public String doseUnits;
    public String unit;
    public String specUnit;
    public String adverseReactions;
    public MedicineCategoryOne medicineCategoryOne;
    public MedicineCategoryTwo medicineCategoryTwo;
    /**
     * The field is named medicineCategoryThree while its type is spelled MedicineCategoryThere.
     */
    public MedicineCategoryThere medicineCategoryThree;
    /**
     * Same ten String fields as the other two category classes, with no shared base type, so code
     * written for one level cannot take another.
     */
    public class MedicineCategoryThere   {
        public String categoryId;
        public String categoryName;
        public String categoryPhotoId;
        public String sort;
        public String levelIndex;
        public String descriptions;
        public String createDate;
        public String levelSeq;
        public String formatCode;
        public String createUserId;

    }
    public  class MedicineCategoryTwo{
        public String categoryId;
        public String categoryName;
        public String categoryPhotoId;
        public String sort;
        public String levelIndex;
        public String descriptions;
        public String createDate;
        public String levelSeq;
        public String formatCode;
        public String createUserId;

    }
    public class MedicineCategoryOne{
        public String categoryId;
        public String categoryName;
        public String categoryPhotoId;
        public String sort;
        public String levelIndex;
        public String descriptions;
        public String createDate;
        public String levelSeq;
        public String formatCode;
        public String createUserId;

    }

}
