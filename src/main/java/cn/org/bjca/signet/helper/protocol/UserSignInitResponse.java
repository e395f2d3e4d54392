/*
 * Describes the opened signing group: its memo, sign mode, algorithm, data type, sign type and
 * SignDataInfos items, each carrying its own data and signParame. These sit on top of the base
 * error fields.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.List;
import cn.org.bjca.signet.helper.bean.SignDataInfos;

public class UserSignInitResponse extends MSSPResponseBase {
    private String memo;
    private String signMode;
    private String signAlgo;
    private String dataType;
    private String signType;
    private List<SignDataInfos> signDataInfos;

    public String getMemo() {
        return memo;
    }

    public String getSignMode() {
        return signMode;
    }

    public String getSignAlgo() {
        return signAlgo;
    }

    public String getDataType() {
        return dataType;
    }

    public String getSignType() {
        return signType;
    }

    public List<SignDataInfos> getSignDataInfos() {
        return signDataInfos;
    }
}
