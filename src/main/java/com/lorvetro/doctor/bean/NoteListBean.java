/*
 * Holds a list of per-mother records together with the response status, message, code and total
 * count. NoteListBean and its inner DataBean both implement Serializable. Every record value is
 * kept as a String, with no parsing or range checks. The outer accessors get and set fields
 * directly, and getData hands back the same list object it holds.
 */
package com.lorvetro.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class NoteListBean implements Serializable {

    private String status;
    /**
     * totals is an int that defaults to 0. It is not computed from data, so it can differ from
     * data.size().
     */
    private int totals;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotals() {
        return totals;
    }

    public void setTotals(int totals) {
        this.totals = totals;
    }

    /**
     * msg, code and data default to null, 0 and null; nothing in this class fills them.
     */
    private String msg;
    private int code;
    /**
     * Each element is a NoteListBean.DataBean, which has to be created through an enclosing
     * instance.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the held list itself, so changes the caller makes show up in this object. Returns
     * null if the list is unset.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each DataBean keeps a hidden reference to the NoteListBean it
     * was created with. Serializing a DataBean on its own also writes that outer object, including
     * its whole data list.
     */
    public class DataBean implements Serializable{

        /**
         * fhrId and fhr are separate fields, each with its own accessors.
         */
        private String fhrId;//胎心id
        private String motherId;
        private String gestation;
        private String dateFormat;
        /**
         * Scores, durations, rates, weights, girths and counts are all Strings, so callers must
         * parse them and handle empty or non-numeric text themselves.
         */
        private String analysisScore;
        private String duration;
        private String contraction;
        private String payStatus;
        private String heartRate;
        private String consultStatus;
        private String createDate;
        private String type;
        private String weight;
        private String girth;
        private String effectiveTimes;
        private String totalTimes;
        private String timeType;
        private String fhr;

        public String getFhrId() {
            return fhrId;
        }

        public void setFhrId(String fhrId) {
            this.fhrId = fhrId;
        }

        public String getFhr() {
            return fhr;
        }

        public void setFhr(String fhr) {
            this.fhr = fhr;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getContraction() {
            return contraction;
        }

        public void setContraction(String contraction) {
            this.contraction = contraction;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getHeartRate() {
            return heartRate;
        }

        public void setHeartRate(String heartRate) {
            this.heartRate = heartRate;
        }

        public String getConsultStatus() {
            return consultStatus;
        }

        public void setConsultStatus(String consultStatus) {
            this.consultStatus = consultStatus;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getGirth() {
            return girth;
        }

        public void setGirth(String girth) {
            this.girth = girth;
        }

        public String getEffectiveTimes() {
            return effectiveTimes;
        }

        public void setEffectiveTimes(String effectiveTimes) {
            this.effectiveTimes = effectiveTimes;
        }

        public String getTotalTimes() {
            return totalTimes;
        }

        public void setTotalTimes(String totalTimes) {
            this.totalTimes = totalTimes;
        }

        public String getTimeType() {
            return timeType;
        }

        public void setTimeType(String timeType) {
            this.timeType = timeType;
        }

        public String getGestation() {
            return gestation;
        }

        public void setGestation(String gestation) {
            this.gestation = gestation;
        }

        /**
         * The setter for dateFormat sits at the end of the class, apart from this getter.
         */
        public String getDateFormat() {
            return dateFormat;
        }

        public String getAnalysisScore() {
            return analysisScore;
        }

        public void setAnalysisScore(String analysisScore) {
            this.analysisScore = analysisScore;
        }

        public String getMotherId() {
            return motherId;
        }

        public void setMotherId(String motherId) {
            this.motherId = motherId;
        }

        public void setDateFormat(String dateFormat) {
            this.dateFormat = dateFormat;
        }
    }
}
