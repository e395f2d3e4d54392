/*
 * Carries the algorithm and the hash, beside the base error fields.
 */
package cn.org.bjca.signet.helper.protocol;

public class UserSignDocuInitResponse extends MSSPResponseBase {
    private String signAlgo;
    private String hash;

    public String getSignAlgo() {
        return signAlgo;
    }

    public String getHash() {
        return hash;
    }
}
