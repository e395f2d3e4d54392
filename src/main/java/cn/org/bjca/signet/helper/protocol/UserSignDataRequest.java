/*
 * Sends a hash for a signing job, along with the algorithm, job id, access token and a signParame
 * string. SignDataInfos carries a field of the same name for each item.
 */
package cn.org.bjca.signet.helper.protocol;

public class UserSignDataRequest {
    private String hashData;
    private String accessToken;
    private String signAlgo;
    private String signDataJobID;
    private String signParame;

    public void setHashData(String hashData) {
        this.hashData = hashData;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSignAlgo(String signAlgo) {
        this.signAlgo = signAlgo;
    }

    public void setSignDataJobID(String signDataJobID) {
        this.signDataJobID = signDataJobID;
    }

    public void setSignParame(String signParame) {
        this.signParame = signParame;
    }
}
