/*
 * Gets the data the user will be asked to sign and hands it to the confirmation dialog. call runs
 * in ServiceTask's background step and picks one of three fetches: a new job built from the given
 * items, the group for a group request code, or the single job by signJobId. onSuccess narrows the
 * result by its runtime type, so the dialog gets the one matching response and null for the other
 * two. A failed fetch never reaches onSuccess; ServiceTask shows the service's message instead.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.webkit.WebView;

import java.util.List;

import cn.org.bjca.signet.core.SignDataUtil;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.MSSPResponseBase;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;
import cn.org.bjca.signet.helper.utils.DialogUtils;

/**
 * Fetches what is to be signed: a new signing job from the given items (add sign), the group of a
 * group request, or the single job; then asks the user to confirm.
 */
public class GainOrgDataTask extends ServiceTask<MSSPResponseBase> {
    private final String msspID;
    private final String token;
    private final String signJobId;
    private final WebView webView;
    private final List<SignDataInfos> signDataInfos;
    private final String algoPolicy;
    private final String dataType;
    private final String signType;
    private final String memo;
    private final String signDataGroupId;

    public GainOrgDataTask(boolean noCertFlag, String msspID, Activity activity, String token, String signJobId,
                           int requestCode, WebView webView, List<SignDataInfos> signDataInfos, String algoPolicy,
                           String dataType, String signType, String memo, String signDataGroupId) {
        super(activity, requestCode);
        this.msspID = msspID;
        this.token = token;
        this.signJobId = signJobId;
        this.webView = webView;
        this.signDataInfos = signDataInfos;
        this.algoPolicy = algoPolicy;
        this.dataType = dataType;
        this.signType = signType;
        this.memo = memo;
        this.signDataGroupId = signDataGroupId;
    }

    /**
     * True for only the eight request codes listed; any other code, such as -1, falls through to
     * the single-job fetch in call.
     */
    static boolean isGroupRequest(int requestCode) {
        return requestCode == 1009 || requestCode == 1002 || requestCode == 1001 || requestCode == 1035
                || requestCode == 1004 || requestCode == 1008 || requestCode == 1039 || requestCode == 1044;
    }

    @Override
    MSSPResponseBase call() {
        // Items win over the request code: with signDataInfos set, even code 1009 builds a new job
        // rather than fetching a group.
        if (signDataInfos != null) {
            return SignDataUtil.getAddSignDataJob(algoPolicy, dataType, signType, memo, signDataInfos, token);
        } else if (isGroupRequest(requestCode)) {
            return SignDataUtil.getSignInitData(token, signDataGroupId);
        }
        return SignDataUtil.getSignData(token, signJobId);
    }

    @Override
    void onSuccess(MSSPResponseBase result) {
        UserGetSignDataResponse job = result instanceof UserGetSignDataResponse ? (UserGetSignDataResponse) result : null;
        UserSignInitResponse group = result instanceof UserSignInitResponse ? (UserSignInitResponse) result : null;
        AddSignDataJobResponse added = result instanceof AddSignDataJobResponse ? (AddSignDataJobResponse) result : null;
        // An added job carries the group id the service just made; otherwise the id given to the
        // constructor is passed on.
        String groupId = added != null ? added.getSignDataGroupId() : signDataGroupId;
        DialogUtils.showConfirmDlg(msspID, webView, activity, job, token, requestCode, groupId, group, added);
    }
}
