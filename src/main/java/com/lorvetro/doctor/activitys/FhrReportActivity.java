/*
 * Shows one Fhr monitoring record to a doctor and runs the claim-then-reply workflow for it.
 * getDetail fetches the record by the id from the launching intent. It fills the patient and
 * report fields, chooses the action button's label from who answered and whether an answer exists,
 * then calls downloadAttachment. downloadAttachment reads the trace from a local file or downloads
 * it first, parses it into FhrBean points and posts them to mhandler, which gives them to the
 * chart and closes the progress dialog. The action button's text is the shared state: it decides
 * whether a click calls robOrder or postDocAnswer, and both callbacks rewrite it.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.FHRsessionBean;
import com.lorvetro.doctor.bean.Fhr2Bean;
import com.lorvetro.doctor.bean.FhrBean;
import com.lorvetro.doctor.bean.FhrDetailBean;
import com.lorvetro.doctor.bean.LoginResultInfo;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.myinterface.PathYHightInterface;
import com.lorvetro.doctor.utils.CommonTool;
import com.lorvetro.doctor.utils.DialogUtil;
import com.lorvetro.doctor.utils.FileUtil;
import com.lorvetro.doctor.utils.ProDialog;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.TimeFormatUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.CommonDialogListener;
import com.lorvetro.doctor.widget.view.FhrViewandToc;
import com.lorvetro.doctor.widget.zxmultipdownfile.DownloadListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements the check-box listener itself so that onCheckedChanged can keep the three diagnosis
 * boxes mutually exclusive.
 */
