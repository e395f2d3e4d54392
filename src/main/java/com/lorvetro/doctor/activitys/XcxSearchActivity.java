/*
 * Lets the user search drugs by typed or spoken name and returns the chosen drug to the launching
 * screen as the activity result. A keyboard search action or a speech result calls
 * getAllMedicList. That method shows a loading dialog, requests matching products for the stored
 * doctor id through VolleyUtil, parses the JSON "content" array into DrugsEntity objects and
 * replaces the adapter's rows with them. Speech input uses the iFlytek recognizer: pressing the
 * talk view starts listening and shows the recognizer dialog, and releasing it stops both. Each
 * result is merged by sentence number into the search box. Tapping a row puts that entry into the
 * launching intent under "bean", sets RESULT_OK and finishes.
 */
package com.lorvetro.doctor.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.XcxDrugsGridAdapter_m1;
import com.lorvetro.doctor.bean.DrugsEntity;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.JsonParser;
import com.lorvetro.doctor.utils.SPHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XcxSearchActivity extends BaseActivity {
    @BindView(R.id.baseSearchEt)
    EditText baseSearchEt;
    @BindView(R.id.baseRightTv)
    TextView baseRightTv;
    @BindView(R.id.medic_search_recycler_view)
    RecyclerView medicSearchRecyclerView;
    @BindView(R.id.tv_press_talke)
    TextView tvPressTalke;

    /**
     * Incremented each time the list is scrolled to its bottom while more rows are expected.
     */
    private int pageNum = 1;
    /**
     * The scroll listener loads again only while this exceeds the number of rows the adapter
     * holds.
     */
    private int totalNum = 1;
    /**
     * Last non-empty keyword sent to the server; the scroll listener searches it again.
     */
    private String keywd = "";
    private XcxDrugsGridAdapter_m1 allMedicAdapter;
    /**
     * Loading dialog built by initProgressDialog; getAllMedicList shows it without a null check,
     * so it must exist before any search.
     */
    private Dialog logDialog;
    /**
     * Rebuilt empty at the start of every search and filled in the response callback before it is
     * handed to the adapter.
     */
    private List<DrugsEntity> mDrugsEntity;

// 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    //语音转文字
    private SpeechRecognizer mIat;// 语音听写对象
    /**
     * Created in XunfeiVoice together with mIat; the touch listener on tvPressTalke shows it on
     * press and dismisses it on release.
     */
    private RecognizerDialog iatDialog;// 语音听写UI

    @Override
    public int getLayoutId() {
        return R.layout.activity_xcx_search;
    }

    @Override
    public void initWeight() {
        baseSearchEt.setHint("输入药品名称");
        medicSearchRecyclerView.setHasFixedSize(true);
        medicSearchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        allMedicAdapter = new XcxDrugsGridAdapter_m1(this, new ArrayList<DrugsEntity>(), false);
        medicSearchRecyclerView.setAdapter(allMedicAdapter);
        // Must run before any search can start, because getAllMedicList calls logDialog.show()
        // directly.
        initProgressDialog();
        allMedicAdapter.setOnItemClickListener(new XcxDrugsGridAdapter_m1.MedicItemClickListener() {
            @Override
            public void onItemSelectClick(View view, int postion) {
                // The row is read from the adapter's current list, so the position matches what is
                // on screen rather than mDrugsEntity.
                List<DrugsEntity> mlist1 = allMedicAdapter.getDatas();
                DrugsEntity bean = mlist1.get(postion);
                // The intent that started this activity is reused to carry the picked DrugsEntity
                // back under the extra "bean".
                Intent intent = getIntent();
                intent.putExtra("bean", bean);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onItemDelClick(View view, int postion) {

            }
        });
        baseSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the IME search action triggers a query and hides the keyboard; returning
                // false for other actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getAllMedicList(baseSearchEt.getText().toString());
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    flag = true;
                }
                return flag;
            }
        });
        medicSearchRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean isSlidingDown = true;
                boolean isSlidingUp = true;
                // 向下滚动
                if (!medicSearchRecyclerView.canScrollVertically(1)) {
                    isSlidingDown = true;
                } else {
                    isSlidingDown = false;
                }
                if (!medicSearchRecyclerView.canScrollVertically(-1)) {
                    isSlidingUp = true;
                } else {
                    isSlidingUp = false;
                }
                // When canScrollVertically(1) is false, the last row is visible. If totalNum is
                // still above the row count, the page counter advances and the remembered keyword
                // is searched again.
                if (isSlidingDown && totalNum>allMedicAdapter.getDatas().size()) {
                    pageNum++;
                    getAllMedicList(keywd);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Creates mIat and iatDialog; this has to happen before the touch listener below can use
        // them.
        XunfeiVoice();
        tvPressTalke.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Earlier dictation is dropped on each new press, so the box shows only
                        // what was said in this press.
                        mIatResults.clear();
                        mIat.startListening(mRecoListener);
                        iatDialog.show();
                        break;
                    case MotionEvent.ACTION_UP:
                        mIat.stopListening();
                        iatDialog.dismiss();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch unconsumed, so the view's other handlers still
                // receive it.
                return false;
            }
        });
    }
    /**
     * A null or empty keyword does nothing, because TextUtils.isEmpty covers both. Otherwise the
     * keyword is remembered and one request is sent for page index 1 with page size
     * Integer.MAX_VALUE.
     */
    private void getAllMedicList(String keywd) {
        if (!TextUtils.isEmpty(keywd)) {
            logDialog.show();
            mDrugsEntity = new ArrayList<>();
            this.keywd = keywd;
            ApiParams paramsmd = new ApiParams();
            paramsmd.with("name", keywd);
            paramsmd.with("page-index", "1");
            paramsmd.with("page-size", Integer.valueOf(Integer.MAX_VALUE));
            // The doctor id comes from the shared-preferences key "XCX_USERID".
            paramsmd.with("doctor-id", SPHelper.getString("XCX_USERID"));
            VolleyUtil.get3(VolleyUtil.buildGetUrl("http://gateway.example/internethospital/api/products/", paramsmd),false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    // An empty body leaves the list unchanged; the dialog was already dismissed
                    // above.
                    if (!"".equals(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray array = jsonObject.getJSONArray("content");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.getJSONObject(i);
                                // Each array element is turned back into a string and parsed with
                                // the application's shared Gson instance.
                                DrugsEntity drugsEntity = DoctorApplication.getInstance().getGson()
                                        .fromJson(object1.toString(), DrugsEntity.class);
                                // Results replace what the adapter already shows, so a new
                                // search drops the old rows.
                                mDrugsEntity.add(i, drugsEntity);
                            }
                            // The old rows are cleared before the new list is added, so the
                            // adapter holds only this response.
                            allMedicAdapter.getDatas().clear();
                            allMedicAdapter.addAllData((ArrayList<DrugsEntity>) mDrugsEntity);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    // On failure, the "message" field of the error body is read if a body exists;
                    // otherwise message stays null when passed to showToast.
                    if (logDialog != null) {
                        logDialog.dismiss();
                        String message = null;
                        // 无网络或超时时没有响应体
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(new String(error.networkResponse.data));
                                message = jsonObject.getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        showToast(message);
                    }
                }
            });
        }
    }

    /**
     * 找最大值
     */
    private int findMax(int[] lastPositions) {
        // Starts from the first element, so an empty array throws ArrayIndexOutOfBoundsException.
        // For {3, 7, 5}, max goes 3, then 7, and stays 7.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
    /**
     * 初始化讯飞语音的东西
     */
    private void XunfeiVoice() {
        //语音转文字
        mIat = SpeechRecognizer.createRecognizer(this, null);
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        // mInitListener reports a failed engine start with a toast, and results shown in the
        // dialog go through mRecognizerDialogListener.
        iatDialog = new RecognizerDialog(this, mInitListener);
        iatDialog.setListener(mRecognizerDialogListener);
    }

    /**
     * 显示语音转化后的文本
     *
     * @param results data
     */
    private void printResult(RecognizerResult results) {
        // The parsed text is stored under the result's "sn" field in the LinkedHashMap. All stored
        // texts are then joined in insertion order, so sn 1 "amoxi" and sn 2 "cillin" give
        // "amoxicillin". If the result JSON cannot be parsed, sn stays null and the text is stored
        // under a null key.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        baseSearchEt.setText(resultBuffer.toString());
        // Moves the cursor to the end of the dictated text.
        baseSearchEt.setSelection(baseSearchEt.length());
        // Each result starts a fresh search with the whole joined text, not just the new part.
        getAllMedicList(resultBuffer.toString());
    }

    /**
     * 语音听写回调
     */
    private RecognizerListener mRecoListener = new RecognizerListener() {
        //听写结果回调接口(返回Json格式结果)
        public void onResult(com.iflytek.cloud.RecognizerResult results, boolean isLast) {
            // isLast is not checked, so every partial result updates the box and searches.
            printResult(results);
            Log.d("Result:", results.getResultString());
        }

        //会话发生错误回调接口
        public void onError(SpeechError error) {
            Log.d("xunfei", "onError: " + error.getPlainDescription(true));
        }

        //开始录音
        public void onBeginOfSpeech() {
            Log.d("xunfei", "onBeginOfSpeech: 开始说话");
        }

        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        public void onVolumeChanged(int volume, byte[] data) {
            Log.d("xunfei", "音量" + volume + "返回音频数据：" + data.length);

        }

        //结束录音
        public void onEndOfSpeech() {
            Log.d("chen", "onEndOfSpeech: 结束说话");
        }
    };

    /**
     * 初始化Listener。
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("xunfei", "SpeechRecognizer init() code = " + code);
            // A toast appears only when the engine reports a code other than ErrorCode.SUCCESS.
            if (code != ErrorCode.SUCCESS) {
                showToastSHORT("初始化失败，错误码：" + code);
            }
        }
    };

    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

        public void onResult(com.iflytek.cloud.RecognizerResult results, boolean isLast) {
            printResult(results);
        }
        //会话发生错误回调接口
        public void onError(SpeechError error) {
            Log.d("xunfei", "onError: " + error.getPlainDescription(true));
        }
    };
    @OnClick(R.id.baseRightTv)
    public void onClick() {
        // Finishes without calling setResult, so the caller receives the default RESULT_CANCELED
        // with no "bean".
        finish();
    }

    private void initProgressDialog() {
        logDialog = new Dialog(this,R.style.dialog);
        logDialog.setContentView(R.layout.dialog_loading_layout);
        // The back key can close the loading dialog, but touches outside it cannot.
        logDialog.setCancelable(true);
        logDialog.setCanceledOnTouchOutside(false);
    }
}
