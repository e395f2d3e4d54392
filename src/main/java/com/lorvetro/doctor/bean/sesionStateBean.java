/*
 * Holds one session's details as public strings, including ids, names, score, status and creation
 * date; it has no methods, so callers read and write the fields directly, and every field is null
 * until set.
 */
package com.lorvetro.doctor.bean;

public class sesionStateBean {

    public String avgScore;
    public String units;
    public String zxType;
    public String doctorId;
    public String sessionId;
    public String patientName;
    public String roomId;
    public String office;
    public String hospitalName;
    public String sessionStatus;
    public String createDate;
    public String avatarUrl;
    public String doctorName;
    public String orderId;
    public String patientsId;
    public String replied;
    public String hospitalId;
}
