/*
 * Holds one fetal heart-rate report record, with the patient's question and the doctor's reply, as
 * plain mutable properties. Every field is a String, including age, gestational age and
 * timestamps, so any parsing or formatting happens in callers. Each getter and setter reads or
 * writes its field directly with no checks, so null and empty values pass through unchanged.
 */
package com.lorvetro.doctor.bean;

public class FhrReportBean {
    private String id;
    private String fhrId; //云医查主键id
    private String name; //患者姓名
    /**
     * Age and gestational age are text, not numbers, so comparing or adding them needs explicit
     * parsing by the caller.
     */
    private String age;  //孕妇年龄
    private String gestationalAge; //孕周
    private String ask; //疑问
    /**
     * Timestamps are plain strings, and no format is enforced here.
     */
    private String askDatetime; //提问时间
    private String answer; //回复
    private String answerDatetime; //回复时间
    private String ext1; //胎心电图有效时长
    /**
     * Four counters are packed into this one string. Nothing in this class splits or checks the
     * pairs, so readers must parse them and cope with missing keys.
     */
    private String ext2; //asfd:0;lya:0;cjh:0;qssj:0  // 加速降低次数，综合胎心监护评分， 子宫收缩次数， 起始时间
    private String phone;
    private String custodyNo;
    private String answerer;
    /**
     * Stored separately from answerer. Setting one does not update the other, so callers must keep
     * them in step.
     */
    private String answererName;
    private String party;//执行人
    private String diagnosis;

    public String getLootStatus() {
        return lootStatus;
    }

    public void setLootStatus(String lootStatus) {
        this.lootStatus = lootStatus;
    }

    /**
     * Declared after its accessors. Field order inside a class does not affect access.
     */
    private String lootStatus;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private String orderId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFhrId() {
        return fhrId;
    }

    public void setFhrId(String fhrId) {
        this.fhrId = fhrId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGestationalAge() {
        return gestationalAge;
    }

    public void setGestationalAge(String gestationalAge) {
        this.gestationalAge = gestationalAge;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getAskDatetime() {
        return askDatetime;
    }

    public void setAskDatetime(String askDatetime) {
        this.askDatetime = askDatetime;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerDatetime() {
        return answerDatetime;
    }

    public void setAnswerDatetime(String answerDatetime) {
        this.answerDatetime = answerDatetime;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCustodyNo() {
        return custodyNo;
    }

    public void setCustodyNo(String custodyNo) {
        this.custodyNo = custodyNo;
    }

    public String getAnswerer() {
        return answerer;
    }

    public void setAnswerer(String answerer) {
        this.answerer = answerer;
    }

    public String getAnswererName() {
        return answererName;
    }

    public void setAnswererName(String answererName) {
        this.answererName = answererName;
    }

    public String getParty() {
        return party;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getFhrObj() {
        return fhrObj;
    }

    public void setFhrObj(String fhrObj) {
        this.fhrObj = fhrObj;
    }

    /**
     * Kept as a single String. This class neither parses nor validates what it holds.
     */
    private String fhrObj;
}
