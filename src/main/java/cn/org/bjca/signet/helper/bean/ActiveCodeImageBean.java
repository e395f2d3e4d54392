package cn.org.bjca.signet.helper.bean;

/** The content of an activation QR code: {"authCode": ...}. */
public class ActiveCodeImageBean {
    /**
     * The field name must match the QR code's JSON key authCode.
     */
    private String authCode;
}
