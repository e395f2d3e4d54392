package cn.org.bjca.signet.helper.protocol;

import java.util.List;
import cn.org.bjca.signet.helper.bean.SignDataInfos;

/** The new signing job made from the host's items; it is a signing job like any other. */
public class AddSignDataJobResponse extends UserGetSignDataResponse {
    /**
     * Adds the group id and its items to the job fields inherited from UserGetSignDataResponse.
     */
    private String signDataGroupId;
    private List<SignDataInfos> signDataInfos;

    public String getSignDataGroupId() {
        return signDataGroupId;
    }

    public List<SignDataInfos> getSignDataInfos() {
        return signDataInfos;
    }
}
