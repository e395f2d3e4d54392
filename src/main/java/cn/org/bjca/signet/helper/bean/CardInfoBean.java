/*
 * Fields go in one setter at a time, and there are no getters in this class. setNull clears all
 * eight fields at once, so one instance can be reused for another card.
 */
package cn.org.bjca.signet.helper.bean;

/** What the ID-card capture read from both sides of the card. */
public class CardInfoBean {
    /**
     * These are the same eight kinds of field that CapIdCardGlobalData numbers 1 to 8, though they
     * are declared here in a different order.
     */
    private String name;
    private String sex;
    private String folk;
    private String address;
    private String birthDay;
    private String cardNum;
    private String issue;
    private String period;

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setFolk(String folk) {
        this.folk = folk;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    /** Forgets every field. */
    public void setNull() {
        // The assignment is chained, so null flows right to left and every one of the eight fields
        // ends up null, not just name.
        name = sex = folk = address = birthDay = cardNum = issue = period = null;
    }
}
