/*
 * Gives back the group's SignDataInfos list beside the base error code and message.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.List;
import cn.org.bjca.signet.helper.bean.SignDataInfos;

public class UserSignInitDataFinishResponse extends MSSPResponseBase {
    private List<SignDataInfos> signDataInfos;

    public List<SignDataInfos> getSignDataInfos() {
        return signDataInfos;
    }
}
