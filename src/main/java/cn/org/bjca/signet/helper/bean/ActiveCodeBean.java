package cn.org.bjca.signet.helper.bean;

/** An activation code as the host or its QR code gives it: {"authCode": ...}. */
public class ActiveCodeBean {
    /**
     * The field name must match the JSON key authCode exactly.
     */
    private String authCode;
}
