/*
 * Describes one signing job: its id, memo, data, data type, sign type, algorithm and signature
 * value. AddSignDataJobResponse extends this class, so a newly made job carries these same fields
 * as well as its own.
 */
package cn.org.bjca.signet.helper.protocol;

public class UserGetSignDataResponse extends MSSPResponseBase {
    private String signDataJobID;
    private String memo;
    private String signatureValue;
    private String data;
    private String signAlgo;
    private String dataType;
    private String signType;

    public String getSignDataJobID() {
        return signDataJobID;
    }

    public String getMemo() {
        return memo;
    }

    public String getSignatureValue() {
        return signatureValue;
    }

    public String getData() {
        return data;
    }

    public String getSignAlgo() {
        return signAlgo;
    }

    public String getDataType() {
        return dataType;
    }

    public String getSignType() {
        return signType;
    }
}
