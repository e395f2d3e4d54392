package cn.org.bjca.signet.helper.bean;

import java.io.Serializable;

/** One item of a signing group: the data (Base64), the server's SM2 point and the signature. */
public class SignDataInfos implements Serializable {
    /**
     * Serializable: any field added here must be serializable too, or writing the object fails.
     */
    private String data;
    /**
     * There is no setter for this; it arrives filled in from a response.
     */
    private String signParame;
    private String signature;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSignParame() {
        return signParame;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
