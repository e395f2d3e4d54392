/*
 * Asks for the key's state; it carries only the access token.
 */
package cn.org.bjca.signet.helper.protocol;

public class GetKeyStateRequest {
    private String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
