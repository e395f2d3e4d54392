/*
 * Lets the user search checks by name or code, either by typing or by voice dictation, and hands
 * the chosen ChecklistBean back to the caller. Every search goes through LoadMoreCheckslist. It
 * stores the keyword, requests one page of 50 for the current pageNum (adding the doctor's
 * hospitalId when known), then replaces the grid on page 1 or appends on later pages. pageNum,
 * totalPageNum and keywd are shared by the keyboard search, the scroll paging and the dictation
 * handler: a new query resets pageNum to 1, and scrolling raises it while pages remain. Holding
 * the talk button starts the recognizer and shows its dialog. Results are merged by their sn field
 * and sent on as a fresh search.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.CheckGridAdapter;
import com.lorvetro.doctor.bean.ChecklistBean;
import com.lorvetro.doctor.bean.ChecklistResaultBean;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.JsonParser;
import com.lorvetro.doctor.utils.SystemConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckSearchActivity extends BaseActivity {
    @BindView(R.id.baseSearchEt)
    EditText baseSearchEt;
    @BindView(R.id.baseRightTv)
    TextView baseRightTv;
    /**
     * Loaded from SystemConfig under "doctor_info". If it or its nested data is null, requests are
     * sent without hospitalId.
     */
    private DoctorDetailsInfoBean docinfo;
    @BindView(R.id.medic_search_recycler_view)
    RecyclerView checkSearchRecyclerView;
    private CheckGridAdapter allCheckAdapter;
    /**
     * pageNum is the 1-based page last requested. totalPageNum comes from the latest reply. Both
     * start at 1, so scroll paging cannot fire until a reply reports more pages.
     */
    private int pageNum = 1;
    private int totalPageNum = 1;
    /**
     * The keyword of the last request. Scroll paging reuses it so later pages belong to the same
     * query.
     */
    private String keywd = "";
    //讯飞语音
    private SpeechRecognizer mIat;// 语音听写对象
    private RecognizerDialog iatDialog;// 语音听写UI
    /**
     * Keyed by each result's sn. LinkedHashMap keeps insertion order, and the results are joined
     * in that order.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();// 用HashMap存储听写结果
    @BindView(R.id.tv_press_talke)
    TextView tvPressTalke;

    @Override
    public int getLayoutId() {
        return R.layout.activity_medic_search;
    }

    @Override
    public void initWeight() {
        baseSearchEt.setHint("输入检查名称或编码");
        docinfo = SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);
        checkSearchRecyclerView.setHasFixedSize(true);
        // The results are shown in a vertical staggered grid with three columns.
        checkSearchRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        allCheckAdapter = new CheckGridAdapter(this, new ArrayList<ChecklistBean>(), false);
        checkSearchRecyclerView.setAdapter(allCheckAdapter);
        allCheckAdapter.setOnItemClickListener(new CheckGridAdapter.MedicItemClickListener() {
            @Override
            public void onItemSelectClick(View view, int postion) {
                // The chosen bean goes back on the intent that started this screen, under
                // "search", with RESULT_OK, and the screen then closes.
                List<ChecklistBean> mlist1 = allCheckAdapter.getDatas();
                ChecklistBean bean = mlist1.get(postion);
                Intent intent = getIntent();
                intent.putExtra("search", bean);
                CheckSearchActivity.this.setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onItemDelClick(View view, int postion) {

            }
        });
        baseSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isEntry = false;
                // Only the keyboard's search action is handled. Any other action returns false, so
                // the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Each new search starts again from page 1, so its reply replaces the list.
                    pageNum = 1;
                    LoadMoreCheckslist(baseSearchEt.getText().toString());
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard after a search is submitted.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    isEntry = true;
                }
                return isEntry;
            }
        });

        checkSearchRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager mLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // Worked example: with three spans, the last visible positions {47, 49, 48} give
                // max 49. With 50 items, 49 equals mItemCount - 1, so pageNum goes from 1 to 2 if
                // totalPageNum is at least 2. The inner test also passes whenever keywd is
                // non-empty, whatever the scroll position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && totalPageNum > pageNum) {
                    int[] lastVisibleItemPositions = new int[mLayoutManager.getSpanCount()];
                    mLayoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);
                    int max = findMax(lastVisibleItemPositions);
                    int mItemCount = mLayoutManager.getItemCount();
                    if ((max == (mItemCount - 1) || !TextUtils.isEmpty(keywd)) && totalPageNum > pageNum) {
                        pageNum = pageNum + 1;
                        LoadMoreCheckslist(keywd);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        //讯飞语音
        XunfeiVoice();
        tvPressTalke.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Earlier dictation pieces are cleared so the new utterance does not join onto
                    // old text.
                    case MotionEvent.ACTION_DOWN:      // 按住事件发生后执行代码的区域
                        mIatResults.clear();
                        mIat.startListening(mRecoListener);
                        iatDialog.show();
                        break;
                    case MotionEvent.ACTION_UP:        // 松开事件发生后执行代码的区域
                        mIat.stopListening();
                        iatDialog.dismiss();
                        break;
                }
                // Returning false leaves the touch unconsumed, so other handling on the view still
                // runs.
                return false;
            }
        });
    }

    private int findMax(int[] lastPositions) {
        // The array length is the span count, so it holds at least one position and index 0
        // exists.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    private void LoadMoreCheckslist(String key) {
        // keywd is updated before the request, so a later scroll page asks for the same keyword.
        keywd = key;
        ApiParams apiParams = new ApiParams();
        apiParams.with("examineName", key);
        apiParams.with("pageNo", pageNum);
        apiParams.with("pageSize", 50);
        // hospitalId is added only when every link in the chain is non-null.
        if (docinfo != null && docinfo.data != null && docinfo.data.hospitalId != null) {
            apiParams.with("hospitalId", docinfo.data.hospitalId);
        }
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_CHECK_LIST, apiParams), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // Replies that arrive after the screen is finishing are ignored.
                if (!CheckSearchActivity.this.isFinishing()) {
                    ChecklistResaultBean ResaultBean = getGson().fromJson(response, ChecklistResaultBean.class);
                    if (ResaultBean != null) {
                        // totalPageNum is refreshed on every reply, so the scroll test always uses
                        // the newest page count.
                        totalPageNum = ResaultBean.getTotalPages();
                        // pageNum is read when the reply arrives, not when the request was sent.
                        if (pageNum == 1) {
                            allCheckAdapter.setDatas(ResaultBean.list);
                        } else {
                            allCheckAdapter.addAllData(ResaultBean.list);
                        }
                    }
                    // The empty-result toast is shown for any page that comes back with no items,
                    // not only the first page.
                    if (ResaultBean != null && ResaultBean.list.size() == 0) {
                        showToastSHORT("没有找到相关内容");
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    //**********************************讯飞语音*****************************************************
    private void XunfeiVoice() {
        // 初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(this, null);

        // Dictation settings: the "iat" domain, Chinese language and a Mandarin accent.
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");

        // 设置听写结果是否动态修正，为“0”则只在听写结束之后返回最终结果
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");

        // 初始化听写Dialog
        iatDialog = new RecognizerDialog(this, mInitListener);
        // Results shown in the dialog are handled by mRecognizerDialogListener, which feeds them
        // into the same printResult path as the recognizer's own listener.
        iatDialog.setListener(mRecognizerDialogListener);
    }

    // 语音听写回调监听器
    private RecognizerListener mRecoListener = new RecognizerListener() {

        public void onVolumeChanged(int volume, byte[] data) {
            Log.d("xunfei", "音量" + volume + "返回音频数据：" + data.length);
        }

        // Every result, partial or final, passes through printResult, so each one starts a page-1
        // search with the text merged so far.
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
            Log.d("Result:", results.getResultString());
        }

        public void onEndOfSpeech() {
            Log.d("chen", "onEndOfSpeech: 结束说话");
        }

        public void onBeginOfSpeech() {
            Log.d("xunfei", "onBeginOfSpeech: 开始说话");
        }

        public void onError(SpeechError error) {
            Log.d("xunfei", "onError: " + error.getPlainDescription(true));
        }

        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("xunfei", "SpeechRecognizer init() code = " + code);
            // When initialization fails, a toast shows the numeric error code.
            if (code != ErrorCode.SUCCESS) {
                showToastSHORT("初始化失败，错误码：" + code);
            }
        }
    };
    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // 听写结果回调，完整的识别内容是多次结果的累加
        public void onResult(RecognizerResult results, boolean isLast) {
            // Dialog results take the same path as recognizer results: they are merged by sn and
            // then searched.
            printResult(results);
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            Log.d("xunfei", "onError: " + error.getPlainDescription(true));
        }

    };

    /**
     * 听写结果解析
     */
    private void printResult(RecognizerResult results) {
        // The readable text comes from JsonParser. The sn is parsed separately from the same raw
        // JSON.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString returns an empty string when sn is absent. If parsing fails, sn stays
            // null, and LinkedHashMap accepts null as a key.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A result with an sn already stored replaces the earlier text. For example, pieces with
        // sn 1 then 2 join as text1 + text2, and a later piece with sn 2 replaces text2 in place.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // Joins results in sn insertion order; entries are cleared when a new dictation starts.
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        baseSearchEt.setText(resultBuffer.toString());
        // Moves the cursor to the end of the dictated text.
        baseSearchEt.setSelection(baseSearchEt.length());
        // The reset to page 1 makes this reply replace the grid instead of appending to it.
        pageNum = 1;
        LoadMoreCheckslist(resultBuffer.toString());
    }


    @OnClick(R.id.baseRightTv)
    public void onClick(View view) {
        // The right-hand text closes the screen without setting a result, so the caller receives
        // whatever result was set before (by default, canceled).
        switch (view.getId()) {
            case R.id.baseRightTv:
                finish();
                break;
        }
    }


}