public class FhrReportActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.top_title)
    RelativeLayout topTitle;
    @BindView(R.id.answer)
    TextView answer;
    @BindView(R.id.doc_info_time)
    TextView docInfoTime;
    @BindView(R.id.btn_fhr)
    Button btnFhr;
    @BindView(R.id.fhr_view)
    FhrViewandToc fhrView;
    @BindView(R.id.self_info)
    TextView selfInfo;
    @BindView(R.id.self_info_time)
    TextView selfInfoTime;
    @BindView(R.id.edit_answer)
    EditText editAnswer;
    @BindView(R.id.check_normal)
    CheckBox checkNormal;
    @BindView(R.id.error_tv)
    TextView errorTv;
    @BindView(R.id.error_lin)
    LinearLayout errorLin;
    @BindView(R.id.data_rel)
    RelativeLayout dataRel;
    @BindView(R.id.check_problem)
    CheckBox checkProblem;
    @BindView(R.id.lin_doc_replay)
    LinearLayout linDocReplay;
    @BindView(R.id.fhr_recode_time)
    TextView fhrRecodeTime;
    @BindView(R.id.fhr_gestationalAge)
    TextView fhrGestationalAge;
    @BindView(R.id.fhr_name)
    TextView fhrName;
    @BindView(R.id.fhr_age)
    TextView fhrAge;
    @BindView(R.id.check_not_judge)
    CheckBox checkNotJudge;
    /**
     * Last parsed detail response. startsendMessage and the chart click callback read its data and
     * report, so both depend on getDetail having succeeded.
     */
    private FhrDetailBean bean;
    /**
     * Record id from the intent extra fhrId. The retry click, robOrder and postDocAnswer reuse it
     * as the server-side id.
     */
    private String fhrId;
    /**
     * Created anew on each getDetail call and dismissed by whichever path ends the load: the error
     * branches, the handler or the download callbacks.
     */
    private ProDialog proDialog;
    /**
     * Receives the parsed trace list from downloadAttachment and passes it to fhrView.
     */
    private mhandler handler;
    /**
     * Login info read from SystemConfig; only its username is used, as the chat userId in
     * startsendMessage.
     */
    private LoginResultInfo rinfo;
    /**
     * Login info from Utils; its user id is compared with the report's answerer to tell whether
     * this doctor holds the record.
     */
    LoginResultInfo loginfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fhr_report;
    }

    @Override
    public void initWeight() {
        fhrView.setTextSize(15);
        rinfo = (LoginResultInfo) SystemConfig.getObject("login_info");
        handler = new mhandler(this);
        checkNormal.setOnCheckedChangeListener(this);
        checkProblem.setOnCheckedChangeListener(this);
        checkNotJudge.setOnCheckedChangeListener(this);
        // Stays hidden until getDetail decides which action, if any, this doctor may take.
        btnFhr.setVisibility(View.GONE);
        loginfo = Utils.getLoginInfo();
        // Without the extra, no request is made.
        if (getIntent().hasExtra("fhrId")) {
            fhrId = getIntent().getStringExtra("fhrId");
            getDetail(fhrId);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_back, R.id.tv_right, R.id.btn_fhr, R.id.error_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_right:
                startsendMessage();
                break;
            case R.id.error_tv:
                getDetail(fhrId);
                break;
            case R.id.btn_fhr:
                // The label is the state. The accept label (接诊) means the record is unclaimed, so
                // a click tries to claim it. The reply label (确定回复) means this doctor holds it and
                // may answer. Any other label, such as the replied label (已回复), does nothing.
                if (TextUtils.equals("接诊", btnFhr.getText().toString())) {
                    robOrder();
                    return;
                }
                if (TextUtils.equals("确定回复", btnFhr.getText().toString())) {
                    // A reply needs a diagnosis and non-empty text. The dialog's listener is
                    // empty, so the dialog only informs.
                    if (!checkNormal.isChecked() && !checkProblem.isChecked() && !checkNotJudge.isChecked()) {
                        DialogUtil.showCommonDialog(this, "请选择结果判读和完善回复内容后再点击确认", "取消", "确定", false, null, true, new CommonDialogListener() {
                            @Override
                            public void onCommonComplete(int dialogNum) {
                            }
                        }
                        );
                        showToastSHORT("请选择结果判读");
                        return;
                    }
                    if (!TextUtils.isEmpty(editAnswer.getText().toString())) {
                        // Maps the exclusive boxes to a code: normal gives 1, problem gives 2,
                        // otherwise 3, since the not-judged box is then the only one checked.
                        postDocAnswer(checkNormal.isChecked() ? 1 : checkProblem.isChecked() ? 2 : 3, editAnswer.getText().toString());
                    } else {
                        showToastSHORT("请输入诊断回复");
                    }
                }
                break;
        }
    }

    /**
     * While the dialog shows, both the content and error panels are hidden. On success the dialog
     * stays open until downloadAttachment or the handler closes it.
     */
    private void getDetail(String fhrId) {
        dataRel.setVisibility(View.GONE);
        errorLin.setVisibility(View.GONE);
        proDialog = new ProDialog(this);
        proDialog.setMessage("正在下载数据文件");
        proDialog.show();
        String getUrl = VolleyUtil.buildGetUrl("https://mom-service.example:8686/mom/api/fhr/findById", new ApiParams().with("token", Utils.getToken())
                .with("fhrId", fhrId
                ));
        VolleyUtil.get(getUrl, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String httpUrl, String response) {
                LogUtils.e(httpUrl);
                LogUtils.e(response);
                // The whole body is parsed before the status check. A status other than 200 shows
                // the error panel, whose text calls getDetail again.
                bean = new Gson().fromJson(response, FhrDetailBean.class);
                if (TextUtils.equals(bean.getStatus(), "200")) {
                    dataRel.setVisibility(View.VISIBLE);
                    errorLin.setVisibility(View.GONE);
                    // Duration is treated as seconds in text form; a missing or non-numeric value
                    // is caught and leaves 0, shown as 00:00. Example: 125 gives 125/60 = 2 and
                    // 125%60 = 5, each padded below 10, so the label reads 02:05min.
                    long mData = 0;
                    try {
                        mData = Long.parseLong(bean.getData().getDuration());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String min = mData / 60 + "";
                    String sec = mData % 60 + "";
                    if (mData / 60 < 10) {
                        min = "0" + min;
                    }
                    if (mData % 60 < 10) {
                        sec = "0" + sec;
                    }
                    fhrRecodeTime.setText("监测时长：" + min + ":" + sec + "min");
                    // With no data object, the record is treated as taken by someone else and only
                    // a toast is shown.
                    if (bean.getData() != null) {
                        //有判读的时候。
                        if (bean.getData().report != null) {
                            bean.getData().report = CommonTool.notNullBean(bean.getData().report);
                            selfInfo.setText(bean.getData().report.getAsk());
                            answer.setText(bean.getData().report.getAnswer());
                            fhrGestationalAge.setText("孕周：" + bean.getData().report.getGestationalAge());
                            fhrName.setText("姓名：" + bean.getData().report.getName());
                            fhrAge.setText("年龄：" + bean.getData().report.getAge());
                            // The ask time is reformatted from seconds to minutes precision; null
                            // or the literal text "null" gives an empty label.
                            selfInfoTime.setText(bean.getData().report.getAskDatetime() != null && !"null".equals(bean.getData().report.getAskDatetime()) ? TimeFormatUtil.ExchangeTimeformat(bean.getData().report.getAskDatetime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm") : "");
                            //一般不为空的时候。
                            if (!TextUtils.isEmpty(bean.getData().report.getAnswer()) && !TextUtils.equals("null", bean.getData().report.getAnswer())) {
                                answer.setVisibility(View.VISIBLE);
                                editAnswer.setVisibility(View.GONE);
                                answer.setText(bean.getData().report.getAnswer());
                            } else {
                                answer.setVisibility(View.GONE);
                                editAnswer.setVisibility(View.VISIBLE);
                            }
                            // A set answerer means the record was claimed, by this doctor or
                            // another. If another doctor holds it and the answer is empty, the
                            // button stays hidden.
                            if (!TextUtils.isEmpty(bean.getData().report.getAnswerer()) && !TextUtils.equals("null", bean.getData().report.getAnswerer())) {
                                //本人已接诊但尚未回复
                                if (loginfo != null && TextUtils.equals(bean.getData().report.getAnswerer(), loginfo.getUserId()) && (TextUtils.isEmpty(bean.getData().report.getAnswer()) || TextUtils.equals("null", bean.getData().report.getAnswer()))) {
                                    btnFhr.setVisibility(View.VISIBLE);
                                    linDocReplay.setVisibility(View.VISIBLE);
                                    tvRight.setVisibility(View.VISIBLE);
                                    btnFhr.setText("确定回复");
                                    btnFhr.setBackground(ContextCompat.getDrawable(FhrReportActivity.this, R.drawable.select_theme_bg));
                                } else if (TextUtils.isEmpty(bean.getData().report.getAnswer()) && !TextUtils.equals("null", bean.getData().report.getAnswer())) {
                                    //这里为空的时候不能点击接诊
                                    btnFhr.setVisibility(View.GONE);

                                } else {
                                    //不为空的时候，显示已回复
                                    btnFhr.setVisibility(View.VISIBLE);
                                    // Answered record: greyed button, visible reply area and chat
                                    // entry, the answer time and saved diagnosis, then the boxes
                                    // are locked so the result cannot be changed.
                                    btnFhr.setBackgroundColor(ContextCompat.getColor(FhrReportActivity.this, R.color.btn_nuclick));
                                    linDocReplay.setVisibility(View.VISIBLE);
                                    tvRight.setVisibility(View.VISIBLE);
                                    //内容是时间。
                                    docInfoTime.setText(bean.getData().report.getAnswerDatetime() != null && !"null".equals(bean.getData().report.getAnswerDatetime()) ? TimeFormatUtil.ExchangeTimeformat(bean.getData().report.getAnswerDatetime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm") : "");
                                    //判读结果
                                    if (TextUtils.equals("1", bean.getData().report.getDiagnosis())) {
                                        // Codes 1, 2 and 3 select the same boxes that onClick maps
                                        // to those codes; any other value leaves all three
                                        // unchecked.
                                        checkNormal.setChecked(true);
                                    } else if (TextUtils.equals("2", bean.getData().report.getDiagnosis())) {
                                        checkProblem.setChecked(true);
                                    } else if (TextUtils.equals("3", bean.getData().report.getDiagnosis())) {
                                        checkNotJudge.setChecked(true);
                                    }
                                    // setClickable(false) blocks taps, while setChecked still
                                    // works from code.
                                    checkNormal.setClickable(false);
                                    checkProblem.setClickable(false);
                                    checkNotJudge.setClickable(false);
                                    btnFhr.setText("已回复");
                                }
                            } else {
                                //这里为空的时候显示可接诊的状态
                                btnFhr.setVisibility(View.VISIBLE);
                                // Unclaimed record: the reply area is hidden and the label is set
                                // so a click calls robOrder.
                                linDocReplay.setVisibility(View.GONE);
                                btnFhr.setText("接诊");
                                btnFhr.setBackground(ContextCompat.getDrawable(FhrReportActivity.this, R.drawable.select_theme_bg));
                            }


                        }

                        // Runs whether or not a report exists; the trace path is passed as is and
                        // the audio path is prefixed with the service base.
                        downloadAttachment(bean.getData().getFhrDataUrl(), "http://mom-service.example:8686/mom" + bean.getData().getAudioUrl());
                    } else {
                        // Dismissed here because downloadAttachment, which normally closes it, is
                        // not reached.
                        proDialog.dismiss();
                        showToastSHORT("晚了一步，订单被抢走了");
                    }


                } else {
                    proDialog.dismiss();
                    dataRel.setVisibility(View.GONE);
                    errorLin.setVisibility(View.VISIBLE);

                }

            }


            @Override
            public void onErrorResponse(String muil, VolleyError error) {
                // Network failure shows the same error panel as a bad status, plus a toast.
                proDialog.dismiss();
                dataRel.setVisibility(View.GONE);
                errorLin.setVisibility(View.VISIBLE);
                Toast.makeText(FhrReportActivity.this, "数据文件获取失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //接单
    private void robOrder() {
        // Claims the record. The server answers with the record id when this doctor won it; an
        // empty body or any other text means another doctor was faster.
        ApiParams params = new ApiParams();
        params.with("token", Utils.getToken());
        params.with("id", fhrId);
        VolleyUtil.get1(VolleyUtil.buildGetUrl("https://mom-service.example:8686/mom/api/fhr/robOrder", params),
                true,
                new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String s) {
                        // The callback can arrive after the screen has closed; views are not
                        // touched then.
                        if (isFinishing()) {
                            return;
                        }
                        if (!TextUtils.isEmpty(s)) {
                            if (TextUtils.equals(s, fhrId)) {
                                showToastSHORT("接诊成功");
                                linDocReplay.setVisibility(View.VISIBLE);
                                tvRight.setVisibility(View.VISIBLE);
                                // Changing the label is what routes the next button click to
                                // postDocAnswer.
                                btnFhr.setText("确定回复");
                            } else {
                                showToastSHORT("慢了一步，没抢到");
                            }
                        } else {
                            showToastSHORT("慢了一步，没抢到");
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        // Only the error message is shown. The label stays the accept label, so
                        // the doctor can try again.
                        if (error != null) {
                            showToastSHORT(error.getMessage() + "");
                        }

                    }
                }
        );
    }


    /**
     * Sends the diagnosis code (1 to 3) and the reply text. On success the screen moves to the
     * answered state locally instead of reloading, using the current time as the answer time.
     */
    private void postDocAnswer(final int diagnosis, final String stranswer) {
        ApiParams params = new ApiParams();
        params.with("id", fhrId);
        params.with("diagnosis", diagnosis);
        params.with("answer", stranswer);
        params.with("token", Utils.getToken());
        VolleyUtil.post1("https://mom-service.example:8686/mom/api/fhr/reply",
                params,
                true,
                new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String s) {
                        if (isFinishing()) {
                            return;
                        } else {
                            showToastSHORT("提交成功");
                            btnFhr.setBackgroundColor(ContextCompat.getColor(FhrReportActivity.this, R.color.btn_nuclick));
                            btnFhr.setText("已回复");
                            editAnswer.setVisibility(View.GONE);
                            answer.setVisibility(View.VISIBLE);
                            docInfoTime.setText(TimeFormatUtil.getTimeNow("yyyy-MM-dd HH:mm"));
                            answer.setText(stranswer);
                            // Re-checks the box for the sent code so the display matches the
                            // submission before the boxes are locked.
                            if (diagnosis == 1) {
                                checkNormal.setChecked(true);
                            } else if (diagnosis == 2) {
                                checkProblem.setChecked(true);
                            } else if (diagnosis == 3) {
                                checkNotJudge.setChecked(true);
                            }
                            checkNormal.setClickable(false);
                            checkProblem.setClickable(false);
                            checkNotJudge.setClickable(false);
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        if (error != null) {
                            showToastSHORT(error.getMessage() + "");
                        }
                    }
                }
        );
    }

    /**
     * Opens the chat for this record's order. It needs getDetail to have stored a report;
     * otherwise the click does nothing.
     */
    private void startsendMessage() {
        if (bean != null && bean.getData() != null && bean.getData().report != null) {
            ApiParams params = new ApiParams();
            params.with("orderId", bean.getData().report.getOrderId());
            params.with("token", Utils.getToken());
            params.with("motherId", bean.getData().getMotherId());
            VolleyUtil.get1(VolleyUtil.buildGetUrl("https://mom-service.example:8686/doctor/api/zxSession/fhrsession", params),
                    false,
                    new VolleyUtil.HttpCallback() {
                        @Override
                        public void onResponse(String url, String s) {
                            if (isFinishing()) {
                                return;
                            } else {
                                // The session response supplies room id, status and session id;
                                // the report's patient name becomes the group name.
                                FHRsessionBean sessionDetail = getGson().fromJson(s, FHRsessionBean.class);
                                if (sessionDetail != null) {
                                    Bundle bundle = new Bundle();
                                    // userId is added only when a username is known.
                                    if (rinfo != null && !TextUtils.isEmpty(rinfo.getMUsername())) {
                                        bundle.putString("userId", rinfo.getMUsername());
                                    }
                                    bundle.putString("targetId", sessionDetail.getRoomId());
                                    bundle.putString("state", sessionDetail.getSessionStatus());
                                    bundle.putString("groupname", bean.getData().report.getName());
                                    bundle.putString("sessionId", sessionDetail.getSessionId());
                                    bundle.putString("from", "Fhr");
                                    launchActivity(GroupChartActivity.class, bundle);
                                }
                            }


                        }

                        @Override
                        public void onErrorResponse(String url, VolleyError error) {

                        }
                    }
            );

        }
    }

    /**
     * Handles only what == 0 messages carrying the trace list, and only while the weak reference
     * still resolves and fhrView is bound.
     */
    class mhandler extends Handler {

        public WeakReference<FhrReportActivity> mWeakActivity;

        public mhandler(FhrReportActivity activity) {
            mWeakActivity = new WeakReference<FhrReportActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FhrReportActivity activity = mWeakActivity.get();
            if (activity != null) {
                if (msg.what == 0) {
                    // The list is the one built in downloadAttachment and handed over as msg.obj.
                    List<FhrBean> list = (List<FhrBean>) msg.obj;
                    if (activity.fhrView != null) {
                        activity.fhrView.setData(list);

                        // Starts the play position at 0 and installs a callback whose only active
                        // part is the click, which opens FhrDetailActivity with the same trace
                        // path.
                        activity.fhrView.setPlayPro(0, new PathYHightInterface() {
                            @Override
                            public void FhrValueCallBack(FhrBean value) {
                            }

                            @Override
                            public void FhrClickCallBack() {
                                if (activity.fhrView != null
                                        && activity.fhrView.getData() != null) {
                                    Intent cintent = new Intent(
                                            FhrReportActivity.this,
                                            FhrDetailActivity.class);
                                    // Reads bean from the activity, so it relies on the detail
                                    // stored by getDetail.
                                    cintent.putExtra("path", bean.getData().getFhrDataUrl());
                                    startActivity(cintent);
                                }
                            }

                            @Override
                            public void FhrOffsetCallBack(float offset) {
                            }
                        });
                        // Closes the dialog opened by getDetail once the chart has data.
                        if (activity.proDialog != null) {
                            if (activity.proDialog.isShowing()) {
                                activity.proDialog.dismiss();
                            }
                        }

                        activity.fhrView.setDrawPro(false);

                    }

                }
            }
        }
    }

    /**
     * Both branches parse a JSON array, wrap each element as an Fhr2Bean inside an FhrBean, and
     * post the list as a what 0 message to mhandler.
     */
    private void downloadAttachment(final String url, String urla) {
        Log.d("chen", "downloadAttachment: " + "fhrDataUrl=" + url + "\n audioUrl=" + urla);
        // The name keeps its leading slash; for example, a path ending in /x/123.json gives
        // /123.json.
        final String filename = url.substring(url.lastIndexOf("/"));
        File file = new File(FileUtil.getRecordFilePath(Constant.PATH_SAVE_DEVFILE), filename);
        final String path = file.getAbsolutePath();
        // An existing local file is read instead of downloading.
        if (file.exists()) {
            System.gc();
            List<FhrBean> data = new ArrayList<FhrBean>();
            String json = FileUtil.readFile(path);
            Log.d("chen", "downloadAttachment: " + json.indexOf("]"));
            Log.i("huang", "文件存在并打开成功" + json);
            JSONArray arry = null;
            try {
                // Any parse error is printed and no message is posted, so the chart stays empty.
                arry = new JSONArray(json);
                Log.d("chen", "JSONArray: " + arry.length());
                for (int i = 0; i < arry.length(); i++) {
                    String jb = arry.get(i).toString();
                    Fhr2Bean cf = new Gson().fromJson(jb, Fhr2Bean.class);
                    data.add(new FhrBean(cf));
                }
                Message message = Message.obtain();
                message.what = 0;
                message.obj = data;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Closed here whether or not parsing succeeded, so a bad file does not leave the
            // dialog up.
            if (proDialog != null) {
                if (proDialog.isShowing()) {
                    proDialog.dismiss();
                }
            }


        } else {
            // Downloads from the service base plus the relative trace path, under the same file
            // name.
            VolleyUtil.muldownFile(this, "http://mom-service.example:8686/mom" + url,
                    new File(Constant.PATH_SAVE_DEVFILE), filename, 1,
                    new DownloadListener() {

                        @Override
                        public void onDownloadSize(int mTotalSize, int mDownloadedSize) {
                        }

                        @Override
                        public void onDownloadFailure(String ec) {
                            // On failure, only the dialog and a toast react; the panels stay as
                            // getDetail left them.
                            proDialog.dismiss();
                            Toast.makeText(FhrReportActivity.this, "数据文件获取失败!", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onDownloadSuccess() {

                            Log.i("huang", "onDownloadSuccess:下载成功 " + path);
                            List<FhrBean> data = new ArrayList<FhrBean>();
                            // Reads the file at the path computed before the download and parses
                            // it the same way as the cached branch.
                            String json = FileUtil.readFile(path);
                            Log.i("huang", "onDownloadSuccess:下载成功 " + json);
                            JSONArray arry = null;
                            try {
                                arry = new JSONArray(json);
                                for (int i = 0; i < arry.length(); i++) {
                                    String jb = arry.get(i).toString();
                                    Fhr2Bean cf = new Gson().fromJson(jb, Fhr2Bean.class);
                                    data.add(new FhrBean(cf));
                                }
                                Message message = Message.obtain();
                                message.what = 0;
                                message.obj = data;
                                handler.sendMessage(message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Closed whether or not parsing succeeded.
                            if (proDialog != null) {
                                if (proDialog.isShowing()) {
                                    proDialog.dismiss();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.check_normal:
                if (isChecked) {
                    checkProblem.setChecked(false);
                    checkNotJudge.setChecked(false);
                }
                break;
            case R.id.check_problem:
                if (isChecked) {
                    checkNormal.setChecked(false);
                    checkNotJudge.setChecked(false);
                }
                break;
            case R.id.check_not_judge:
                if (isChecked) {
                    checkNormal.setChecked(false);
                    checkProblem.setChecked(false);
                }
                break;
        }
    }
}
