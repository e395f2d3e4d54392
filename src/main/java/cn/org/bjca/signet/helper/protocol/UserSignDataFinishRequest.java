/*
 * Finishes a signing job by sending the signature together with the job id and the access token.
 */
package cn.org.bjca.signet.helper.protocol;

public class UserSignDataFinishRequest {
    private String accessToken;
    private String signature;
    private String signDataJobID;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSignDataJobID(String signDataJobID) {
        this.signDataJobID = signDataJobID;
    }
}
