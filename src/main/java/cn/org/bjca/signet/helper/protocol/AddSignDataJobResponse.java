package cn.org.bjca.signet.helper.protocol;

import java.util.List;
import cn.org.bjca.signet.helper.bean.SignDataInfos;

public class AddSignDataJobResponse extends MSSPResponseBase {
    private String signatureValue;
    private String memo;
    private String signDataGroupId;
    private String signAlgo;
    private String dataType;
    private String signType;
    private List<SignDataInfos> signDataInfos;

    public String getSignatureValue() {
        return signatureValue;
    }

    public String getMemo() {
        return memo;
    }

    public String getSignDataGroupId() {
        return signDataGroupId;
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
