/*
 * Plain holder for one examination entry with an id, a name and a doctor's note, each behind a
 * getter and setter; WXYaoPingListBean.InpectionListBean has the same three fields but is a
 * separate type.
 */
package com.lorvetro.doctor.bean;

public class WXJianChaListBean {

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
