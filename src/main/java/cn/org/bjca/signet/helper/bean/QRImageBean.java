package cn.org.bjca.signet.helper.bean;

/** The content of a signing QR code: {"signtoken": ...}. */
public class QRImageBean {
    /**
     * The field name, all lower case, must match the code's JSON key.
     */
    private String signtoken;

    public String getSigntoken() {
        return signtoken;
    }
}
