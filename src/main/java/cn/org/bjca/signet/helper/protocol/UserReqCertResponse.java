package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

/** The certificates (DER, Base64) issued for the requested keys. */
public class UserReqCertResponse extends MSSPResponseBase {
    /**
     * One Base64 DER certificate for each requested key.
     */
    private Map<String, String> certs;

    public Map<String, String> getCerts() {
        return certs;
    }
}
