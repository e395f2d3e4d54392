/*
 * Lets the user pick diagnosis entries from a paged, searchable server list and hands the chosen
 * ones back to the launching screen. LoadMoreCheckslist fills the upper grid (allCheckAdapter).
 * Tapping an entry there flips its isSelected flag between "0" and "1" and adds it to, or removes
 * it from, the lower grid (mSelectAdapter), which starts from the "select" extra. A query comes
 * either from the search field's IME search action or from speech recognition through printResult.
 * Both reset pageNum to 1 before loading, and scrolling loads further pages while pageNum is below
 * totalPageNum. Tapping the right title view returns the lower grid's list as "diagnose_search"
 * with RESULT_OK.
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
import android.widget.ImageView;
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
import com.lorvetro.doctor.adapter.DiagnoseGridAdapter;
import com.lorvetro.doctor.bean.DiagnoseList;
import com.lorvetro.doctor.bean.DiagnoseListResaultBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DiagnoseListActivity extends BaseActivity {

    @BindView(R.id.baseSearchEt)
    EditText baseSearchEt;
    @BindView(R.id.baseLeftImage)
    ImageView baseLeftImage;
    @BindView(R.id.search_recycler_view)
    RecyclerView searchRecyclerView;
    @BindView(R.id.tv_press_talke)
    TextView tvPressTalke;
    @BindView(R.id.selected_recyclerview)
    RecyclerView selectedRecyclerview;
    /**
     * Upper grid of search results. An entry whose isSelected is "1" is one that also sits in the
     * lower grid, matched by getId().
     */
    private DiagnoseGridAdapter allCheckAdapter;
    /**
     * Lower grid of chosen entries; its list is what onClick sends back to the caller.
     */
    private DiagnoseGridAdapter mSelectAdapter;
    /**
     * The 1-based page last requested. New searches set it to 1, and scroll loading increments it
     * before each request.
     */
    private int pageNum = 1;
    /**
     * Page count from the latest response; scroll loading stops once pageNum reaches it.
     */
    private int totalPageNum = 1;
    /**
     * Keyword of the current search, stored by LoadMoreCheckslist so that later pages repeat it.
     */
    private String keywd = "";
    /**
     * Entries already chosen by the caller, or an empty list when the "select" extra is absent.
     */
    private ArrayList<DiagnoseList> selectlist;

    private SpeechRecognizer mIat;// 语音听写对象
    private RecognizerDialog iatDialog;// 语音听写UI
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    // 听写监听器。
    private RecognizerListener mRecoListener = new RecognizerListener() {
        // 听写结果回调接口(返回Json格式结果)；
        // 一般情况下会通过onResults接口多次返回结果，完整的识别内容是多次结果的累加；
        // isLast等于true时会话结束。
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each result rewrites the search field and starts a new page-1 search through
            // printResult.
            printResult(results);
            Log.d("Result:", results.getResultString());
        }
        // 会话发生错误回调接口
        public void onError(SpeechError error) {
            Log.d("xunfei", "onError: " + error.getPlainDescription(true));
        }

        // 开始录音
        public void onBeginOfSpeech() {
            Log.d("xunfei", "onBeginOfSpeech: 开始说话");

        }
        // 音量变化

        public void onVolumeChanged(int volume, byte[] data) {
            Log.d("xunfei", "音量" + volume + "返回音频数据：" + data.length);
        }
        // 结束录音

        public void onEndOfSpeech() {
            Log.d("chen", "onEndOfSpeech: 结束说话");

        }
        //扩展用接口

        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Passed to the dialog; any code other than ErrorCode.SUCCESS is shown to the user as a toast.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d("xunfei", "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                showToastSHORT("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * Dialog results go through printResult just like those from mRecoListener, so either path
     * updates the search.
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        @Override
        public void onError(SpeechError error) {
            Log.d("xunfei", "onError: " + error.getPlainDescription(true));
        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.activity_diagnose_list;
    }

    @Override
    public void initWeight() {
        // The extra may be missing, in which case the lower grid starts empty.
        selectlist = getIntent().getParcelableArrayListExtra("select");
        if (selectlist == null){
            selectlist =  new ArrayList<>();
        }
        // The first request goes out before either adapter is created, but its response handler
        // reads both, so they must be assigned before that handler runs.
        LoadMoreCheckslist("");
        baseSearchEt.setHint("输入检查名称或编码");
        searchRecyclerView.setHasFixedSize(true);
        searchRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
        allCheckAdapter = new DiagnoseGridAdapter(this, new ArrayList<DiagnoseList>(),false);
        searchRecyclerView.setAdapter(allCheckAdapter);
        allCheckAdapter.setOnItemClickListener(new DiagnoseGridAdapter.MedicItemClickListener() {
            @Override
            public void onItemSelectClick(View view, int postion) {
                // An isSelected of "0" means not chosen, so the entry is marked "1" and appended
                // to the lower grid. Any other value is treated as chosen, so the flag is cleared
                // and the matching lower-grid entry is dropped.
                if (TextUtils.equals("0", allCheckAdapter.getDatas().get(postion).isSelected)) {
                    ArrayList<DiagnoseList> mlist1 = allCheckAdapter.getDatas();
                    mlist1.get(postion).isSelected = "1";
                    DiagnoseList temp = mlist1.get(postion);
                    ArrayList<DiagnoseList> mlist2 = mSelectAdapter.getDatas();
                    mlist2.add(temp);
                    mSelectAdapter.setDatas(mlist2);
                    allCheckAdapter.setDatas(mlist1);
                }else {
                    ArrayList<DiagnoseList> mlist1 = allCheckAdapter.getDatas();
                    mlist1.get(postion).isSelected = "0";
                    DiagnoseList temp = mlist1.get(postion);
                    ArrayList<DiagnoseList> mlist2 = mSelectAdapter.getDatas();
                    try {
                        DiagnoseList delBean = null;
                        // Matches by getId() rather than by object, since the lower grid can hold
                        // objects from the "select" extra or from earlier pages. If several share
                        // an id, the last one found is removed, and the removal waits until the
                        // scan ends so indices stay valid.
                        for (int i = 0; i < mlist2.size(); i++) {
                            if (TextUtils.equals(mlist2.get(i).getId(), temp.getId())) {
                                delBean = mlist2.get(i);
                            }
                        }
                        mlist2.remove(delBean);
                    } catch (Exception e) {

                    }
                    mSelectAdapter.setDatas(mlist2);
                    allCheckAdapter.setDatas(mlist1);
                }
            }

            @Override
            public void onItemDelClick(View view, int postion) {
            }
        });

        selectedRecyclerview.setHasFixedSize(true);
        selectedRecyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mSelectAdapter = new DiagnoseGridAdapter(this, selectlist,true);
        selectedRecyclerview.setAdapter(mSelectAdapter);
        mSelectAdapter.setOnItemClickListener(new DiagnoseGridAdapter.MedicItemClickListener() {
            @Override
            public void onItemSelectClick(View view, int postion) {
            }

            @Override
            public void onItemDelClick(View view, int postion) {
                // Deleting from the lower grid clears the flag on the first upper-grid entry with
                // the same id, if that entry is currently loaded, so it can be picked again.
                ArrayList<DiagnoseList> mlist1 = allCheckAdapter.getDatas();
                ArrayList<DiagnoseList> mlist = mSelectAdapter.getDatas();
                DiagnoseList temp = mSelectAdapter.getDatas().get(postion);
                for (int i = 0; i < mlist1.size(); i++) {
                    if (TextUtils.equals(mlist1.get(i).getId(), temp.getId())) {
                        mlist1.get(i).isSelected = "0";
                        break;
                    }
                }
                allCheckAdapter.setDatas(mlist1);
                mlist.remove(temp);
                mSelectAdapter.setDatas(mlist);
            }
        });

        baseSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,

                                          KeyEvent event) {
                boolean flag = false;
                // On the search key, this restarts at page 1 with the typed text, hides the
                // keyboard and returns true to consume the action; other actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNum = 1;
                    LoadMoreCheckslist(baseSearchEt.getText().toString());
                    InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    flag = true;
                }
                return flag;
            }

        });

        searchRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // Acts only when scrolling has stopped and more pages remain.
                if(newState==RecyclerView.SCROLL_STATE_IDLE && totalPageNum>pageNum){
                    // A staggered grid reports one last-visible position per span, and the largest
                    // is the true last visible item. With 3 spans ending at 47, 49 and 48 and 50
                    // items in total, 49 equals 50 - 1, so the next page loads.
                    int[] lastPositions = new int[manager.getSpanCount()];
                    manager.findLastVisibleItemPositions(lastPositions);
                    int totalItemCount = manager.getItemCount();
                    int lastVisibleItem = findMax(lastPositions);
                    // The next page is requested either when the last item is visible or, whenever
                    // a keyword is set, at any idle stop.
                    if(lastVisibleItem==totalItemCount-1 || !TextUtils.isEmpty(keywd)){
                        if(totalPageNum>pageNum){
                            pageNum++;
                            LoadMoreCheckslist(keywd);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // mIat and iatDialog must exist before the touch listener below can fire.
        XunfeiVoice();
        tvPressTalke.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // A press clears old segments, starts a fresh recording and shows the dialog;
                    // a release stops listening and dismisses it. Returning false leaves the event
                    // to the view's own handling.
                    case MotionEvent.ACTION_DOWN:
                        mIatResults.clear();
                        mIat.startListening(mRecoListener);
                        iatDialog.show();
                        break;
                    case MotionEvent.ACTION_UP:
                        mIat.stopListening();
                        iatDialog.dismiss();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Returns the largest value in a non-empty array; for {4, 9, 7} it returns 9.
     */
    private int findMax(int[] lastPositions) {

        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * 加载检查
     */
    private void LoadMoreCheckslist(String key) {
        // Records the key for later page loads. It does not reset pageNum; callers that start a
        // new search set it to 1 first.
        keywd = key;
        // The query holds name only when key is non-empty, then pageNo and a fixed pageSize of 50.
        // A keyword search on page 2 therefore sends name, pageNo=2 and pageSize=50.
        ApiParams params = new ApiParams();
        if (!TextUtils.isEmpty(key))
            params.with("name", key);
        params.with("pageNo", pageNum);
        params.with("pageSize", 50);
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_DIAGNOSE_LIST,
                params), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // Responses that arrive after the screen starts finishing are dropped.
                if (!DiagnoseListActivity.this.isFinishing()) {
                    DiagnoseListResaultBean ResaultBean = getGson().fromJson(response, DiagnoseListResaultBean.class);
                    if (ResaultBean != null) {
                        totalPageNum = ResaultBean.getTotalPages();
                        // Marks every result whose id is already in the lower grid, so entries
                        // chosen earlier show as selected in any later page or search.
                        if (mSelectAdapter.getDatas().size()>0  ){
                            for (DiagnoseList select : mSelectAdapter.getDatas()) {
                                for (int i = 0; i < ResaultBean.list.size(); i++) {
                                    if (TextUtils.equals(select.getId(), ResaultBean.list.get(i).getId())) {
                                        ResaultBean.list.get(i).isSelected = "1";
                                        break;
                                    }
                                }
                            }
                        }
                        // Page 1 replaces the grid; later pages are appended.
                        if (pageNum == 1)
                            allCheckAdapter.setDatas(ResaultBean.list);
                        else
                            allCheckAdapter.addAllData(ResaultBean.list);
                    }
                    // An empty result list shows the not-found toast, whatever the page number.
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


    /**
     * Builds the recognizer used by press-to-talk and the dialog shown while it listens. Call it
     * once, before any touch on tvPressTalke.
     */
    private void XunfeiVoice() {
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(this, null);
        // 设置听写领域
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        // Sets the recognition language and accent for Chinese Mandarin speech.
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");
        // 设置听写结果是否结果动态修正，为“1”则在听写过程中动态递增地返回结果，否则只在听写结束之后返回最终结果
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        // 初始化听写Dialog
        iatDialog = new RecognizerDialog(this, mInitListener);
        // Dialog results also end in printResult.
        iatDialog.setListener(mRecognizerDialogListener);
    }

    /**
     * Rebuilds the whole spoken query. Each result is stored under its sn value, so a repeated sn
     * replaces that segment, and the LinkedHashMap keeps arrival order when the segments are
     * joined. Segments "head" (sn 1) and "ache" (sn 2) give "headache", which is written to the
     * field and searched.
     */
    private void printResult(RecognizerResult results) {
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
        //将光标移至末尾
        baseSearchEt.setSelection(baseSearchEt.length());
        // A spoken query is a new search, so paging restarts at 1.
        pageNum = 1;
        LoadMoreCheckslist(resultBuffer.toString());
    }

    /**
     * Puts the lower grid's list on the launching intent as "diagnose_search", sets RESULT_OK and
     * closes the screen.
     */
    @OnClick(R.id.baseRightTv)
    public void onClick() {
        Intent selectIntent = getIntent();
        selectIntent.putParcelableArrayListExtra("diagnose_search",mSelectAdapter.getDatas());
        setResult(RESULT_OK,  selectIntent);
        finish();
    }
}
