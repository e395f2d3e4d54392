/*
 * Lets the user search medicines by keyword, typed or spoken, and returns the tapped medicine to
 * the caller under the "bean" extra with a positive result. A keyboard search or a speech result
 * goes through newSearch, which resets paging and the list, then getAllMedicList, which requests
 * one page of 20 items and appends the response to the adapter. Scrolling to the bottom fetches
 * the next page. pageNum, totalNum, isLoading and keywd carry paging state between the scroll
 * listener and the request callbacks. Pressing the talk label starts speech recognition, and each
 * recognised segment updates the search box and restarts the search.
 */
package com.lorvetro.doctor.activitys;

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
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.MedicGridAdapter_m1;
import com.lorvetro.doctor.bean.MedicBean;
import com.lorvetro.doctor.bean.MedicaTempResponse;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicSearchActivity extends BaseActivity {
    @BindView(R.id.baseSearchEt)
    EditText baseSearchEt;
    @BindView(R.id.baseRightTv)
    TextView baseRightTv;
    @BindView(R.id.medic_search_recycler_view)
    RecyclerView medicSearchRecyclerView;
    @BindView(R.id.tv_press_talke)
    TextView tvPressTalke;
    private MedicGridAdapter_m1 allMedicAdapter;
    /**
     * One-based page index sent as pageNo; it is moved back by one when a later page fails to
     * load.
     */
    private int pageNum = 1;
    /**
     * Total item count from the last response; paging stops once the adapter holds this many
     * items.
     */
    private int totalNum = 1;
    /**
     * True while a request is in flight, so the scroll listener does not start a second one at the
     * same time.
     */
    private boolean isLoading = false;
    /**
     * Last non-empty keyword searched, reused when scrolling loads the next page.
     */
    private String keywd = "";
    /**
     * Intent extra; the value "200" adds newHospitalRecipeUse=true to every request.
     */
    private String chufang;
    private SpeechRecognizer mIat;// 语音听写对象
    private RecognizerDialog iatDialog;// 语音听写UI
    /**
     * A LinkedHashMap keeps segments in insertion order keyed by their sn, so joining the values
     * reproduces the spoken order; a repeated sn replaces its earlier text.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();// 用HashMap存储听写结果

    @Override
    public int getLayoutId() {
        return R.layout.activity_medic_search;
    }


    @Override
    public void initWeight() {
        baseSearchEt.setHint("输入药品名称");
        // Read once here and used by every later request in getAllMedicList.
        chufang = getIntent().getStringExtra("chufang");
        medicSearchRecyclerView.setHasFixedSize(true);
        medicSearchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; newSearch clears it and each response appends to it.
        allMedicAdapter = new MedicGridAdapter_m1(this, new ArrayList<MedicBean>(), false);

        medicSearchRecyclerView.setAdapter(allMedicAdapter);
        allMedicAdapter.setOnItemClickListener(new MedicGridAdapter_m1.MedicItemClickListener() {
            @Override
            public void onItemSelectClick(View view, int postion) {
                List<MedicBean> mlist = allMedicAdapter.getDatas();
                // postion indexes the adapter's current data list, so it must match what the
                // adapter displays.
                MedicBean bean = mlist.get(postion);
                Intent intent = getIntent();
                intent.putExtra("bean", bean);
                // -1 is Activity.RESULT_OK; the activity's own launching intent is reused as the
                // result and carries the selected MedicBean under "bean".
                setResult(-1, intent);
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
                // Only the IME search action starts a search; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    flag = true;
                    newSearch(baseSearchEt.getText().toString());
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return flag;
            }
        });
        medicSearchRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean isBottom =
                        !medicSearchRecyclerView.canScrollVertically(1);//到达底部
                boolean isTop = !medicSearchRecyclerView.canScrollVertically(-1);//到达顶部
                // Loads the next page only when the list cannot scroll further down, no request is
                // running, and the server reported more items than are shown. For example, with
                // totals 45 and 40 items shown after pages 1 and 2, this requests page 3.
                if (isBottom && !isLoading && totalNum > allMedicAdapter.getDatas().size()) {
                    pageNum = pageNum +1;
                    getAllMedicList(keywd);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Must run before the touch listener can fire, since it creates mIat and iatDialog used
        // there.
        XunfeiVoice();
        tvPressTalke.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 在开始录音时开始监听
                        mIatResults.clear();
                        mIat.startListening(mRecoListener);
                        iatDialog.show();
                        break;
                    case MotionEvent.ACTION_UP:
                        // 在松开按钮时停止录音
                        mIat.stopListening();
                        iatDialog.dismiss();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });

    }

    private void newSearch(String keywd) {
        // An empty keyword leaves the current list and paging unchanged.
        if (TextUtils.isEmpty(keywd)) {
            return;
        }
        pageNum = 1;
        totalNum = 1;
        // Clears the adapter's list in place and redraws before requesting page 1, so old results
        // are not mixed with those of the new keyword.
        allMedicAdapter.getDatas().clear();
        allMedicAdapter.notifyDataSetChanged();
        getAllMedicList(keywd);
    }

    private void getAllMedicList(String keywd) {
        if (TextUtils.isEmpty(keywd)){
            return;
        }
        // Saved only for non-empty keywords, so paging always repeats the last real search.
        this.keywd = keywd;
        // Cleared in both callbacks so the scroll listener can request again.
        isLoading = true;
        ApiParams paramsmd = new ApiParams();
        paramsmd.with("key", keywd);
        // pageNum is reset to 1 by a new search and advanced by scrolling to load later pages.
        paramsmd.with("pageNo", pageNum);
        paramsmd.with("pageSize", 20);
        paramsmd.with("token", getToken());
        if ("200".equals(chufang)) {
            paramsmd.with("newHospitalRecipeUse", "true");
        }
        // The parameters are appended to the URL of a GET request; the callback runs after this
        // method has returned.
        VolleyUtil.get(VolleyUtil.buildGetUrl(UrlConfig.URL_DOC_GET_ALL_MEDICS, paramsmd), false, new VolleyUtil.HttpCallback() {

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                isLoading = false;
                // Undoes the scroll listener's increment so the failed page is requested again on
                // the next bottom scroll; page 1 stays at 1.
                if (pageNum > 1) {
                    pageNum = pageNum - 1;
                }
                showToastSHORT("加载失败，请重试");
            }

            @Override
            public void onResponse(String url, String response) {
                Log.d("chen", "onResponse: " + url);
                isLoading = false;
                // Skips parsing once the activity is finishing, and ignores an empty body.
                if (!isFinishing() && !TextUtils.isEmpty(response)) {
                    MedicaTempResponse MedicaTemp = getGson().fromJson(response, MedicaTempResponse.class);

                    if (MedicaTemp != null && MedicaTemp.data != null) {
                        // totals replaces the count on every successful page, so the next scroll
                        // check uses the newest value.
                        totalNum = MedicaTemp.totals;
                        // Appends rather than replaces, building the list page by page; the cast
                        // needs data to be an ArrayList at runtime.
                        allMedicAdapter.addAllData((ArrayList<MedicBean>) MedicaTemp.data);
                    }
                }
            }
        });
    }

    //找到最大值
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @OnClick(R.id.baseRightTv)
    public void onClick() {
        finish();
    }

    private void XunfeiVoice() {
        // Created with no init listener; init failures are reported through the dialog's
        // mInitListener instead.
        mIat = SpeechRecognizer.createRecognizer(this, null);
        // 设置领域、语言与口音
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin ");
        mIat.setParameter("asr_ptt", "0");
        // 初始化听写Dialog
        iatDialog = new RecognizerDialog(this, mInitListener);

        // 设置回调
        iatDialog.setListener(mRecognizerDialogListener);

    }

    /**
     * 语音听写监听。
     */
    private RecognizerListener mRecoListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            Log.d("xunfei", "音量" + i + "返回音频数据：" + bytes.length);
        }

        @Override
        public void onBeginOfSpeech() {
            Log.d("xunfei", "onBeginOfSpeech: 开始说话");
        }

        @Override
        public void onEndOfSpeech() {
            Log.d("chen", "onEndOfSpeech: 结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every partial or final result goes to printResult, which restarts the search, so the
            // list can refresh several times during one utterance.
            printResult(results);
            Log.d("Result:", results.getResultString());
        }

        //回调错误信息，参数为SpeechError对象；
        @Override
        public void onError(SpeechError speechError) {
            Log.d("xunfei", "onError: " + speechError.getPlainDescription(true));
        }


        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };
    /**
     * 语音听写UI监听
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("xunfei", "SpeechRecognizer init() code = " + code);
            // A nonzero code is shown to the user as an init failure together with the code.
            if (code != 0) {
                showToastSHORT("初始化失败，错误码：" + code);
            }
        }
    };

    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        //回调结果
        public void onResult(RecognizerResult results, boolean isLast) {
            // Dialog results are handled the same way as the recognizer's own results.
            printResult(results);
        }

        //返回错误码信息
        public void onError(SpeechError error) {
            Log.d("xunfei", "onError: " + error.getPlainDescription(true));
        }
    };

    /**
     * 听写结果解析
     *
     * @param results
     */
    private void printResult(RecognizerResult results) {
        // parseIatResult extracts the text; the sn is read separately from the same JSON string
        // below.
        String text = JsonParser.parseIatResult(results.getResultString());

        // Stays null if the JSON cannot be parsed, and HashMap accepts a null key, so all such
        // segments share that one entry.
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
        // Concatenates all segments in insertion order; for example, segments "asp" then "irin"
        // give "aspirin".
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        // The joined text of every segment so far becomes the search box content and a new search;
        // results are cleared when a new utterance starts.
        baseSearchEt.setText(resultBuffer.toString());
        // Moves the cursor to the end of the inserted text.
        baseSearchEt.setSelection(baseSearchEt.length());
        newSearch(resultBuffer.toString());
    }
}
