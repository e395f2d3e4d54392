/*
 * Finishes a document signing task. The access token is fixed at construction, and the task id and
 * version are set afterwards.
 */
package cn.org.bjca.signet.helper.protocol;

public class UserSignDocuFinishRequest {
    private String accessToken;
    private byte[] signData;
    private String taskID;
    private String version;

    public UserSignDocuFinishRequest(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * The byte array is stored as passed, not copied, so the caller must not reuse it until the
     * request is sent.
     */
    public void setSignData(byte[] signData) {
        this.signData = signData;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
