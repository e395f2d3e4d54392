/*
 * The auto-login answer: an access token, the user's name and a sign image string, beside the base
 * error fields.
 */
package cn.org.bjca.signet.helper.protocol;

public class UserAutoLoginResponse extends MSSPResponseBase {
    private String accessToken;
    private String userName;
    private String signImage;

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserName() {
        return userName;
    }

    public String getSignImage() {
        return signImage;
    }
}
