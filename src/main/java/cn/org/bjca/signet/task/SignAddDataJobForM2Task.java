/*
 * Finishes signing a job that the host added through GainOrgDataTask. The items, data type,
 * algorithm and sign type all come from the AddSignDataJobResponse, while randomPA, the token and
 * the group id are passed in. signDataFinish does the signing in ServiceTask's background step. On
 * success the signed items go back as JSON, with signDataGroupId as the id and code 0000.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.webkit.WebView;

import java.util.List;

import cn.org.bjca.signet.core.SignDataUtil;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.main.CommonSigner;

/** Signs the items of the signing job that the host added; the caller gets the signatures. */
public class SignAddDataJobForM2Task extends ServiceTask<List<SignDataInfos>> {
    private final String randomPA;
    private final String msspID;
    private final String token;
    private final AddSignDataJobResponse job;
    private final String signDataGroupId;

    public SignAddDataJobForM2Task(Activity activity, String randomPA, String msspID, String token,
                                   AddSignDataJobResponse job, WebView webView, int requestCode, String signDataGroupId) {
        super(activity, requestCode);
        this.randomPA = randomPA;
        this.msspID = msspID;
        this.token = token;
        this.job = job;
        this.signDataGroupId = signDataGroupId;
    }

    @Override
    List<SignDataInfos> call() {
        return SignDataUtil.signDataFinish(job.getSignDataInfos(), msspID, job.getDataType(), job.getSignAlgo(),
                job.getSignType(), randomPA, signDataGroupId, token);
    }

    @Override
    void onSuccess(List<SignDataInfos> signed) {
        // ServiceTask calls this only with a non-null list, so the JSON is never built from null
        // here.
        new CommonSigner(activity).msspBack(msspID, signDataGroupId, JSONUtils.Object2JSON(signed), "0000", requestCode);
    }
}
