/*
 * Asks the service to make a signing job from the host's own items. It carries the access token,
 * version, algorithm policy, data type, sign type, memo and the SignDataInfos list. It has setters
 * only.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.List;
import cn.org.bjca.signet.helper.bean.SignDataInfos;

public class AddSignDataJobRequest {
    private String accessToken;
    private String version;
    private String algoPolicy;
    private String dataType;
    private String memo;
    private List<SignDataInfos> signDataInfos;
    private String signType;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAlgoPolicy(String algoPolicy) {
        this.algoPolicy = algoPolicy;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * The list is stored as passed, not copied, so changes the caller makes to it later still show
     * in this request.
     */
    public void setSignDataInfos(List<SignDataInfos> signDataInfos) {
        this.signDataInfos = signDataInfos;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }
}
