package cn.org.bjca.signet.helper.bean;

/** A scanned signing code: operType SignData or SignDocu, and the job or document id. */
public class ScanSignCodeBean {
    private String operType;
    private String data;

    public String getOperType() {
        return operType;
    }

    /**
     * A job id for SignData and a document id for SignDocu.
     */
    public String getData() {
        return data;
    }
}
