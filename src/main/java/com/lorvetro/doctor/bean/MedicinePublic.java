/*
 * Holds one shared medicine record: names, label text sections, maker and storage details, and
 * usage, dose-unit and frequency strings, along with up to three nested category objects. Every
 * field is a plain String except the three category references. Only the spec-number accessors do
 * any work: they convert the comma-separated specNum text to a float array and back. The category
 * ids and the category objects are stored separately, and no method here keeps them in step.
 * MedicineCategory is a non-static inner class, so code that creates one needs an enclosing
 * MedicinePublic instance.
 */
package com.lorvetro.doctor.bean;

/**
 * 公共药品
 */
public class MedicinePublic {

    /**
     * These are public and have no accessors, unlike the private fields below, and each is null
     * until assigned. Because MedicineCategory is an inner class, code that builds one directly
     * writes outer.new MedicineCategory().
     */
    public MedicineCategory medicineCategoryOne;
    public MedicineCategory medicineCategoryTwo;
    public MedicineCategory medicineCategoryThree;

    private String medicinePublicId;  //公共药品Id

    /**
     * These ids are kept apart from the category objects above: setting an id here leaves
     * medicineCategoryOne, Two and Three unchanged, and setting an object leaves the ids
     * unchanged.
     */
    private String categoryIdOne; //一级药物分类Id
    private String categoryIdTwo; //二级药物分类Id
    private String categoryIdThree; //三级药物分类Id

    private String medicineName; //名称
    private String normalName; //通用名
    private String englishName; //英文名

    private String elements; //成分
    private String indications; //适应症
    private String dosage; //用法与用量
    private String adverseReactions; //不良反应
    private String taboo; //禁忌
    private String attentions; //注意事项
    private String interaction; //相互作用

    private String enterprise; //生产企业
    private String specification; // 规格
    private String storageEnvironment; //保存环境
    private String searchLetter; //搜索字母
    private String approvalNum; //批准文号

    private String pinyin; // 拼音
    /**
     * This text is the only store for the spec numbers. getSpecNumArr parses it on every call and
     * setSpecNumArr overwrites it, so no float array is cached.
     */
    private String specNum; // 规格数, 以逗号分隔
    private String specUnit; // 规格单位
    private String usages; //用法
    private String usageIds; //用法Id
    private String doseUnitIds; //剂量单位Id
    private String specUnitId; //规格单位ID
    private String doseUnits; //剂量单位
    private String frequencys;//频率
    private String unit;


    public String getSpecUnitId() {
        return specUnitId;
    }

    public void setSpecUnitId(String specUnitId) {
        this.specUnitId = specUnitId;
    }

    public String getDoseUnitIds() {
        return doseUnitIds;
    }

    public void setDoseUnitIds(String doseUnitIds) {
        this.doseUnitIds = doseUnitIds;
    }

    public String getUsageIds() {
        return usageIds;
    }

    public void setUsageIds(String usageIds) {
        this.usageIds = usageIds;
    }

    public String getMedicinePublicId() {
        return medicinePublicId;
    }

    public void setMedicinePublicId(String medicinePublicId) {
        this.medicinePublicId = medicinePublicId;
    }

    public String getCategoryIdOne() {
        return categoryIdOne;
    }

    public void setCategoryIdOne(String categoryIdOne) {
        this.categoryIdOne = categoryIdOne;
    }

    public String getCategoryIdTwo() {
        return categoryIdTwo;
    }

    public void setCategoryIdTwo(String categoryIdTwo) {
        this.categoryIdTwo = categoryIdTwo;
    }

    public String getCategoryIdThree() {
        return categoryIdThree;
    }

