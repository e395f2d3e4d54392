/*
 * Describes one hospital-specific medicine entry: its price, its reimbursement and
 * pregnancy-safety codes, usage guidance and bookkeeping fields. Every scalar is a private String
 * with a getter and setter that store values unchanged. Nothing here parses a price or
 * range-checks a code.
 */
package com.lorvetro.doctor.bean;

public class HospitalMedicine {
	/**
	 * 药品主键
	 */
	private String medicineId;
	/**
	 * 医院ID
	 */
	private String hospitalId;
	/**
	 * 公共药品ID
	 */
	private String medicinePublicId;
	/**
	 * 价格
	 */
	private String price;
	/**
	 * 基数
	 */
	private String base;
	/**
	 * 药品类型:1.中药 2.西药
	 */
	private String medicareType;
	/**
	 * 新农合:0.非报销 1.报销
	 */
	private String newRural;
	/**
	 * 半衰期
	 */
	private String halfLife;
	/**
	 * 半衰期注意
	 */
	private String halfLifeNote;
	/**
	 * 妊娠分级:不配置：非处方药,A:安全;B:基本安全;C:慎用;D:警告;X:禁忌;M:间接证据
	 */
	private String pregnancyScale;
	/**
	 * 孕期用药
	 */
	private String pregnantDrugUse;
	/**
	 * 禁忌
	 */
	private String contraindicate;
	/**
	 * 注意
	 */
	private String caution;
	/**
	 * 用法
	 */
	private String usage;
	/**
	 * 用法注意
	 */
	private String usageNote;
	/**
	 * 给药途径
	 */
	private String medicineRoute;
	/**
	 * 溶媒
	 */
	private String solvent;
	/**
	 * 浓度
	 */
	private String concentration;
	/**
	 * 滴度
	 */
	private String dropping;
	/**
	 * 创建时间
	 */
	private String createDate;
	/**
	 * 创建人
	 */
	private String createUserId;
	/**
	 * 版本：0为正式版，1为修改版
	 */
	private String version;
	/**
	 * 是否删除
	 */
	private String deleted;
	/**
	 * 排序
	 */
	private String orderBy;
	/**
	 * 常用药医院
	 */
	private String csmsyy; //0：非常用药；1：常用药
	/**
	 * 罐罐类别
	 */
	private String gllb; //1：识别罐；2：非识别罐；3：三班倒
	/**
	 * 单位
	 */
	private String unit;
	/**
	 * remoteSysUserId
	 */
	private String remoteUser;
	/**
	 * This is the only public field and the only one without accessors. It is set independently of
	 * medicinePublicId, so nothing keeps the two pointing at the same public medicine.
	 */
	public MedicinePublic medicinePublic;
	
	public String getMedicineId() {
		return medicineId;
	}
	public void setMedicineId(String medicineId) {
		this.medicineId = medicineId;
	}
	public String getHospitalId() {
		return hospitalId;
	}
	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}
	public String getMedicinePublicId() {
		return medicinePublicId;
	}
	public void setMedicinePublicId(String medicinePublicId) {
		this.medicinePublicId = medicinePublicId;
	}
	/**
	 * Returned exactly as stored, with no numeric format enforced. Callers must handle null or
	 * non-numeric text before doing arithmetic.
	 */
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getBase() {
		return base;
	}
	public void setBase(String base) {
		this.base = base;
	}
	public String getMedicareType() {
		return medicareType;
	}
	/**
	 * Accepts any string. A value outside the documented codes is stored unchanged.
	 */
	public void setMedicareType(String medicareType) {
		this.medicareType = medicareType;
	}
	public String getNewRural() {
		return newRural;
	}
	public void setNewRural(String newRural) {
		this.newRural = newRural;
	}
	public String getHalfLife() {
		return halfLife;
	}
	public void setHalfLife(String halfLife) {
		this.halfLife = halfLife;
	}
	public String getHalfLifeNote() {
		return halfLifeNote;
	}
	public void setHalfLifeNote(String halfLifeNote) {
		this.halfLifeNote = halfLifeNote;
	}
	public String getPregnancyScale() {
		return pregnancyScale;
	}
	/**
	 * The documented unset case is a meaningful state of this field, so callers should not treat a
	 * null or empty value as missing data.
	 */
	public void setPregnancyScale(String pregnancyScale) {
		this.pregnancyScale = pregnancyScale;
	}
	public String getPregnantDrugUse() {
		return pregnantDrugUse;
	}
	public void setPregnantDrugUse(String pregnantDrugUse) {
		this.pregnantDrugUse = pregnantDrugUse;
	}
	public String getContraindicate() {
		return contraindicate;
	}
	public void setContraindicate(String contraindicate) {
		this.contraindicate = contraindicate;
	}
	public String getCaution() {
		return caution;
	}
	public void setCaution(String caution) {
		this.caution = caution;
	}
	public String getUsage() {
		return usage;
	}
	public void setUsage(String usage) {
		this.usage = usage;
	}
	public String getUsageNote() {
		return usageNote;
	}
	public void setUsageNote(String usageNote) {
		this.usageNote = usageNote;
	}
	public String getMedicineRoute() {
		return medicineRoute;
	}
	public void setMedicineRoute(String medicineRoute) {
		this.medicineRoute = medicineRoute;
	}
	public String getSolvent() {
		return solvent;
	}
	public void setSolvent(String solvent) {
		this.solvent = solvent;
	}
	public String getConcentration() {
		return concentration;
	}
	public void setConcentration(String concentration) {
		this.concentration = concentration;
	}
	public String getDropping() {
		return dropping;
	}
	public void setDropping(String dropping) {
		this.dropping = dropping;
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
	public String getVersion() {
		return version;
	}
	/**
	 * Stored as text, and nothing in this class behaves differently by version.
	 */
	public void setVersion(String version) {
		this.version = version;
	}
	public String getDeleted() {
		return deleted;
	}
	/**
	 * Only records the flag as text. Setting it does not remove the entry from anywhere.
	 */
	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}
	public String getOrderBy() {
		return orderBy;
	}
	/**
	 * The sort key is kept as a String, so sorting on it is lexical unless callers convert it. For
	 * example, "10" sorts before "9".
	 */
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
	public String getCsmsyy() {
		return csmsyy;
	}
	public void setCsmsyy(String csmsyy) {
		// Any code is stored as given, including one outside the documented pair.
		this.csmsyy = csmsyy;
	}
	public String getGllb() {
		return gllb;
	}
	public void setGllb(String gllb) {
		// Any code is stored as given, including one outside the documented three.
		this.gllb = gllb;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getRemoteUser() {
		return remoteUser;
	}
	public void setRemoteUser(String remoteUser) {
		this.remoteUser = remoteUser;
	}
}
