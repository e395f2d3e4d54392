/*
 * Opens a signing group by its id, passing the access token and the version.
 */
package cn.org.bjca.signet.helper.protocol;

public class UserSignInitRequest {
    private String accessToken;
    private String version;
    private String signDataGroupId;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSignDataGroupId(String signDataGroupId) {
        this.signDataGroupId = signDataGroupId;
    }
}
