package cn.org.bjca.signet.helper.protocol;

/** The answer of every MSSP service call: errCode "0" is success, else errMsg tells why. */
public class MSSPResponseBase {
    private String errCode;
    private String errMsg;

    /**
     * This is a string: success is the text "0", not the number.
     */
    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
