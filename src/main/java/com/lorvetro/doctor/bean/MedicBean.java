/*
 * Carries one medicine entry: catalogue data such as name, specification and units, plus the
 * selected values in the select* fields, the remark in beizhu and the docDefined marker. It
 * implements Parcelable by hand, writing every instance field in writeToParcel and reading the
 * fields back in the same order in the Parcel constructor. Two string fields hold encoded lists.
 * specNum is a comma-separated number list handled by getSpecNumArr and setSpecNumArr, and
 * frequencys is JSON text that getFrequencys parses on every call with the Gson from
 * DoctorApplication.getInstance().
 */
package com.lorvetro.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.lorvetro.doctor.DoctorApplication;

import java.util.ArrayList;
import java.util.List;

public class MedicBean implements Parcelable {


	private String enterprise;//':'生产厂家',
	private String unit;//':'转换率',
	private String price;//:'价格',
	/**
	 * medicineId starts as "" rather than null for objects built with the no-arg constructor; the
	 * Parcel constructor overwrites it with whatever value was written.
	 */
	private String medicineId="";//':'药品主键',
	private String medicineName;//':'名称',
	private String normalName;//':'通用名',
	private String englishName;//':'英文名',
	private String specification;//':'规格',
	private String base;//:'基药标识',
	private String newRrual;//':'处方标识',


	/**
	 * A String flag, not a boolean; it starts as "0" and is public, so callers set it directly.
	 */
	public String isSelected = "0";//是否选中
	private String selectusage = "";//用法名称
	private String selectFrequencysname ="";//用药频率名称
	private String docDefined="";//医生自定义 专用标记

	private String Usage;//':'用法',
	private String dosage;//:'用量',
	private String pinyin;//:'拼音',
	/**
	 * Holds several numbers as one comma-separated string; convert it to and from numbers through
	 * getSpecNumArr and setSpecNumArr.
	 */
	private String specNum;//:'规格数量',
	private String specUnit;//:'规格单位',
	private String doseUnits;//':'剂量单位',
	private String usages;//':'使用方法',
	/**
	 * Holds JSON text for a list of Frequencys, not a list; setFrequencys stores the raw text and
	 * getFrequencys parses it.
	 */
	private String frequencys;//:'用药频率',
	private String dosageFrom;//:'剂型',
	private String dosageFromId;//:'剂型id',
	private String selectspecUnitId;
	private String selectspecId;
	private String selectdoseUnitId;
	private String selectusageId;
	private String selectFrequencysId;

	/**
	 * Public like isSelected, with no getter or setter.
	 */
	public String Stockless;//':'库存量',
	private String specUnitId;//':'规格单位id',
	private String doseUnitIds;//':'剂量单位id',
	private String usageIds;//':'使用方法id',

	/**
	 * selectspecNum and selectFrequencysvalue are floats, and selectDays and selectAllNum are
	 * ints; the parcel methods use the float and int read and write calls for exactly these four.
	 */
	private float selectspecNum;//:'规格数量',
	private String selectspecUnit;//:'规格单位',
	private String selectdoseUnit;//':'剂量单位',
	private float selectFrequencysvalue;//:'用药频率',
	private int selectDays;//用药天数
	private int selectAllNum;//用药总量
	private String beizhu;

