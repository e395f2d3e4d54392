/*
 * Displays FHR records from a file whose path arrives in the "path" extra. initWeight shows a
 * progress dialog and starts a background task. The task reads the file with the same name from
 * the record directory, parses it as a JSON array, converts each element through Gson into
 * Fhr2Bean, and wraps it in FhrBean. onPostExecute closes the dialog and posts the list as message
 * 0 to a Handler, which sets the data on the chart view. The Handler reaches the activity only
 * through a weak reference, so it does nothing once the activity is gone.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.Fhr2Bean;
import com.lorvetro.doctor.bean.FhrBean;
import com.lorvetro.doctor.utils.FileUtil;
import com.lorvetro.doctor.utils.ProDialog;
import com.lorvetro.doctor.widget.view.FhrViewandToc;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fhr 数据查看Activity
 */
public class FhrDetailActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.fhr_detail_view)
    FhrViewandToc fhrView;
    List<FhrBean> Fhrlist;
    private mhandler handler;
    /**上一页传进的文件路径*/
    private String mpath;
    private ProDialog proDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fhr_detail;
    }
    @Override
    public void initWeight() {
        // The handler must exist before the task starts, because onPostExecute posts to it.
        handler = new mhandler(this);
        Intent mIntent = getIntent();
        if (mIntent != null) {
           mpath = mIntent.getStringExtra("path");
        } else {
            // When there is no intent, mpath stays null, so the file read below is skipped.
            AppManager.getAppManager().finishActivity(this);
        }
        // A null or empty path skips loading entirely, and no progress dialog is created.
        if (!(TextUtils.isEmpty(mpath))) {
            proDialog = new ProDialog(FhrDetailActivity.this);
            proDialog.setMessage("正在读取数据文件");
            proDialog.show();
            // The text size stays at 1 while loading; the handler raises it to 16 when the data
            // arrives.
            fhrView.setTextSize(1);
            /**开启线程读取文件*/
            openFile mTask = new openFile();
            mTask.execute(mpath);
        }
        if (Fhrlist != null) {
            fhrView.setData(Fhrlist);
            fhrView.setDrawPro(false);
        }
    }
    @OnClick(R.id.btn_back)
    public void onClick() {
        AppManager.getAppManager().finishActivity();
    }

    /**进行有关UI的操作*/
    class mhandler extends Handler{
        /**
         * A weak reference lets a closed activity be collected even while a message is still
         * queued.
         */
        public WeakReference<FhrDetailActivity> mWeakActivity;
        public mhandler(FhrDetailActivity activity) {
            mWeakActivity = new WeakReference<FhrDetailActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FhrDetailActivity activity = mWeakActivity.get();
            // Only message 0, the "file read" signal from onPostExecute, is handled; other values
            // are ignored.
            if ((activity != null) && ((msg.what == 0)) ) {
                Object obj = msg.obj;
                // The cast is unchecked and relies on onPostExecute always putting a List<FhrBean>
                // in obj.
                List<FhrBean> list = (List<FhrBean>) obj;
                if (activity.fhrView != null) {
                    activity.fhrView.setTextSize(16);
                    activity.fhrView.setData(list);
                    activity.fhrView.setDrawPro(false);
                }
            }
        }
    }
    /**开启线程读取文件*/
    class openFile extends AsyncTask<String,Void, List<FhrBean>> {
        @Override
        protected List<FhrBean> doInBackground(String... strings) {
            // The substring keeps the leading slash, for example "/a/b/rec.txt" gives "/rec.txt",
            // which is then resolved under the record directory. A path with no slash makes
            // lastIndexOf return -1, which substring rejects with an exception.
            String fileName = (mpath.substring(mpath.lastIndexOf("/")));
            File file = new File(FileUtil.getRecordFilePath(Constant.PATH_SAVE_DEVFILE), fileName);
            String path = file.getAbsolutePath();
            System.gc();
            List<FhrBean> list = new ArrayList<>();
            String str1 = FileUtil.readFile(path);
            Log.d("chen", "downloadAttachment: " + str1.indexOf("]"));
            Log.i("huang","文件存在并打开成功");
            JSONArray jsonAry1;
            try {
                // If the content is not a JSON array, the catch below runs and an empty list is
                // returned.
                jsonAry1 = new JSONArray(str1);
                Log.d("chen", "JSONArray: "+jsonAry1.length());
                for (int i = 0; i < jsonAry1.length(); i++) {
                    // Each element is turned back into JSON text so that Gson can map it onto
                    // Fhr2Bean.
                    String string = jsonAry1.get(i).toString();
                    Fhr2Bean temp = new Gson().fromJson(string, Fhr2Bean.class);
                    FhrBean t = new FhrBean(temp);
                    list.add(t);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;
        }
        @Override
        protected void onPostExecute(List<FhrBean> list){
            // This runs on the main thread, so the dialog can be dismissed here before the list is
            // passed to the handler.
            proDialog.dismiss();
            Message msg = Message.obtain();
            msg.what = 0; //文件读取完毕
            msg.obj = list;
            handler.sendMessage(msg);
        }

    }
}
