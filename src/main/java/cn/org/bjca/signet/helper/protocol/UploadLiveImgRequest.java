/*
 * Sends one image, as a string, with the access token; both fields are write-only here.
 */
package cn.org.bjca.signet.helper.protocol;

public class UploadLiveImgRequest {
    private String image;
    private String accessToken;

    public void setImage(String image) {
        this.image = image;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
