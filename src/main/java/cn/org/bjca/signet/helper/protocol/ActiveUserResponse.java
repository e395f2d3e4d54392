package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

/** The answer of user activation: the subject (DER, Base64) and the public key (Base64) of each key made with the client's factor. */
public class ActiveUserResponse extends MSSPResponseBase {
    private String subject;
    /**
     * Read only when errCode is "0"; an error answer may leave it out.
     */
    private Map<String, String> publicKeys;

    public String getSubject() {
        return subject;
    }

    public Map<String, String> getPublicKeys() {
        return publicKeys;
    }
}
