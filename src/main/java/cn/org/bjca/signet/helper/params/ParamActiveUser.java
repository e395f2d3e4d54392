package cn.org.bjca.signet.helper.params;

/** What the activation page hands in: the SMS one-time password. */
public class ParamActiveUser {
    private String otp;

    /**
     * Null unless the page's input fills it in.
     */
    public String getOtp() {
        return otp;
    }
}
