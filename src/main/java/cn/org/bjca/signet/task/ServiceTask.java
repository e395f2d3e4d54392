package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import cn.org.bjca.signet.helper.protocol.MSSPResponseBase;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.main.CommonSigner;

/**
 * The shape of the SDK's service calls: a wait dialog, the call in the background, then
 * {@link #onSuccess} or the service's message, whose button answers the caller {@link #errorCode}.
 */
abstract class ServiceTask<T> extends AsyncTask<Void, Void, T> {
    final Activity activity;
    final int requestCode;
    /**
     * Sent to the caller on failure; a subclass may set another code before it fails.
     */
    String errorCode = "E0006";
    private ProgressDialog progressDialog;
    private String errMsg;

    ServiceTask(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /** The calls; a result whose errCode is not "0", or an exception, fails the task. */
    abstract T call() throws Exception;

    abstract void onSuccess(T result);

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground, so the dialog is up for the whole call.
        progressDialog = DialogUtils.showProcessDialog(activity, "请稍候...");
    }

    @Override
    protected T doInBackground(Void... params) {
        try {
            T result = call();
            // Only MSSPResponseBase results carry errCode; String or List results fail only by
            // exception or null. "0" is compared ignoring case.
            if (result instanceof MSSPResponseBase && !"0".equalsIgnoreCase(((MSSPResponseBase) result).getErrCode())) {
                errMsg = ((MSSPResponseBase) result).getErrMsg();
                // null tells onPostExecute the task failed. A call that itself returns null also
                // fails, with errMsg null.
                return null;
            }
            return result;
        } catch (Exception e) {
            errMsg = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(T result) {
        // Closed on both paths, before success handling or the message.
        DialogUtils.closeProcessDialog(progressDialog);
        if (result != null) {
            onSuccess(result);
        } else {
            DialogUtils.showMsg(activity, "提示", errMsg, "关闭", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeTipWindow();
                    // The caller is answered only after the user closes the message, with empty id
                    // and data.
                    new CommonSigner(activity).msspBack("", "", "", errorCode, requestCode);
                }
            });
        }
    }
}
