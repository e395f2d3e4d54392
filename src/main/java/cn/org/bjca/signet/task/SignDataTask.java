/*
 * Signs one job fetched by GainOrgDataTask. The algorithm, job id, data, data type and sign type
 * all come from the UserGetSignDataResponse, while randomPA and the token are passed in. The
 * single signData call runs in the background step. On success the caller gets the signature under
 * the job's id with code 0000; on failure ServiceTask's error dialog is shown.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.webkit.WebView;

import cn.org.bjca.signet.core.SignDataUtil;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.main.CommonSigner;

/** Signs the single job together with the service; the caller gets the signature. */
public class SignDataTask extends ServiceTask<String> {
    private final String msspID;
    private final UserGetSignDataResponse job;
    private final String token;
    private final String randomPA;

    public SignDataTask(String msspID, WebView webView, Activity activity, UserGetSignDataResponse job,
                        String token, int requestCode, String randomPA) {
        super(activity, requestCode);
        this.msspID = msspID;
        this.job = job;
        this.token = token;
        this.randomPA = randomPA;
    }

    @Override
    String call() {
        return SignDataUtil.signData(msspID, token, job.getSignAlgo(), job.getSignDataJobID(), job.getData(),
                randomPA, job.getDataType(), job.getSignType());
    }

    @Override
    void onSuccess(String signature) {
        new CommonSigner(activity).msspBack(msspID, job.getSignDataJobID(), signature, "0000", requestCode);
    }
}
