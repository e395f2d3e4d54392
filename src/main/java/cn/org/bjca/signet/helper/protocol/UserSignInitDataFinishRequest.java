/*
 * Sends a signing group back after its items are signed. It carries the group id, version and
 * access token, plus the SignDataInfos list in which each item holds its own signature.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.List;
import cn.org.bjca.signet.helper.bean.SignDataInfos;

public class UserSignInitDataFinishRequest {
    private String accessToken;
    private String version;
    private String signDataGroupId;
    private List<SignDataInfos> signDataInfos;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSignDataGroupId(String signDataGroupId) {
        this.signDataGroupId = signDataGroupId;
    }

    /**
     * The list is kept by reference, so items the caller changes afterwards still change here.
     */
    public void setSignDataInfos(List<SignDataInfos> signDataInfos) {
        this.signDataInfos = signDataInfos;
    }
}