    public void setCategoryIdThree(String categoryIdThree) {
        this.categoryIdThree = categoryIdThree;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getNormalName() {
        return normalName;
    }

    public void setNormalName(String normalName) {
        this.normalName = normalName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getElements() {
        return elements;
    }

    public void setElements(String elements) {
        this.elements = elements;
    }

    public String getIndications() {
        return indications;
    }

    public void setIndications(String indications) {
        this.indications = indications;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getAdverseReactions() {
        return adverseReactions;
    }

    public void setAdverseReactions(String adverseReactions) {
        this.adverseReactions = adverseReactions;
    }

    public String getTaboo() {
        return taboo;
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
    }

    public String getAttentions() {
        return attentions;
    }

    public void setAttentions(String attentions) {
        this.attentions = attentions;
    }

    public String getInteraction() {
        return interaction;
    }

    public void setInteraction(String interaction) {
        this.interaction = interaction;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getStorageEnvironment() {
        return storageEnvironment;
    }

    public void setStorageEnvironment(String storageEnvironment) {
        this.storageEnvironment = storageEnvironment;
    }

    public String getSearchLetter() {
        return searchLetter;
    }

    public void setSearchLetter(String searchLetter) {
        this.searchLetter = searchLetter;
    }

    public String getApprovalNum() {
        return approvalNum;
    }

    public void setApprovalNum(String approvalNum) {
        this.approvalNum = approvalNum;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getSpecNum() {
        return specNum;
    }

    /**
     * Stores the text as given, without checking it; a bad entry only shows up later as 0.0 in
     * getSpecNumArr.
     */
    public void setSpecNum(String specNum) {
        this.specNum = specNum;
    }

    /**
     * Splits specNum on commas and parses each piece to a float, one array slot per piece. For
     * example, "10,abc,2.5" gives [10.0, 0.0, 2.5], because the slot for the failed piece keeps
     * the array default of 0. A null specNum throws NullPointerException from split, and an empty
     * string gives one piece and so the array [0.0].
     */
    public float[] getSpecNumArr() {
        // String.split drops trailing empty strings, so "5," yields one piece, while ",5" yields
        // two pieces and the first parses to 0.0.
        String specNumArr[] = specNum.split(",");
        float specArrF[] = new float[specNumArr.length];
        for (int i = 0; i < specNumArr.length; i++) {
            // Any parse failure is swallowed and leaves that slot at 0.0 rather than failing the
            // whole array. A 0.0 in the result may therefore come from either a real zero or an
            // unparseable piece. parseFloat accepts spaces around a number.
            try {
                specArrF[i] = Float.parseFloat(specNumArr[i]);
            } catch (Exception e) {
            }
        }
        return specArrF;
    }

    /**
     * Joins the values into specNum with commas, as the inverse of getSpecNumArr. Floats are
     * appended in Float.toString form, so {10f, 2.5f} becomes "10.0,2.5" rather than "10,2.5", and
     * reading it back gives the same floats.
     */
    public void setSpecNumArr(float[] specNum) {
        StringBuilder SB = new StringBuilder();
        for (float num : specNum) {
            SB.append(num);
            SB.append(",");
        }
        // Drops the comma left after the last value. The length check skips this step for an empty
        // array, where setLength(-1) would throw, so an empty array stores "".
        if (SB.length() > 0) {
            SB.setLength(SB.length() - 1);
        }
        // Replaces any earlier specNum text completely. A null array throws NullPointerException
        // in the for-each loop before reaching this line.
        this.specNum = SB.toString();
    }

    public String getSpecUnit() {
        return specUnit;
    }

    public void setSpecUnit(String specUnit) {
        this.specUnit = specUnit;
    }

    public String getDoseUnits() {
        return doseUnits;
    }

    public void setDoseUnits(String doseUnits) {
        this.doseUnits = doseUnits;
    }

    public String getUsages() {
        return usages;
    }

    public void setUsages(String usages) {
        this.usages = usages;
    }

    public String getFrequencys() {
        return frequencys;
    }

    public void setFrequencys(String frequencys) {
        this.frequencys = frequencys;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * A non-static inner class describing one category level. All of its fields are Strings,
     * including createDate, sort, levelSeq and levelIndex, and nothing here parses them or orders
     * by them.
     */
    public class MedicineCategory {

        private String categoryId; //分类Id
        private String categoryName; //名称
        private String categoryPhotoId; //照片Id
        private String parentId; //父Id
        private String formatCode;
        private String createDate;
        private String createUserId;
        private String levelSeq;
        private String levelIndex;
        private String descriptions; //描述
        private String sort;


        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryPhotoId() {
            return categoryPhotoId;
        }

        public void setCategoryPhotoId(String categoryPhotoId) {
            this.categoryPhotoId = categoryPhotoId;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getFormatCode() {
            return formatCode;
        }

        public void setFormatCode(String formatCode) {
            this.formatCode = formatCode;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public String getLevelSeq() {
            return levelSeq;
        }

        public void setLevelSeq(String levelSeq) {
            this.levelSeq = levelSeq;
        }

        public String getLevelIndex() {
            return levelIndex;
        }

        public void setLevelIndex(String levelIndex) {
            this.levelIndex = levelIndex;
        }

        public String getDescriptions() {
            return descriptions;
        }

        public void setDescriptions(String descriptions) {
            this.descriptions = descriptions;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }
}