	public String getBeizhu() {
		return beizhu;
	}

	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}

	public String getDocDefined() {
		return docDefined;
	}

	public void setDocDefined(String docDefined) {
		this.docDefined = docDefined;
	}
	/**
	 * Android reads this public static CREATOR field to rebuild instances; createFromParcel
	 * delegates to the Parcel constructor, and newArray returns an array of nulls of the requested
	 * size.
	 */
	public static final Creator<MedicBean> CREATOR = new Creator<MedicBean>() {
		@Override
		public MedicBean createFromParcel(Parcel in) {
			return new MedicBean(in);
		}

		@Override
		public MedicBean[] newArray(int size) {
			return new MedicBean[size];
		}
	};

	/**
	 * Reads values in exactly the order writeToParcel writes them, so adding, removing or moving a
	 * field on one side alone shifts every later value into the wrong field or type. Field
	 * initializers run before this body, so the "" and "0" defaults are replaced by the parceled
	 * values, including null.
	 */
	protected MedicBean(Parcel in){
		enterprise = in.readString();
		unit = in.readString();
		price = in.readString();
		medicineId = in.readString();
		medicineName = in.readString();
		normalName = in.readString();
		englishName = in.readString();
		specification = in.readString();
		base = in.readString();
		newRrual = in.readString();
		isSelected = in.readString();
		Usage = in.readString();
		dosage = in.readString();
		pinyin = in.readString();
		specNum = in.readString();
		specUnit = in.readString();
		doseUnits = in.readString();
		usages = in.readString();
		frequencys = in.readString();
		dosageFrom=in.readString();
		dosageFromId=in.readString();
		selectspecUnitId=in.readString();
		selectspecId=in.readString();
		selectdoseUnitId=in.readString();
		selectusageId=in.readString();
		selectFrequencysId=in.readString();
		Stockless=in.readString();
		specUnitId=in.readString();
		doseUnitIds=in.readString();
		usageIds=in.readString();
		selectspecNum=in.readFloat();
		selectspecUnit=in.readString();
		selectdoseUnit=in.readString();
		selectusage=in.readString();
		selectFrequencysvalue=in.readFloat();
		selectFrequencysname=in.readString();
		selectDays=in.readInt();
		selectAllNum=in.readInt();
		docDefined=in.readString();
		beizhu=in.readString();

	}
	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes every instance field, using writeString for strings so that null values come back as
	 * null; flags is not used. A new field must be added here and in the Parcel constructor at the
	 * same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(enterprise);
		dest.writeString(unit);
		dest.writeString(price);
		dest.writeString(medicineId);
		dest.writeString(medicineName);
		dest.writeString(normalName);
		dest.writeString(englishName);
		dest.writeString(specification);
		dest.writeString(base);
		dest.writeString(newRrual);
		dest.writeString(isSelected);
		dest.writeString(Usage);
		dest.writeString(dosage);
		dest.writeString(pinyin);
		dest.writeString(specNum);
		dest.writeString(specUnit);
		dest.writeString(doseUnits);
		dest.writeString(usages);
		dest.writeString(frequencys);
		dest.writeString(dosageFrom);
		dest.writeString(dosageFromId);
		dest.writeString(selectspecUnitId);
		dest.writeString(selectspecId);
		dest.writeString(selectdoseUnitId);
		dest.writeString(selectusageId);
		dest.writeString(selectFrequencysId);
		dest.writeString(Stockless);
		dest.writeString(specUnitId);
		dest.writeString(doseUnitIds);
		dest.writeString(usageIds);
		dest.writeFloat(selectspecNum);
		dest.writeString(selectspecUnit);
		dest.writeString(selectdoseUnit);
		dest.writeString(selectusage);
		dest.writeFloat(selectFrequencysvalue);
		dest.writeString(selectFrequencysname);
		dest.writeInt(selectDays);
		dest.writeInt(selectAllNum);
		dest.writeString(docDefined);
		dest.writeString(beizhu);


	}
	/**
	 * Keeps the field initializer defaults, such as isSelected = "0" and the empty strings.
	 */
	public MedicBean(){ }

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

	public String getSelectspecUnitId() {
		return selectspecUnitId;
	}

	public void setSelectspecUnitId(String selectspecUnitId) {
		this.selectspecUnitId = selectspecUnitId;
	}

	public String getSelectspecId() {
		return selectspecId;
	}

	public void setSelectspecId(String selectspecId) {
		this.selectspecId = selectspecId;
	}

	public String getSelectdoseUnitId() {
		return selectdoseUnitId;
	}

	public void setSelectdoseUnitId(String selectdoseUnitId) {
		this.selectdoseUnitId = selectdoseUnitId;
	}

	public String getSelectusageId() {
		return selectusageId;
	}

	public void setSelectusageId(String selectusageId) {
		this.selectusageId = selectusageId;
	}

	public String getSelectFrequencysId() {
		return selectFrequencysId;
	}

	public void setSelectFrequencysId(String selectFrequencysId) {
		this.selectFrequencysId = selectFrequencysId;
	}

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

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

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

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public String getBase() {
		return base;
	}

	public void setBase(String base) {
		this.base = base;
	}

	public String getNewRrual() {
		return newRrual;
	}

	public void setNewRrual(String newRrual) {
		this.newRrual = newRrual;
	}

	public String getUsage() {
		return Usage;
	}

	/**
	 * Assigns the capitalised Usage field, which the parameter name does not shadow.
	 */
	public void setUsage(String usage) {
		Usage = usage;
	}

	public String getDosage() {
		return dosage;
	}

	public void setDosage(String dosage) {
		this.dosage = dosage;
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

	public void setSpecNum(String specNum) {
		this.specNum = specNum;
	}

	/**
	 * Splits specNum on commas and parses each piece with Float.parseFloat; a piece that fails to
	 * parse leaves its slot at 0, so "10,x,0.5" gives {10.0, 0.0, 0.5}. specNum must be non-null,
	 * and an empty string gives the one-element array {0.0} because split returns a single empty
	 * piece.
	 */
	public float[] getSpecNumArr() {
		String[] specNumArr = specNum.split(",");
		float[] specArrF=new float[specNumArr.length];
		for (int i = 0; i <specNumArr.length ; i++) {
			try{
				specArrF[i]=Float.parseFloat(specNumArr[i]);
			}catch (Exception e){
				// unparsable entries stay 0
			}
		}
		return specArrF;
	}
	/**
	 * Joins the values with commas in Java's float-to-string form, so {10f, 0.5f} becomes
	 * "10.0,0.5". The final comma is trimmed only when something was appended, so an empty array
	 * stores "", which getSpecNumArr then reads back as {0.0}.
	 */
	public void setSpecNumArr(float[] specNum) {
		StringBuilder SB=new StringBuilder();
		for (float num:specNum
			 ) {
			SB.append(num);
			SB.append(",");
		}
		if (SB.length()>0){
			SB.setLength(SB.length()-1);
		}
		this.specNum = SB.toString();
	}

	public String getEnterprise() {
		return enterprise;
	}

	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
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

	public String getSelectspecUnit() {
		return selectspecUnit;
	}

	public void setSelectspecUnit(String selectspecUnit) {
		this.selectspecUnit = selectspecUnit;
	}

	public String getSelectdoseUnit() {
		return selectdoseUnit;
	}

	public void setSelectdoseUnit(String selectdoseUnit) {
		this.selectdoseUnit = selectdoseUnit;
	}

	public String getSelectusage() {
		return selectusage;
	}

	public void setSelectusage(String selectusage) {
		this.selectusage = selectusage;
	}

	public float getSelectFrequencysvalue() {
		return selectFrequencysvalue;
	}

	public void setSelectFrequencysvalue(float selectFrequencysvalue) {
		this.selectFrequencysvalue = selectFrequencysvalue;
	}

	public float getSelectspecNum() {
		return selectspecNum;
	}

	public void setSelectspecNum(float selectspecNum) {
		this.selectspecNum = selectspecNum;
	}

	public int getSelectDays() {
		return selectDays;
	}

	public void setSelectDays(int selectDays) {
		this.selectDays = selectDays;
	}

	/**
	 * Never returns null: a null field and a null parse result both give an empty list. A new list
	 * is built on each call, so changes to it do not reach frequencys and must be stored with
	 * setFrequencys. Text that is not valid JSON makes Gson throw JsonSyntaxException, which is
	 * not caught here.
	 */
	public List<Frequencys> getFrequencys() {
		List<Frequencys> list;
		if (frequencys!=null){
			// The TypeToken subclass carries the generic ArrayList<Frequencys> type that fromJson
			// needs; a plain class literal would lose the element type.
			list=DoctorApplication.getInstance().getGson().fromJson(frequencys, new TypeToken<ArrayList<Frequencys>>(){}.getType());
			if (list==null){
				list=new ArrayList<>();
			}
		}else{
			list=new ArrayList<>();
		}
		return list;
	}

	public void setFrequencys(String frequencys) {
		this.frequencys = frequencys;
	}

	public int getSelectAllNum() {
		return selectAllNum;
	}

	public void setSelectAllNum(int selectAllNum) {
		this.selectAllNum = selectAllNum;
	}

	public String getSelectFrequencysname() {
		return selectFrequencysname;
	}

	public void setSelectFrequencysname(String selectFrequencysname) {
		this.selectFrequencysname = selectFrequencysname;
	}


	/**
	 * Element type that getFrequencys fills from the JSON: an id, a float value and a name.
	 */
	public class Frequencys{
		public String id;
		public float value;
		public String name;

	}
}
