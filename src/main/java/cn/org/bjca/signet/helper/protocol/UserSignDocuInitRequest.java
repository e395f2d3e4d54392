/*
 * Starts a document signing. The access token goes to the constructor; the document id, an image
 * string and the version are set afterwards.
 */
package cn.org.bjca.signet.helper.protocol;

public class UserSignDocuInitRequest {
    private String accessToken;
    private String id;
    private String image;
    private String version;

    public UserSignDocuInitRequest(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
