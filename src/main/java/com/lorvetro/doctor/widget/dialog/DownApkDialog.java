/*
 * Non-cancelable dialog fragment that downloads an APK from a URL into a fixed file on external
 * storage and shows a percentage while it runs. After the download it checks the APK and then
 * opens the system installer. The download starts on a worker thread as soon as the view is
 * created. The thread shares the byte counters count and total with mHandler and posts only
 * message codes to it. The handler reads the counters to draw progress and dismisses the dialog on
 * success or error. activity and downUrl are set only by newInstance, and show(), the handler and
 * install all use them.
 */
package com.lorvetro.doctor.widget.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvetro.doctor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownApkDialog extends DialogFragment {

    /**
     * Message codes sent from the download thread to mHandler.
     */
    private static final int UI_DOWN_LOADING = 1;
    private static final int UI_DOWN_SUCCESS = 2;
    private static final int UI_DOWN_ERROR = 3;

    private View root_view;
    private Activity activity;
    private TextView progress_tv, btn_sure;
    private ProgressBar progressBar;

    private String downUrl;
    private DownApkThread downApkThread;
    /**
     * Fixed path, so each download overwrites the previous file.
     */
    private String apkFile = Environment.getExternalStorageDirectory() + "/temp_ylwyy.apk";
    /**
     * count is the number of bytes written so far. total is the response's content length, which
     * is negative when the server does not send one.
     */
    private int count = 0;
    private long total;


    /**
     * The fields are set directly on the new instance rather than passed as arguments, so
     * instances are meant to come from this factory.
     */
    public static DownApkDialog newInstance(Activity activity, String downUrl) {
        DownApkDialog newApkInformationDialog = new DownApkDialog();
        newApkInformationDialog.activity = activity;
        newApkInformationDialog.downUrl = downUrl;
        return newApkInformationDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.dialogfragment_downapk, container, false);
        initViews();
        // Removes the dialog's title bar; this happens before the view is returned and attached to
        // the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return root_view;
    }

    private void initViews() {
        setCancelable(false);
        progress_tv = (TextView) root_view.findViewById(R.id.progress_tv);
        btn_sure = (TextView) root_view.findViewById(R.id.btn_sure);
        progressBar = (ProgressBar) root_view.findViewById(R.id.progressBar);
        // A new thread is created each time the view is built and started at once, so the download
        // begins with the dialog.
        downApkThread = new DownApkThread();
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is checked after each chunk is read. The thread then stops, deletes the
                // partial file and posts an error, which shows a toast.
                downApkThread.setCancel(true);
                dismiss();
            }
        });
        downApkThread.start();
    }

    public void show() {
        try {
            // The tag is CommonDialogFragment's simple name. Exceptions from show, such as those
            // thrown after the activity saved its state, are printed and swallowed.
            show(activity.getFragmentManager(), CommonDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Created without a Looper, so it runs on the thread that creates the fragment, normally the
     * main thread; that lets it touch the views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UI_DOWN_LOADING:
                    // count * 1.0 forces floating-point division. For example, 512000 of 1024000
                    // bytes gives 0.5, shown as 50%.
                    int progress = (int) ((count * 1.0 / total) * 100);
                    progress_tv.setText(progress + "%");
                    progressBar.setProgress(progress);
                    break;
                case UI_DOWN_SUCCESS:
                    // Success closes the dialog before the install check and installer launch.
                    dismiss();
                    install();
                    break;
                case UI_DOWN_ERROR:
                    Toast.makeText(activity, "更新取消!", Toast.LENGTH_LONG).show();
                    dismiss();
                    break;
            }
        }

    };

    private void install() {
        // Before the installer starts, the file must pass the signature check; otherwise it is
        // deleted and the update is reported as cancelled.
        File downloaded = new File(apkFile);
        if (!hasMatchingSignature(downloaded)) {
            Toast.makeText(activity, "更新取消!", Toast.LENGTH_LONG).show();
            if (downloaded.exists()) {
                downloaded.delete();
            }
            return;
        }
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(activity, "com.lorvetro.doctor.fileProvider", new File(apkFile));
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
            activity.startActivity(i);
        }else {
            // Older versions accept a file URI. NEW_TASK is added so the installer opens in its
            // own task.
            i.setDataAndType(Uri.fromFile(new File(apkFile)), "application/vnd.android.package-archive");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(i);
        }
    }

    /**
     * True only when the archive parses, carries signatures, has this app's package name, and its
     * set of signatures equals the installed app's set. Any exception gives false.
     */
    private boolean hasMatchingSignature(File file) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !activity.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Comparing as sets ignores the order of the signatures and any duplicates.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Inner class, so it reads downUrl and apkFile, writes the outer count and total fields, and
     * posts to mHandler.
     */
    class DownApkThread extends Thread {
        private boolean cancel = false;
        private File file;

        @Override
        public void run() {
            HttpClient client = new DefaultHttpClient();
            HttpGet getMethod = new HttpGet(downUrl);
            HttpResponse httpResponse;
            InputStream is = null;
            try {
                httpResponse = client.execute(getMethod);
                // Any status other than 200 is thrown as an IOException so it takes the same error
                // path as other failures.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = httpResponse.getEntity();
                    // Read before the loop, so the handler's percentage uses this length
                    // throughout.
                    total = entity.getContentLength();
                    is = entity.getContent();
                    // Writing happens only when there is a stream and the length is not zero.
                    if (is != null && total != 0) {
                        file = new File(apkFile);
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        byte[] buf = new byte[1024];
                        int ch = -1;
                        while ((ch = is.read(buf)) != -1) {
                            // Cancelling is turned into an exception so the catch block posts the
                            // error and removes the partial file.
                            if (cancel) throw new InterruptedException();
                            fileOutputStream.write(buf, 0, ch);
                            Log.e("hahah", "count = " + count + ",ch = " + ch);
                            count += ch;
                            // Success is posted the moment count equals a known length. Progress
                            // is posted only for a positive length, because the percentage needs
                            // it.
                            if (count == total) {
                                mHandler.sendEmptyMessage(UI_DOWN_SUCCESS);
                            } else if (total > 0) {
                                mHandler.sendEmptyMessage(UI_DOWN_LOADING);
                            }
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        // With an unknown, negative length no chunk can match it, so success is
                        // posted once the stream ends.
                        if (total < 0) {
                            mHandler.sendEmptyMessage(UI_DOWN_SUCCESS);
                        }
                    }
                } else {
                    throw new IOException("StatusCode!=200");
                }
            } catch (Exception e) {
                // Every failure, including a cancel, reports an error and deletes whatever was
                // written.
                mHandler.sendEmptyMessage(UI_DOWN_ERROR);
                if (file!=null&&file.exists()){file.delete();}
            } finally {
                try {
                    // The input stream is closed in finally whether the download succeeded, failed
                    // or was cancelled.
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Called from the close button's listener on the main thread; run() checks the flag
         * between reads.
         */
        private void setCancel(boolean isCancel) {
            this.cancel = isCancel;
        }
    }

}
