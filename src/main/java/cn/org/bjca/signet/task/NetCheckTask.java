/*
 * Probes the configured SERVICE_URL in the background. Back on the UI thread, it either starts the
 * screen's request through process.reqProcess or shows a network-unavailable message. It is not a
 * ServiceTask, so no wait dialog is shown during the probe. On failure, nothing reaches the caller
 * until the user presses close.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import cn.org.bjca.signet.IReqProcess;
import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.main.CommonSigner;

/**
 * Checks that the signing service answers; then the screen starts its request, else the user is
 * told the network is unavailable and the caller gets E0006.
 */
public class NetCheckTask extends AsyncTask<Void, Void, Boolean> {
    private final Activity activity;
    private final IReqProcess process;
    private final int requestCode;

    public NetCheckTask(Activity activity, IReqProcess process, int requestCode) {
        this.activity = activity;
        this.process = process;
        this.requestCode = requestCode;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return HTTPUtils.netWorkAvaliable(SignetConfig.getSignetConfigInfo("SERVICE_URL"));
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (ok) {
            process.reqProcess();
        } else {
            DialogUtils.showMsg(activity, "提示", "网络不可用", "关闭", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeTipWindow();
                    // The failure answer carries only the code: msspID, id and data are empty
                    // strings.
                    new CommonSigner(activity).msspBack("", "", "", "E0006", requestCode);
                }
            });
        }
    }
}
