/*
 * Signs all items of a group that GainOrgDataTask fetched for a group request code. Every signing
 * parameter except randomPA, the token and the group id is read from the UserSignInitResponse.
 * signDataFinish runs in ServiceTask's background step. An exception or a non-zero errCode ends in
 * the error dialog instead of onSuccess.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.webkit.WebView;

import java.util.List;

import cn.org.bjca.signet.core.SignDataUtil;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.main.CommonSigner;

/** Signs every item of the group with this device's key shares; the caller gets the signatures. */
public class SignDataForM2Task extends ServiceTask<List<SignDataInfos>> {
    private final String randomPA;
    private final String msspID;
    private final String token;
    private final UserSignInitResponse group;
    private final String signDataGroupId;

    public SignDataForM2Task(Activity activity, String randomPA, String msspID, String token,
                             UserSignInitResponse group, WebView webView, int requestCode, String signDataGroupId) {
        super(activity, requestCode);
        this.randomPA = randomPA;
        this.msspID = msspID;
        this.token = token;
        this.group = group;
        this.signDataGroupId = signDataGroupId;
    }

    @Override
    List<SignDataInfos> call() {
        return SignDataUtil.signDataFinish(group.getSignDataInfos(), msspID, group.getDataType(), group.getSignAlgo(),
                group.getSignType(), randomPA, signDataGroupId, token);
    }

    @Override
    void onSuccess(List<SignDataInfos> signed) {
        // Answers 0000 with the group id and the signed list as JSON.
        new CommonSigner(activity).msspBack(msspID, signDataGroupId, JSONUtils.Object2JSON(signed), "0000", requestCode);
    }
}
