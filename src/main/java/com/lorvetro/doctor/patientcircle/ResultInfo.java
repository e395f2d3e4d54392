/*
 * Holds the common status fields of a server JSON reply, mapped from the keys msg, status, totals
 * and code by the PropertyField annotations.
 */
package com.lorvetro.doctor.patientcircle;

import com.zalritra.appframework.core.lib.json.PropertyField;

public class ResultInfo {
    @PropertyField(name = "msg", allowInherit = true, negligible = true)
    public String message;
    @PropertyField(name = "status", allowInherit = true, negligible = true, token = 1)
    public int status;

    @PropertyField(name = "totals", allowInherit = true, negligible = true)
    public String totals;
    @PropertyField(name = "code", allowInherit = true, negligible = true)
    public String code;

    @Override
    public String toString() {
        return "ResultInfo [msg=" + message + ", status=" + status + ", totals=" + totals + ", code=" + code + "]";
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getTotals() {
        return totals;
    }

    public String getCode() {
        return code;
    }

    /**
     * Both 200 and 1 mean success, and any other status, such as 0 or 500, is a failure.
     */
    public boolean isResponseOk() {
        return status == 200 || status == 1;
    }

}
