/*
 * Asks for one signing job by its id, together with the access token.
 */
package cn.org.bjca.signet.helper.protocol;

public class UserGetSignDataRequest {
    private String accessToken;
    private String signDataJobID;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSignDataJobID(String signDataJobID) {
        this.signDataJobID = signDataJobID;
    }
}
