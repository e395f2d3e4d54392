/*
 * Runs a two-page consultation screen: page 0 collects the diagnosis and handling notes, typed or
 * dictated, and page 1 holds the editable list of medicines for a prescription. initWeight reads
 * the patient, order type, card and appointment extras, then viewChanage inflates both pages into
 * the pager and wires them. The step buttons, all routed through myClick, check the input before
 * moving between pages, saving, or uploading. Each time page 1 is selected, the stored
 * prescription for the appointment and the usage options are fetched again. Every save, template
 * load, edit result and upload reads or replaces the list held by mMedicListAdapter. Drafts of
 * both text fields are written to SPHelper in onPause and read back in initDocOrders.
 */
package com.lorvetro.doctor.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.anthonycr.grant.PermissionsManager;
import com.google.gson.reflect.TypeToken;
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
import com.lorvetro.doctor.adapter.DiagFragmentAdapter;
import com.lorvetro.doctor.adapter.DiagnoseGridAdapter;
import com.lorvetro.doctor.adapter.MedicListAdapter;
import com.lorvetro.doctor.adapter.MoudleAdapter;
import com.lorvetro.doctor.adapter.PagerViewAdapter;
import com.lorvetro.doctor.bean.DiagnoseList;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.bean.HospitalRecipeBean;
import com.lorvetro.doctor.bean.MMoudleDetailList;
import com.lorvetro.doctor.bean.MMoudleDetailListResault;
import com.lorvetro.doctor.bean.MedicBean;
import com.lorvetro.doctor.bean.MedicMoudleList;
import com.lorvetro.doctor.bean.MedicMoudleListReault;
import com.lorvetro.doctor.bean.MedicUsageBean;
import com.lorvetro.doctor.bean.RecipeMedicines;
import com.lorvetro.doctor.bean.YYMedicListBean;
import com.lorvetro.doctor.fragments.DiagDocOrdersFragment;
import com.lorvetro.doctor.fragments.DiagPrescriptionFragment;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.JsonParser;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.TimeFormatUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.ActivityResultCallBack;
import com.lorvetro.doctor.widget.dialog.CustomDialog;
import com.lorvetro.doctor.widget.dialog.LoginJoinDialogFragment;
import com.lorvetro.doctor.widget.dialog.MedicAdditionalDialog;
import com.lorvetro.doctor.widget.dialog.NoticeDialog;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the pager's page listener, so page changes arrive at onPageSelected. It
 * registers itself only after both pages have been wired in viewChanage.
 */
public class ChuFangActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.more)
    ImageButton more;
    /**
     * Pager over the two inflated page views: index 0 is the diagnosis page and index 1 the
     * prescription page. Every step button moves between pages by setting this index.
     */
    @BindView(R.id.m_vpager)
    ViewPager mVpager;
    /**
     * Tab strip whose titles and selection follow the pager once setupWithViewPager has run in
     * viewChanage.
     */
    @BindView(R.id.main_tab)
    TabLayout mainTab;

    /**
     * Both dividers are built in initWeight. itemDecoration2, a gray line about half a dip high,
     * separates the rows of the medicine list on each visit to page 1.
     */
    private DividerDecoration itemDecoration, itemDecoration2;

    //医嘱
    private View ddoView;
    /**
     * Bottom bar of page 0. It gets a click listener with an empty body, so taps on it are
     * consumed.
     */
    private RelativeLayout diagLinBot;
    /**
     * Shared confirmation dialog, created on the first delete or template load and then reused.
     * Each use sets the title, the text and both buttons again, so no earlier listener stays
     * active.
     */
    private CustomDialog dialog;
    private LinearLayout lin_completed;
    /**
     * Created by initProgressDialog at the end of initWeight. uploadData shows it, and both upload
     * callbacks dismiss it.
     */
    private Dialog logDialog;           // 上传处理方单时提示

    private DiagDocOrdersFragment ddoFragment;
    /**
     * Its text is sent unchanged as the three fields aic, hpc and cld by both saveDocOrders and
     * uploadData. Dictated text is appended here when this field has focus.
     */
    private EditText diagDocdiagnos;     //临床诊断
    /**
     * Sent as pmr. saveDocOrders leaves the field out when the text is empty, while uploadData
     * always sends it.
     */
    private EditText diagDeal;         //处理意见
    //mIat  语音转换成功需要的
    private SpeechRecognizer mIat;
    // 存 语音转换成功的内容
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * Three-column staggered grid that shows the selected diagnosis words held by
     * allDiagnoseAdapter.
     */
    private RecyclerView flowLayoutWords;
    /**
     * Its list is replaced by the diagnose search result and shortened by item deletes. An empty
     * list together with empty diagnosis text stops the step buttons from leaving page 0.
     */
    private DiagnoseGridAdapter allDiagnoseAdapter;  //所有word所有的诊断词
    /**
     * Step buttons of page 0. The previous-step button is hidden, and the next-step button goes to
     * page 1 through CLICK_SHOW_P2_FORM_P1.
     */
    private LinearLayout diagBtnNextStep, diagBtnLastStep;

    //页面跳转
    private String mInterrogationId;
    /**
     * Sent as patientId in the uploadData body.
     */
    private String mPatientId;
    /**
     * Switched on as a string in uploadData, so it must not be null there. Only the two patient
     * kinds listed in that switch map to an order type; any other value sends an empty type.
     */
    private String mOrderType;
    /**
     * uploadData reads characters 6 to 9 of this value as a birth year. It must therefore be at
     * least ten characters long, with digits in that range.
     */
    private String mCard;

    //Medic  处方相关
    private LinearLayout medicBtnLastStep, medicBtnNextStep;
    /**
     * medicRecyclerView is found in initDocPrescription and gets its layout manager on each visit
     * to page 1. medicMoudleRecyclerView hosts the template list set up by PrepareMedicMoudleView.
     */
    private RecyclerView medicRecyclerView, medicMoudleRecyclerView;
    /**
     * Backing list handed to the adapter the first time PrepareMedicListView runs. After that, the
     * list is changed only through the adapter's setDatas.
     */
    private ArrayList<MedicBean> MedicList;
    /**
     * Backing list handed to the template adapter when PrepareMedicMoudleView first creates it.
     */
    private ArrayList<MedicMoudleList> MedicMoudles;
    private MedicAdditionalDialog mUsageDialog;   //添加药品 用法用量dialog
    private MoudleAdapter MedicMoudleAdapter;
    private View DpView;
    /**
     * Template area of page 1, hidden when the page is wired.
     */
    private RelativeLayout medicRelModle;
    /**
     * Checkbox that switches the template list between delete mode (checked) and load mode. The
     * template click handler reads its state to choose which action to take.
     */
    private CheckBox medicDelMouldsImg;
    private TextView medicAdd;
    private TextView medicSaveMoudle;
    /**
     * Paging state of the template list. MedicMoudPage is the page to request and
     * MedicMoudTotalPage the last count the server reported. Both start at 1, so no further page
     * is assumed until a response arrives.
     */
    private int MedicMoudPage = 1, MedicMoudTotalPage = 1;
    /**
     * Adapter over listViews and list_title, built in viewChanage.
     */
    private PagerViewAdapter viewAdapter;
    private DiagFragmentAdapter fAdapter;
    private List<Fragment> list_fragment;
    private List<View> listViews; // Tab页面列表
    private List<String> list_title;// tab名的列表
    /**
     * Used by the step buttons to hide the keyboard from the focused view before they change page.
     */
    private InputMethodManager imm;

    /**
     * Hold-to-talk control of page 0: pressing starts dictation and releasing stops it.
     */
    private TextView tvPressTalke;
    private DiagPrescriptionFragment DpFragment;

    /**
     * Most recent stock warning dialog. showOneKeyDialog builds a new one on every call.
     */
    NoticeDialog onekeydialog;
    /**
     * Replaced in initWeight by the yuyueId extra. It is appended to the prescription fetch URL
     * and sent as yyid by both the order save and the prescription save.
     */
    private String DiagnoYuyueID = ""; //预约Id

    // 诊断
    private ImageView searchIc;

    //处方
    private MedicListAdapter mMedicListAdapter;

    /**
     * Usage options, replaced as a whole by getMedicUsages each time page 1 is selected.
     */
    List<MedicUsageBean> usagearr = new ArrayList<>();

    /**
     * Created in XunfeiVoice with mInitListener. Its listener passes every result to printResult.
     */
    private RecognizerDialog iatDialog;//语音听写 动画：需要的对话框

    /**
     * Handle on page 1 that can be dragged sideways; its touch listener is set in
     * initDocPrescription.
     */
    private LinearLayout relMedicHandle;


    /**
     * Loaded from SystemConfig in initWeight. data.hospitalId feeds the template query. data.ext1
     * is sent as doctorOpenId and must be non-empty before a prescription is saved or uploaded.
     */
    private DoctorDetailsInfoBean docinfo;//个人信息需要召回

    /**
     * These defaults apply only until initWeight reads the real display size.
     */
    private int screenWidth = 720, screenHeight = 960;//处方滑动消息的状态栏需要
    /**
     * Raw screen coordinates of the previous touch event, so each move adds only the change since
     * that event.
     */
    int lastX, lastY;//处方滑动消息的状态栏需要

    /**
     * 请求CODE
     */
    private static final int REQUESTCODE = 1002;


    /**
     * Step codes given to each myClick listener. Its onClick switch picks the action by the code
     * the listener was built with.
     */
    private final int CLICK_SHOW_P1_FORM_P0 = 1;
    private final int CLICK_SHOW_P0_FORM_P1 = 10;
    private final int CLICK_SHOW_P2_FORM_P1 = 12;

    private final int CLICK_SHOW_P1_FORM_P2 = 21;
    /**
     * Code of the complete button on page 1. Once every check passes, this path ends in
     * uploadData.
     */
    private final int CLICK_SHOW_COMPLET_P4 = 44;
    private final int CLICK_SAVE_MEDIC_MOUDLE = 50;
    /**
     * Code of the add-medicine button, which opens the medicine picker.
     */
    private final int CLICK_ADD_MORE_MEDICS = 51;


    // 处方 添加数据
    private final int REQUEST_CODE_SELECT_CHECK = 100;    // 查看回调
    /**
     * Request code for the medicine picker. Its result reaches resultCallBack with the chosen list
     * under "medic".
     */
    private final int REQUEST_CODE_SELECT_MEDIC = 101;
    /**
     * Request code whose result replaces the diagnosis grid with the list under "diagnose_search".
     */
    private final int REQUEST_CODE_SELECT_DIAGNOSE = 102;


    /**
     * Layout holding the title bar, the tab strip and the pager bound above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_diagnosis;
    }

    /**
     * Reads the display size and the intent extras, builds both pager pages, sets the title bar,
     * loads the doctor profile and prepares the loading dialog. viewChanage runs before the
     * profile check, so the page listeners exist even when the activity then finishes.
     */
    @Override
    public void initWeight() {
        //处方 滑动消息状态栏相关
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Full display size in pixels, later used as the drag limits for relMedicHandle.
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //获取传递的参数
        mInterrogationId = getIntent().getStringExtra("interrogationId");
        mPatientId = getIntent().getStringExtra("patientId");
        mOrderType = getIntent().getStringExtra("orderType");
        mCard = getIntent().getStringExtra("card");
        // A missing extra makes this null, replacing the empty-string default.
        DiagnoYuyueID = getIntent().getStringExtra("yuyueId");
        // Must come after the extras are read and before anything touches diagDocdiagnos or
        // diagDeal, because those fields are found while the pages are wired.
        viewChanage();    //默认显示的是医嘱

        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnRight.setText("接诊");
        tvTitle.setText("诊断");
        // White divider 20 pixels thick with no side offsets. It is not drawn after the last item.
        itemDecoration = new DividerDecoration(ContextCompat.getColor(this, R.color.white), 20, 0, 0);
        itemDecoration.setDrawLastItem(false);
        // Gray divider half a dip thick, converted to pixels with Utils.dip2px.
        itemDecoration2 = new DividerDecoration(ContextCompat.getColor(this, R.color.bg_gray), Utils.dip2px(this, (float) 0.5), 0, 0);
        itemDecoration2.setDrawLastItem(false);
        // Doctor profile stored under "doctor_info". A null result means it could not be read.
        docinfo = SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);
        if (docinfo == null) {
            showToastSHORT("获取个人信息失败，请重新登录");
            // finish() only asks for the activity to close; the method still goes on to build the
            // progress dialog.
            finish();
        }
        initProgressDialog();
    }


    /**
     * Required by OnPageChangeListener; nothing needs doing while a page scrolls.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Runs each time page 1 comes into view. It re-applies the list layout, fetches the
     * appointment's stored prescription again (which replaces the list when one is found), and
     * fetches the usage options again. Page 0 needs no work.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 1:
                // Must run before the fetch, so mMedicListAdapter exists by the time the response
                // calls setDatas on it.
                setViewForPrescription();
                getPrescriptionByYuyueId();
                getMedicUsages();
                break;

        }

    }

    /**
     * Required by the interface; scroll state changes are not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Logs the result sizes and hands the runtime permission results to PermissionsManager so it
     * can resolve its pending requests. This is done only from Android M, where runtime
     * permissions exist.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d("chen", "onRequestPermissionsResult: " + "requestCode=" + requestCode + "permissions.size=" + permissions.length + "grantResults.size=" + grantResults.length);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        }
    }


    //医嘱
    private void viewChanage() {
        // Inflates both pages, lists them with their titles, attaches the pager adapter and wires
        // each page. The order matters: initDocOrders and initDocPrescription look up views inside
        // the pages inflated here.
        listViews = new ArrayList<View>();
        LayoutInflater mInflater = getLayoutInflater();
        ddoView = mInflater.inflate(R.layout.fragment_diag_docorders, null);
        DpView = mInflater.inflate(R.layout.fragment_diag_prescription, null);

        listViews.add(ddoView);
        listViews.add(DpView);

        list_title = new ArrayList<String>();
        list_title.add("医嘱");
        list_title.add("处方");
        // Fixed mode gives both tabs the same width across the strip.
        mainTab.setTabMode(TabLayout.MODE_FIXED);
        mainTab.addTab(mainTab.newTab().setText(list_title.get(0)));
        mainTab.addTab(mainTab.newTab().setText(list_title.get(1)));

        viewAdapter = new PagerViewAdapter(ChuFangActivity.this, listViews, list_title);
        mVpager.setAdapter(viewAdapter);
        //禁止点击 tab 切换
        LinearLayout tabStrip = (LinearLayout) mainTab.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            if (tabView != null) {
                tabView.setClickable(false);
            }
        }
        // Links the tabs to the pager pages, so tab titles and selection follow the pager.
        mainTab.setupWithViewPager(mVpager);

        initDocOrders();
        initDocPrescription();
        // Registered last, so onPageSelected can rely on both pages being fully wired.
        mVpager.addOnPageChangeListener(this);

    }

    /**
     * Wires page 0. It restores the draft text, hides the previous-step button and search icon,
     * links the next-step button, sets up the diagnosis word grid and its delete action, and
     * prepares hold-to-talk dictation. Nothing happens if ddoView was not inflated.
     */
    private void initDocOrders() {
        if (ddoView != null) {
            diagDocdiagnos = (EditText) ddoView.findViewById(R.id.edt_diagnosis);
            diagDeal = (EditText) ddoView.findViewById(R.id.edt_deal);
            // Drafts written in onPause under the same two keys.
            diagDocdiagnos.setText(SPHelper.getString("WZ_DOCTOR_ORDER"));
            diagDeal.setText(SPHelper.getString("WZ_CF_BZ"));

            diagLinBot = (RelativeLayout) ddoView.findViewById(R.id.lin_bottom);
            tvPressTalke = (TextView) ddoView.findViewById(R.id.tv_press_talke);
            diagBtnNextStep = (LinearLayout) ddoView.findViewById(R.id.lin_next);
            diagBtnLastStep = (LinearLayout) ddoView.findViewById(R.id.lin_last);
            // Page 0 is the first page, so it has no previous step.
            diagBtnLastStep.setVisibility(View.GONE);

            flowLayoutWords = (RecyclerView) ddoView.findViewById(R.id.flowLayout_recycler_view);
            searchIc=(ImageView)ddoView.findViewById(R.id.ic_search);
            searchIc.setVisibility(View.GONE);
            diagBtnNextStep.setOnClickListener(new myClick(CLICK_SHOW_P2_FORM_P1));

            flowLayoutWords.setHasFixedSize(true);
            // Three columns filled in vertical order, so words of different lengths stack within
            // their column.
            flowLayoutWords.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            //创建适配器
            allDiagnoseAdapter = new DiagnoseGridAdapter(this, new ArrayList<DiagnoseList>(), true);
            flowLayoutWords.setAdapter(allDiagnoseAdapter);
            allDiagnoseAdapter.setOnItemClickListener(new DiagnoseGridAdapter.MedicItemClickListener() {
                @Override
                public void onItemSelectClick(View view, int postion) {

                }

                @Override
                public void onItemDelClick(View view, int postion) {
                    ArrayList<DiagnoseList> selectedDiagnoseList = allDiagnoseAdapter.getDatas();
                    // remove(Object) drops the first element equal to the one at postion. The
                    // shortened list is then handed back to refresh the grid.
                    selectedDiagnoseList.remove(selectedDiagnoseList.get(postion));
                    allDiagnoseAdapter.setDatas(selectedDiagnoseList);
                }
            });
            // Setting a listener, even with an empty body, makes the bar clickable, so it takes
            // the taps itself.
            diagLinBot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // The recognizer and its dialog must exist before the touch listener below can use
            // them.
            XunfeiVoice();
            tvPressTalke.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The press starts the bare recognizer with mRecoListener and shows
                            // the recognizer dialog. Release stops listening and closes the
                            // dialog.
                            mIat.startListening(mRecoListener);
                            iatDialog.show();
                            break;
                        case MotionEvent.ACTION_UP:
                            mIat.stopListening();
                            iatDialog.dismiss();
                            break;
                    }
                    // Returning false leaves the event to the view's own touch handling as well.
                    return false;
                }
            });

        }

    }

    /**
     * Posts page 0 for the appointment to the doctor-order endpoint. The selected diagnosis ids
     * and names are sent only when at least one of them is non-empty. The diagnosis text is sent
     * three times, as aic, hpc and cld, and pmr only when diagDeal has text. Both callbacks ignore
     * the outcome.
     */
    private void saveDocOrders(String names, String ids) {
        ApiParams saveord = new ApiParams();
        saveord.with("yyid", DiagnoYuyueID);
        if (!TextUtils.isEmpty(names) || !TextUtils.isEmpty(ids)) {
            saveord.with("cldSelectedId", ids);
            saveord.with("cldSelected", names);
        }
        saveord.with("aic", diagDocdiagnos.getText().toString());
        saveord.with("hpc", diagDocdiagnos.getText().toString());
        saveord.with("cld", diagDocdiagnos.getText().toString());
        if (!TextUtils.isEmpty(diagDeal.getText().toString())) {
            saveord.with("pmr", diagDeal.getText().toString());
        }
        saveord.with("token", getToken());
        VolleyUtil.post1(UrlConfig.URL_SAVE_DOCTOR_ORDERS, saveord, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });

    }

    /**
     * Sets up the recognizer for Mandarin dictation in the "iat" domain, with punctuation turned
     * off. It also creates the recognizer dialog, whose listener sends results to printResult.
     * Both objects are shared fields used by the hold-to-talk listener.
     */
    private void XunfeiVoice() {
        //使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(this, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");

        mIat.setParameter(SpeechConstant.ASR_PTT, "0");//设置标点符号,设置为"0"返回结果无标点


        //初始化RecognizerDialog ，UI听写器
        iatDialog = new RecognizerDialog(this, mInitListener);
        iatDialog.setListener(mRecognizerDialogListener);

    }

    /**
     * Reports the dialog's setup result. Any code other than ErrorCode.SUCCESS is shown in a toast
     * with the code.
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
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

        // Passes every partial result on with its final flag. printResult collects them until
        // isLast is true.
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results, isLast);

        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            Log.d("xunfei", "onError: " + error.getPlainDescription(true));
        }

    };
    /**
     * Listener for the bare recognizer started on press. It only logs, so text reaching the fields
     * comes through the dialog listener and printResult.
     */
    private RecognizerListener mRecoListener = new RecognizerListener() {
        // 听写结果回调接口，isLast 等于true 时会话结束。
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d("Result:", results.getResultString());
        }

        // 会话发生错误回调接口
        public void onError(SpeechError error) {
            // 获取错误码描述
            Log.d("xunfei", "onError: " + error.getPlainDescription(true));

        }

        // 开始录音
        public void onBeginOfSpeech() {
            Log.d("xunfei", "onBeginOfSpeech: 开始说话");
        }

        // volume 音量值，data 音频数据；
        public void onVolumeChanged(int volume, byte[] data) {
            Log.d("xunfei", "音量" + volume + "返回音频数据：" + data.length);
        }

        // 结束录音
        public void onEndOfSpeech() {
            Log.d("chen", "onEndOfSpeech: 结束说话");
        }

        // 扩展用接口
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };


    //语音说话的内容显示
    private void printResult(RecognizerResult results, boolean isLast) {
        // Stores one recognition chunk under its sn key. On the last chunk it joins all chunks in
        // arrival order and appends the result to whichever of the two text fields has focus; if
        // neither has focus, the text is dropped. For example, chunks under sn 1 "head" and sn 2
        // "ache" append "headache". The map is emptied at the end of each session so the next
        // dictation starts fresh.
        Log.d("chen", "printResult: "+results);
        // JsonParser turns this chunk's raw JSON into plain text.
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString returns an empty string when sn is absent. A parse failure leaves sn null,
            // and the chunk is stored under that key instead.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A repeated sn replaces the earlier text but keeps that key's original position in the
        // LinkedHashMap.
        mIatResults.put(sn, text);

        if (isLast) {
            StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            if (diagDocdiagnos.hasFocus()) {
                diagDocdiagnos.append(resultBuffer.toString());
                // Moves the cursor to the end of the appended text so typing continues after it.
                diagDocdiagnos.setSelection(diagDocdiagnos.length());
            } else if (diagDeal.hasFocus()) {
                diagDeal.append(resultBuffer.toString());
                diagDeal.setSelection(diagDeal.length());
            }
            // Cleared only after the final chunk, so the partial results of a session are joined
            // together.
            mIatResults.clear();
        }
    }


    //处方
    private void initDocPrescription() {
        // Wires page 1. It hides the template area and the save-template button, replaces the next
        // button with the complete button, and binds the previous, complete and add buttons to
        // their myClick codes. It also makes relMedicHandle draggable. Nothing happens if DpView
        // was not inflated.
        if (DpView != null) {
            medicRecyclerView = (RecyclerView) DpView.findViewById(R.id.medic_recycler_view);
            lin_completed = (LinearLayout) DpView.findViewById(R.id.lin_completed);
            medicRelModle = (RelativeLayout) DpView.findViewById(R.id.rel_medic_modle);
            medicRelModle.setVisibility(View.GONE);
            medicDelMouldsImg = (CheckBox) DpView.findViewById(R.id.tv_del_medic_moulds);
            medicAdd = (TextView) DpView.findViewById(R.id.btn_add_medic);
            medicSaveMoudle = (TextView) DpView.findViewById(R.id.save_medic_mould);
            medicSaveMoudle.setVisibility(View.GONE);
            medicBtnLastStep = (LinearLayout) DpView.findViewById(R.id.lin_last);
            medicBtnNextStep = (LinearLayout) DpView.findViewById(R.id.lin_next);
            relMedicHandle = (LinearLayout) DpView.findViewById(R.id.rel_medic_handle);
            // Checked puts the template adapter in style "0" and relabels the box "取消"; unchecked
            // sets style "1" and the label "删除". MedicMoudleAdapter must already exist when this
            // fires.
            medicDelMouldsImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        MedicMoudleAdapter.setStyle("0");
                        medicDelMouldsImg.setText("取消");
                    } else {
                        MedicMoudleAdapter.setStyle("1");
                        medicDelMouldsImg.setText("删除");
                    }
                }
            });
            medicBtnLastStep.setOnClickListener(new myClick(CLICK_SHOW_P1_FORM_P2));

            // Page 1 is the last page, so the complete button takes the place of the next button.
            medicBtnNextStep.setVisibility(View.GONE);
            lin_completed.setVisibility(View.VISIBLE);
            lin_completed.setOnClickListener(new myClick(CLICK_SHOW_COMPLET_P4));
            medicAdd.setOnClickListener(new myClick(CLICK_ADD_MORE_MEDICS));
            // Drags the handle sideways by the finger's raw movement, kept within the screen
            // width.
            relMedicHandle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Raw coordinates are relative to the screen, so they stay steady
                            // while the view itself moves.
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int dx = (int) event.getRawX() - lastX;
                            int dy = (int) event.getRawY() - lastY;
                            // Edges the view would have after this move, before clamping.
                            int l = v.getLeft() + dx;
                            int t = v.getTop() + dy;
                            int r = v.getRight() + dx;
                            int b = v.getBottom() + dy;
                            //下面判断移动是否超出屏幕
                            if (l < 0) {
                                l = 0;
                                r = l + v.getWidth();
                            }

                            // Example: with screenWidth 720, a 200-pixel-wide view at left 600
                            // moved by dx 50 gives l 650 and r 850. r is clamped to 720 and l
                            // becomes 520, so the width is kept.
                            if (r > screenWidth) {
                                r = screenWidth;
                                l = r - v.getWidth();
                            }

                            if (t < 0) {
                                t = 0;
                                b = t + v.getHeight();
                            }
                            if (b > screenHeight * 2 / 3) {
                                b = screenHeight * 2 / 3;
                                t = b - v.getHeight();
                            }
                            // Only the new left and right edges are applied; top and bottom stay
                            // where the view already had them.
                            v.layout(l, v.getTop(), r, v.getBottom());
                            // The base is reset so the next move adds only the new change.
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                    }
                    // Returning false lets the event also reach other touch handling.
                    return false;
                }
            });
        }
    }

    //处方 当前页
    private void setViewForPrescription() {
        // Prepares the medicine list each time page 1 is shown: vertical layout, gray divider,
        // then the adapter and row listeners.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        medicRecyclerView.setLayoutManager(linearLayoutManager);
        // Removing the divider before adding it keeps repeated visits from stacking copies of the
        // same divider.
        medicRecyclerView.removeItemDecoration(itemDecoration2);
        medicRecyclerView.addItemDecoration(itemDecoration2);
        PrepareMedicListView();
    }

    /**
     * Creates the adapter only once, over MedicList, so later calls keep the current rows. The row
     * listener is set again on every call, replacing the previous one, and delete icons are shown.
     */
    private void PrepareMedicListView() {
        if (mMedicListAdapter == null) {
            if (MedicList == null) {
                MedicList = new ArrayList<>();
            }

            mMedicListAdapter = new MedicListAdapter(this, MedicList);
            medicRecyclerView.setAdapter(mMedicListAdapter);
        }
        mMedicListAdapter.hideDelIcon(false);
        mMedicListAdapter.setOnItemClickListener(new MedicListAdapter.MedicItemClickListener() {
            @Override
            public void onItemEditClick(View view, int postion) {
                // Opens UsageActivity with the tapped medicine under "drug_data", inside a bundle
                // named "intent". onActivityResult reads the edited medicine back from the same
                // keys under REQUESTCODE.
                Bundle bundle = new Bundle();
                Intent intent = new Intent(ChuFangActivity.this, UsageActivity.class);
                bundle.putParcelable("drug_data", mMedicListAdapter.getDatas().get(postion));
                intent.putExtra("intent", bundle);
                startActivityForResult(intent, REQUESTCODE);
            }

            @Override
            public void onItemReduceClick(View view, int postion) {
                // There is no lower bound here: from 1 the count drops to 0, which the step checks
                // in myClick treat as unfinished usage.
                int num = mMedicListAdapter.getDatas().get(postion).getSelectAllNum();
                ArrayList<MedicBean> mlist = mMedicListAdapter.getDatas();
                mlist.get(postion).setSelectAllNum(num - 1);
                mMedicListAdapter.setDatas(mlist);
            }

            @Override
            public void onItemPlusClick(View view, int postion) {
                // Raises the count by one and re-sets the same list so the row redraws.
                int num = mMedicListAdapter.getDatas().get(postion).getSelectAllNum();
                ArrayList<MedicBean> mlist = mMedicListAdapter.getDatas();
                mlist.get(postion).setSelectAllNum(num + 1);
                mMedicListAdapter.setDatas(mlist);
            }

            // Asks for confirmation first; the row is removed only when the right-hand "删除" button
            // is pressed.
            @Override
            public void onItemDelClick(View view, int postion) {
                if (dialog == null) {
                    dialog = new CustomDialog(ChuFangActivity.this);
                }
                dialog.show();
                dialog.setTitle("删除确认");
                dialog.setSub("是否删除" + mMedicListAdapter.getDatas().get(postion).getMedicineName() + "?");
                dialog.setOnLeftClickListener("取消", new CustomDialog.MyOnClickListener() {
                    @Override
                    public void Onclick(int v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnRightClickListener("删除", new CustomDialog.MyOnClickListener() {
                    @Override
                    public void Onclick(int v) {
                        dialog.dismiss();
                        ArrayList<MedicBean> mlist = mMedicListAdapter.getDatas();
                        // Uses the postion captured when the row was tapped. remove(Object) takes
                        // out the first equal element.
                        mlist.remove(mlist.get(postion));
                        mMedicListAdapter.setDatas(mlist);

                    }
                });
            }
        });

    }

    //拉取处方模板

    private void PrepareMedicMoudleView() {
        // Sets up the template list. The adapter is created once, and a scroll listener advances
        // the page counter; every call adds another scroll listener. A tap on an item deletes that
        // template when the checkbox is checked. Otherwise, after confirmation, it loads the
        // template in place of the current medicines.
        if (MedicMoudleAdapter == null) {
            if (MedicMoudles == null) {
                MedicMoudles = new ArrayList<>();
            }
            MedicMoudleAdapter = new MoudleAdapter(this, MedicMoudles);
            medicMoudleRecyclerView.setAdapter(MedicMoudleAdapter);
        }
        medicMoudleRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // The counter moves to the next page only when scrolling has stopped, more pages
                // remain, and the last item is fully visible. For example, on page 1 of 3 with 20
                // items and item 19 fully visible, MedicMoudPage becomes 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    if (MedicMoudTotalPage > MedicMoudPage) {
                        int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                        int totalItemCount = manager.getItemCount();
                        if (lastVisibleItem == (totalItemCount - 1)) {
                            MedicMoudPage++;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        MedicMoudleAdapter.setOnItemClickListener(new MoudleAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Read before the dialog opens so the template name can fill the prompt.
                final MedicMoudleList str = MedicMoudleAdapter.getDatas().get(postion);
                if (medicDelMouldsImg.isChecked()) {
                    if (dialog == null) {
                        dialog = new CustomDialog(ChuFangActivity.this);
                    }
                    dialog.show();
                    dialog.setTitle("删除确认");
                    dialog.setSub("是否删除" + str.getTempName() + "?");
                    dialog.setOnLeftClickListener("取消", new CustomDialog.MyOnClickListener() {
                        @Override
                        public void Onclick(int v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnRightClickListener("删除", new CustomDialog.MyOnClickListener() {
                        @Override
                        public void Onclick(int v) {
                            dialog.dismiss();
                            List<MedicMoudleList> mlist = MedicMoudleAdapter.getDatas();
                            // The template is removed from the local list first, then deleted on
                            // the server by its id.
                            MedicMoudleList delm = mlist.get(postion);
                            mlist.remove(delm);
                            MedicMoudleAdapter.setDatas(mlist);
                            delDiagnosisMoudle(delm.getTmpid());
                        }
                    });
                } else {
                    // Both the confirmation prompt and the template load happen only when the
                    // current medicine list already has entries.
                    if (mMedicListAdapter.getDatas().size() > 0) {
                        if (dialog == null) {
                            dialog = new CustomDialog(ChuFangActivity.this);
                        }
                        dialog.show();
                        dialog.setTitle("加载处方模板");
                        dialog.setSub("如果加载'" + str.getTempName() + "',现有的药品列表将会被替换?");
                        dialog.setOnLeftClickListener("取消", new CustomDialog.MyOnClickListener() {
                            @Override
                            public void Onclick(int v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnRightClickListener("加载", new CustomDialog.MyOnClickListener() {
                            @Override
                            public void Onclick(int v) {
                                dialog.dismiss();
                                // Reads the template id again at postion once confirmed. The
                                // detail response replaces the whole medicine list.
                                getMedicMoudleDetail(MedicMoudleAdapter.getDatas().get(postion).getTmpid());
                            }
                        });
                    }
                }
            }
        });
    }

    //拉取更多处方模板
    private void LoadMoreMedicMoudle() {
        // Requests page MedicMoudPage, 20 templates per page, for the doctor's hospital. Page 1
        // replaces the adapter data and later pages are appended; the reported total page count
        // updates MedicMoudTotalPage. Responses arriving while the activity finishes, empty bodies
        // and results without a list change nothing.
        ApiParams mmoudleparams = new ApiParams();
        mmoudleparams.with("pageNo", MedicMoudPage);
        mmoudleparams.with("pageSize", 20);
        mmoudleparams.with("token", getToken());
        mmoudleparams.with("hospitalId", docinfo.data.hospitalId);
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_PRESCRIPTION_MOUDLES_LIST, mmoudleparams), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (!isFinishing()) {
                    if (!TextUtils.isEmpty(response)) {
                        MedicMoudleListReault reault = getGson().fromJson(response, MedicMoudleListReault.class);
                        if (reault != null && reault.list != null) {
                            MedicMoudTotalPage = reault.getTotalPages();
                            if (MedicMoudPage == 1) {
                                MedicMoudleAdapter.setDatas(reault.list);
                            } else {
                                MedicMoudleAdapter.addAllData(reault.list);
                            }
                        }
                    }
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.d("chen", "onErrorResponse: " + error.getMessage());
            }
        });
    }

    //处方保存模板
    private void saveMedicMoudle(String moudlename) {
        // Saves the current medicine list as a template named moudlename. Medicine i becomes form
        // fields named recipeMedicineTemps[i].field, for example recipeMedicineTemps[0].days for
        // the first one. On any response the template list reloads from page 1 so the new entry
        // appears.
        List<MedicBean> medicmtlist = mMedicListAdapter.getDatas();
        if (medicmtlist.size() == 0) {
            showToastSHORT("无需要保存的信息");
        } else {

            ApiParams smmpara = new ApiParams();
            smmpara.with("token", getToken());

            if (medicmtlist.size() > 0) {
                for (int i = 0; i < medicmtlist.size(); i++) {
                    smmpara.with("recipeMedicineTemps" + "[" + i + "].days", mMedicListAdapter.getDatas().get(i).getSelectDays());
                    smmpara.with("recipeMedicineTemps" + "[" + i + "].frequency", mMedicListAdapter.getDatas().get(i).getSelectFrequencysname());
                    smmpara.with("recipeMedicineTemps" + "[" + i + "].usage", mMedicListAdapter.getDatas().get(i).getSelectusage());
                    smmpara.with("recipeMedicineTemps" + "[" + i + "].unitDose", mMedicListAdapter.getDatas().get(i).getSelectdoseUnit());
                    smmpara.with("recipeMedicineTemps" + "[" + i + "].dosage", mMedicListAdapter.getDatas().get(i).getSelectspecNum());
                    smmpara.with("recipeMedicineTemps" + "[" + i + "].quantity", mMedicListAdapter.getDatas().get(i).getSelectAllNum());
                    smmpara.with("recipeMedicineTemps" + "[" + i + "].medicineId", mMedicListAdapter.getDatas().get(i).getMedicineId());
                    smmpara.with("recipeMedicineTemps" + "[" + i + "].docDefined", mMedicListAdapter.getDatas().get(i).getDocDefined());

                    // Each optional id is added only when it is non-empty and not the literal text
                    // "null"; otherwise the field is left out.
                    if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getSelectdoseUnitId()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(i).getSelectdoseUnitId()))
                        smmpara.with("recipeMedicineTemps" + "[" + i + "].unitDoseId", mMedicListAdapter.getDatas().get(i).getSelectdoseUnitId());
                    if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getSelectusageId()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(i).getSelectusageId()))
                        smmpara.with("recipeMedicineTemps" + "[" + i + "].usageId", mMedicListAdapter.getDatas().get(i).getSelectusageId());
                    if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getSelectFrequencysId()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(i).getSelectFrequencysId()))
                        smmpara.with("recipeMedicineTemps" + "[" + i + "].frequencyId", mMedicListAdapter.getDatas().get(i).getSelectFrequencysId());
                    if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getDosageFrom()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(i).getDosageFrom()))
                        smmpara.with("recipeMedicineTemps" + "[" + i + "].dosageFrom", mMedicListAdapter.getDatas().get(i).getDosageFrom());
                    if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getDosageFromId()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(i).getDosageFromId()))
                        smmpara.with("recipeMedicineTemps" + "[" + i + "].dosageFromId", mMedicListAdapter.getDatas().get(i).getDosageFromId());

                }
            }
            smmpara.with("tempName", moudlename);
            VolleyUtil.post1(UrlConfig.URL_SAVE_PRESCRIPTION_MOUDLE, smmpara, false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    // Reset before the reload, so the response replaces the template list instead
                    // of appending to it.
                    MedicMoudPage = 1;
                    LoadMoreMedicMoudle();
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    Log.d("chen", "onErrorResponse: " + error.getMessage()
                    );

                }
            });
        }
    }

    //获取处方模板明细
    private void getMedicMoudleDetail(String id) {

        // Fetches one template's medicines by id. Each entry that has both hospital and public
        // medicine data becomes a MedicBean, and the whole list then replaces the medicine list.
        // Entries missing either part are skipped, and a template with no entries leaves the list
        // unchanged.
        ApiParams paramsmd = new ApiParams();
        paramsmd.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_MEDIC_FROM_PRESCRIPTION_MOUDLE + id, paramsmd), true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.d("chen", "onResponse: " + response);
                if (!isFinishing()) {
                    MMoudleDetailListResault MoudleReault = getGson().fromJson(response, MMoudleDetailListResault.class);
                    // Requires recipeMedicineTemps to be present whenever the parsed result is
                    // non-null.
                    if (MoudleReault != null && MoudleReault.recipeMedicineTemps.size() > 0) {
                        ArrayList<MedicBean> infos = new ArrayList<MedicBean>();
                        for (MMoudleDetailList detail : MoudleReault.recipeMedicineTemps) {
                            if (detail.hospitalMedicine != null && detail.hospitalMedicine.medicinePublic != null) {
                                MedicBean medicbean = new MedicBean();
                                // Quantity arrives as text; a value that is not an integer throws
                                // NumberFormatException here.
                                medicbean.setSelectAllNum(Integer.parseInt(detail.getQuantity()));
                                medicbean.setUsage(detail.getUsage());
                                medicbean.setMedicineId(detail.getMedicineId());
                                medicbean.setNewRrual(detail.hospitalMedicine.getNewRural());
                                medicbean.setMedicineName(detail.hospitalMedicine.medicinePublic.getMedicineName());
                                // The hospital unit is used when present; the public medicine unit
                                // is the fallback when it is null.
                                medicbean.setUnit(detail.hospitalMedicine.getUnit() == null ? detail.hospitalMedicine.medicinePublic.getUnit() : detail.hospitalMedicine.getUnit());
                                medicbean.setSpecification(detail.hospitalMedicine.medicinePublic.getSpecification());
                                medicbean.setNormalName(detail.hospitalMedicine.medicinePublic.getNormalName());
                                medicbean.setPrice(detail.hospitalMedicine.getPrice());
                                medicbean.setBase(detail.hospitalMedicine.getBase());

                                // The Select* fields hold the chosen usage values that the save
                                // and upload calls later send.
                                medicbean.setSelectdoseUnit(detail.getUnitDose());
                                medicbean.setSelectFrequencysname(detail.getFrequency());
                                medicbean.setSelectusage(detail.getUsage());
                                medicbean.setSelectDays(detail.getDays());
                                medicbean.setSelectspecNum(detail.getDosage());
                                medicbean.setDocDefined(detail.getDocDefined());

                                // Option lists and their ids are copied from the public medicine
                                // data.
                                medicbean.setSpecUnitId(detail.hospitalMedicine.medicinePublic.getSpecUnitId());
                                medicbean.setDoseUnitIds(detail.hospitalMedicine.medicinePublic.getDoseUnitIds());
                                medicbean.setUsageIds(detail.hospitalMedicine.medicinePublic.getUsageIds());
                                medicbean.setSelectdoseUnitId(detail.getUnitDoseId());
                                medicbean.setSelectusageId(detail.getUsageId());
                                medicbean.setSelectFrequencysId(detail.getFrequencyId());

                                medicbean.setDosageFrom(detail.getDosageFrom());
                                medicbean.setDosageFromId(detail.getDosageFromId());
                                medicbean.setPinyin(detail.hospitalMedicine.medicinePublic.getPinyin());
                                medicbean.setSpecNumArr(detail.hospitalMedicine.medicinePublic.getSpecNumArr());
                                medicbean.setSpecUnit(detail.hospitalMedicine.medicinePublic.getSpecUnit());
                                medicbean.setDoseUnits(detail.hospitalMedicine.medicinePublic.getDoseUnits());
                                medicbean.setUsages(detail.hospitalMedicine.medicinePublic.getUsages());
                                medicbean.setFrequencys(detail.hospitalMedicine.medicinePublic.getFrequencys());
                                infos.add(medicbean);
                            }
                        }
                        mMedicListAdapter.setDatas(infos);
                    }

                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.d("chen", "onErrorResponse: " + error.getMessage());

            }
        });
    }

    //删除一项处方模板
    private void delDiagnosisMoudle(String id) {
        // Asks the server to delete a template, with the id appended to the URL. Neither callback
        // acts on the result, so the local removal stands either way.
        ApiParams params = new ApiParams();
        params.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_DEL_PRESCRIPTION_MOUDLE_BYID + id, params), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {

                if (isFinishing()) {
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    //初始化时候获取 处方  需要 参数预约ID
    private void getPrescriptionByYuyueId() {
        // Loads what was already saved for this appointment and rebuilds the medicine list from
        // it. It runs each time page 1 is selected, so a saved prescription replaces any local
        // edits not yet saved.
        ApiParams paramsPbi = new ApiParams();
        paramsPbi.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_PRESCRIPTION_BY_YUYUEID + DiagnoYuyueID, paramsPbi), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (!isFinishing()) {
                    List<YYMedicListBean> yymBeanlist = null;
                    try {
                        // A body that is not a JSON array leaves the list null, and nothing
                        // changes.
                        yymBeanlist = (List<YYMedicListBean>) getGson().fromJson(response, new TypeToken<ArrayList<YYMedicListBean>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (yymBeanlist != null && yymBeanlist.size() > 0) {
                        // One list is shared across all returned records.
                        ArrayList<MedicBean> list = new ArrayList<>();
                        for (YYMedicListBean yymBean : yymBeanlist) {
                            if (yymBean.recipeMedicines.size() > 0) {
                                for (RecipeMedicines Recipem : yymBean.recipeMedicines) {
                                    // Medicines without hospital data are skipped.
                                    if (Recipem.hospitalMedicine != null) {
                                        MedicBean mbean = new MedicBean();
                                        mbean.setUsage(Recipem.getUsage());
                                        mbean.setSelectAllNum(Recipem.getQuantity());
                                        mbean.setBase(Recipem.hospitalMedicine.getBase());
                                        mbean.setMedicineId(Recipem.getMedicineId());
                                        mbean.setMedicineName(Recipem.hospitalMedicine.medicinePublic.getMedicineName());
                                        mbean.setNewRrual(Recipem.hospitalMedicine.getNewRural());
                                        mbean.setNormalName(Recipem.hospitalMedicine.medicinePublic.getNormalName());
                                        mbean.setPrice(Recipem.hospitalMedicine.getPrice());

                                        mbean.setSpecification(Recipem.hospitalMedicine.medicinePublic.getSpecification());
                                        mbean.setUnit(Recipem.hospitalMedicine.medicinePublic.getUnit());
                                        //数据 初始化具体值
                                        mbean.setSelectdoseUnit(Recipem.getUnitDose());
                                        mbean.setSelectFrequencysname(Recipem.getFrequency());
                                        mbean.setSelectusage(Recipem.getUsage());
                                        mbean.setSelectDays(Recipem.getDays());
                                        mbean.setSelectspecNum(Recipem.getDosage());
                                        //ID
                                        mbean.setSelectdoseUnitId(Recipem.getUnitDoseId());
                                        mbean.setSelectusageId(Recipem.getUsageId());
                                        mbean.setSelectFrequencysId(Recipem.getFrequencyId());
                                        //剂型 值与ID
                                        mbean.setDosageFrom(Recipem.getDosageFrom());
                                        mbean.setDosageFromId(Recipem.getDosageFromId());
                                        //数据 初始化list
                                        mbean.setSpecUnitId(Recipem.hospitalMedicine.medicinePublic.getSpecUnitId());
                                        mbean.setDoseUnitIds(Recipem.hospitalMedicine.medicinePublic.getDoseUnitIds());
                                        mbean.setUsageIds(Recipem.hospitalMedicine.medicinePublic.getUsageIds());

                                        mbean.setPinyin(Recipem.hospitalMedicine.medicinePublic.getPinyin());
                                        mbean.setSpecNumArr(Recipem.hospitalMedicine.medicinePublic.getSpecNumArr());
                                        mbean.setSpecUnit(Recipem.hospitalMedicine.medicinePublic.getSpecUnit());
                                        mbean.setDoseUnits(Recipem.hospitalMedicine.medicinePublic.getDoseUnits());
                                        mbean.setUsages(Recipem.hospitalMedicine.medicinePublic.getUsages());
                                        mbean.setFrequencys(Recipem.hospitalMedicine.medicinePublic.getFrequencys());
                                        mbean.setDocDefined(Recipem.getDocDefined());
                                        list.add(mbean);
                                    }

                                }
                                // Called after each record with the running list, so the last call
                                // shows the medicines from every record. For example, records of 2
                                // and 3 medicines give setDatas with 2, then with 5.
                                mMedicListAdapter.setDatas(list);
                            }

                        }
                    }
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
            }
        });
    }

    //添加药品成功回调
    private ActivityResultCallBack resultCallBack = new ActivityResultCallBack() {
        // Receives results for activities started with launchActivityForResult and this callback;
        // only RESULT_OK results act. The check code does nothing. The medicine code replaces the
        // list with the returned "medic" list when it is non-empty. The diagnose code replaces the
        // diagnosis grid when a list is returned.
        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(Integer requestCode, Integer resultCode,
                              Intent data) {            // 查看回调

            if (requestCode == REQUEST_CODE_SELECT_CHECK && resultCode == RESULT_OK) {

            } else if (requestCode == REQUEST_CODE_SELECT_MEDIC && resultCode == RESULT_OK) {

                // 获取所有药品
                ArrayList<MedicBean> list = data.getParcelableArrayListExtra("medic");
                // An empty selection keeps the current list rather than clearing it.
                if(list.size()>0){
                    mMedicListAdapter.setDatas(list);
                }

            } else if (requestCode == REQUEST_CODE_SELECT_DIAGNOSE && resultCode == RESULT_OK) {
                ArrayList<DiagnoseList> listbean = data.getParcelableArrayListExtra("diagnose_search");
                if (listbean != null) {
                    allDiagnoseAdapter.setDatas(listbean);
                }
            }
        }
    };

    /**
     * Posts the medicine list as form fields recipeMedicines[i].* for the appointment, together
     * with the doctor's open id. Status "200" finishes the activity when isfinish is true. Status
     * "100" marks the medicines that lack stock and warns the user. Any other status shows its
     * msg.
     */
    private void saveRecipes(boolean isfinish) {

        ApiParams saveRecipesparam = new ApiParams();
        saveRecipesparam.with("yyid", DiagnoYuyueID);
        saveRecipesparam.with("token", getToken());
        saveRecipesparam.with("doctorOpenId", docinfo.data.ext1);
        for (int i = 0; i < mMedicListAdapter.getDatas().size(); i++) {

            // Line price is unit price times quantity, rounded to two places half up. For example,
            // price "12.5" and quantity 3 give "37.50". If parsing or multiplying inside the try
            // fails, bdl3 keeps the raw price.
            BigDecimal bdl3 = new BigDecimal(mMedicListAdapter.getDatas().get(i).getPrice());
            BigDecimal bdl2 = new BigDecimal(mMedicListAdapter.getDatas().get(i).getSelectAllNum());
            BigDecimal bdl1 = new BigDecimal(mMedicListAdapter.getDatas().get(i).getSelectspecNum());

            try {
                // BigDecimal built from a double can carry extra binary digits; setScale below
                // trims them to two places.
                bdl1 = new BigDecimal(Double.parseDouble(mMedicListAdapter.getDatas().get(i).getPrice()));
                bdl3 = bdl1.multiply(bdl2);
            } catch (Exception e) {

            }
            saveRecipesparam.with("recipeMedicines" + "[" + i + "].days", mMedicListAdapter.getDatas().get(i).getSelectDays());
            saveRecipesparam.with("recipeMedicines" + "[" + i + "].price", bdl3.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            saveRecipesparam.with("recipeMedicines" + "[" + i + "].frequency", mMedicListAdapter.getDatas().get(i).getSelectFrequencysname());
            saveRecipesparam.with("recipeMedicines" + "[" + i + "].usage", mMedicListAdapter.getDatas().get(i).getSelectusage());
            saveRecipesparam.with("recipeMedicines" + "[" + i + "].unitDose", mMedicListAdapter.getDatas().get(i).getSelectdoseUnit());
            saveRecipesparam.with("recipeMedicines" + "[" + i + "].dosage", mMedicListAdapter.getDatas().get(i).getSelectspecNum());
            saveRecipesparam.with("recipeMedicines" + "[" + i + "].quantity", mMedicListAdapter.getDatas().get(i).getSelectAllNum());
            saveRecipesparam.with("recipeMedicines" + "[" + i + "].medicineId", mMedicListAdapter.getDatas().get(i).getMedicineId());
            saveRecipesparam.with("recipeMedicines" + "[" + i + "].docDefined", mMedicListAdapter.getDatas().get(i).getDocDefined());

            //ID
            if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getSelectdoseUnitId()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(i).getSelectdoseUnitId()))
                saveRecipesparam.with("recipeMedicines" + "[" + i + "].unitDoseId", mMedicListAdapter.getDatas().get(i).getSelectdoseUnitId());
            if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getSelectusageId()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(i).getSelectusageId()))
                saveRecipesparam.with("recipeMedicines" + "[" + i + "].usageId", mMedicListAdapter.getDatas().get(i).getSelectusageId());
            if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getSelectFrequencysId()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(i).getSelectFrequencysId()))
                saveRecipesparam.with("recipeMedicines" + "[" + i + "].frequencyId", mMedicListAdapter.getDatas().get(i).getSelectFrequencysId());
            if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getDosageFrom()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(i).getDosageFrom()))
                saveRecipesparam.with("recipeMedicines" + "[" + i + "].dosageFrom", mMedicListAdapter.getDatas().get(i).getDosageFrom());
            if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getDosageFromId()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(i).getDosageFromId()))
                saveRecipesparam.with("recipeMedicines" + "[" + i + "].dosageFromId", mMedicListAdapter.getDatas().get(i).getDosageFromId());


        }

        VolleyUtil.post(UrlConfig.URL_SAVE_MEDIC_PRESCRIPTION, saveRecipesparam, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.d("chen", url + "onResponse: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    try {
                        // status may be a JSON number or a string; toString lets both match the
                        // string cases.
                        Object status = jsonObject.get("status");
                        switch (status.toString()) {
                            case "200":
                                //处理处方保存成功
                                if (isfinish) {
                                    finish();
                                }
                                break;
                            case "100":

                                Object object = jsonObject.get("msg");
                                showToastSHORT(object.toString());
                                List<RecipeMedicines> yymBeanlist = null;
                                try {
                                    // data lists the medicines that lack stock.
                                    Object jObj = jsonObject.get("data");
                                    if (!TextUtils.isEmpty(jObj.toString())) {
                                        yymBeanlist = (List<RecipeMedicines>) getGson().fromJson(jObj.toString(), new TypeToken<ArrayList<RecipeMedicines>>() {
                                        }.getType());
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                if (yymBeanlist != null && yymBeanlist.size() > 0) {
                                    ArrayList<MedicBean> list = mMedicListAdapter.getDatas();

                                    ArrayList<String> MedicineIds = new ArrayList<>();
                                    StringBuilder sb = new StringBuilder();
                                    for (RecipeMedicines yymBean : yymBeanlist) {
                                        if (yymBean.hospitalMedicine != null) {
                                            sb.append(yymBean.hospitalMedicine.medicinePublic.getNormalName()).append(",");
                                            MedicineIds.add(yymBean.getMedicineId());
                                        }
                                    }

                                    for (int i = 0; i < list.size(); i++) {
                                        if (MedicineIds.contains(list.get(i).getMedicineId())) {

                                            // Sets the Stockless flag to "1" on each list entry
                                            // whose medicine id the server returned.
                                            list.get(i).Stockless = "1";
                                        }
                                    }
                                    mMedicListAdapter.setDatas(list);
                                    if (sb.length() > 0) {
                                        // Drops the trailing comma, so "A,B," becomes "A,B".
                                        sb.setLength(sb.length() - 1);
                                        showOneKeyDialog("处方保存失败,药品:'" + sb.toString() + "'库存不足，请重新选择药品！");
                                    }
                                }

                                break;
                            default:

                                Object msg = jsonObject.get("msg");
                                if (msg != null && !TextUtils.isEmpty(msg.toString())) {
                                    showToastLONG(msg.toString());
                                }
                                break;
                        }

                    } catch (JSONException e) {
                    }

                } catch (JSONException e) {
                    // A body that is not JSON shows nothing.
                    return;
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.d("chen", url + "onResponse: " + error);
            }
        });
    }

    //获取用法的规范
    private void getMedicUsages() {
        // Fetches usage options with a fixed suffix on the URL and replaces usagearr with the
        // parsed list. On error the old list stays.
        VolleyUtil.get1(UrlConfig.URL_DOC_GET_MEDICS_USAGES + "6", false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (!isFinishing()) {
                    usagearr = getGson().fromJson(response, new TypeToken<ArrayList<MedicUsageBean>>() {
                    }.getType());

                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
            }
        });
    }

    //弹框处理
    private void showOneKeyDialog(String Message) {
        // Builds a fresh notice on every call. The cancel button is hidden after show, leaving
        // confirm as the visible button; confirming also moves the pager to page 1.
        onekeydialog = new NoticeDialog(ChuFangActivity.this).setTitle("温馨提示").setMessage(Message);
        onekeydialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
            @Override
            public void cancle(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void enter(AlertDialog dialog) {
                dialog.dismiss();
                mVpager.setCurrentItem(1);
            }
        });
        onekeydialog.show();
        onekeydialog.setCancleVisiable(View.GONE);
    }

    // 步骤按钮点击事件
    public class myClick implements View.OnClickListener {

        /**
         * Code fixed when the listener is built; onClick switches on it.
         */
        private int titleId;

        public myClick(int titleId) {
            this.titleId = titleId;
        }

        @Override
        public void onClick(View v) {
            switch (titleId) {


                case CLICK_SHOW_P1_FORM_P0://第一页跳转到第零页
                    mVpager.setCurrentItem(0);
                    break;
                case CLICK_SHOW_P2_FORM_P1://跳转到处方页
                    // Hides the keyboard before leaving the page.
                    if (getCurrentFocus() != null)
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    String str3 = diagDocdiagnos.getText().toString();
                    // Leaving page 0 needs either diagnosis text or at least one selected
                    // diagnosis word.
                    if (TextUtils.isEmpty(str3) && allDiagnoseAdapter.getDatas().size() == 0) {
                        showToastSHORT("请填写初步诊断结果");
                    } else {
                        ArrayList<DiagnoseList> selectedDiagnoseList = allDiagnoseAdapter.getDatas();
                        StringBuilder cldidSb = new StringBuilder();
                        StringBuilder cldnameSb = new StringBuilder();
                        if (selectedDiagnoseList.size() > 0) {
                            for (DiagnoseList dia : selectedDiagnoseList) {
                                cldidSb.append(dia.getId());
                                cldidSb.append(",");
                                cldnameSb.append(dia.getName());
                                cldnameSb.append(",");
                            }

                            if (cldidSb.length() > 0) {
                                // Removes the trailing comma: ids 3 and 7 build "3,7," and end as
                                // "3,7".
                                cldidSb.setLength(cldidSb.length() - 1);
                            }
                            if (cldnameSb.length() > 0) {
                                cldnameSb.setLength(cldnameSb.length() - 1);
                            }
                        }
                        mVpager.setCurrentItem(1);
                    }

                    break;
                case CLICK_SHOW_P0_FORM_P1://跳转到医嘱页
                    if (getCurrentFocus() != null)
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String str03 = diagDocdiagnos.getText().toString();
                    // Same check as the branch above: diagnosis text or at least one selected word
                    // is required.
                    if (TextUtils.isEmpty(str03) && allDiagnoseAdapter.getDatas().size() == 0) {
                        showToastSHORT("请填写初步诊断结果");
                    } else {
                        ArrayList<DiagnoseList> selectedDiagnoseList = allDiagnoseAdapter.getDatas();
                        StringBuilder cldidSb = new StringBuilder();
                        StringBuilder cldnameSb = new StringBuilder();
                        if (selectedDiagnoseList.size() > 0) {
                            for (DiagnoseList dia : selectedDiagnoseList) {
                                cldidSb.append(dia.getId());
                                cldidSb.append(",");
                                cldnameSb.append(dia.getName());
                                cldnameSb.append(",");
                            }

                            if (cldidSb.length() > 0) {
                                cldidSb.setLength(cldidSb.length() - 1);
                            }
                            if (cldnameSb.length() > 0) {
                                cldnameSb.setLength(cldnameSb.length() - 1);
                            }
                        } else {
                            // With no selected words, the id and name strings are empty, so
                            // saveDocOrders leaves out the selection fields.
                            saveDocOrders(cldnameSb.toString(), cldidSb.toString());
                        }
                        mVpager.setCurrentItem(0);
                    }

                    break;
                case CLICK_SHOW_P1_FORM_P2://处方页 上一步
                    // With no medicines, the empty list is still saved and the pager returns to
                    // page 0.
                    if (mMedicListAdapter.getDatas().size() == 0) {
                        //没药品，上传并且跳到第零页
                        mVpager.setCurrentItem(0);
                        saveRecipes(false);
                    } else {
                        // Any medicine with a count of 0 blocks the step and shows a hint instead.
                        boolean f = false;
                        for (MedicBean bean : mMedicListAdapter.getDatas()) {
                            if (bean.getSelectAllNum() == 0) {
                                f = true;
                                break;
                            }
                        }
                        if (f) {
                            showToastSHORT("尚未完善药品的用法用量");
                        } else {
                            // An empty doctor open id means prescribing is not allowed. A notice
                            // explains this, and nothing is saved.
                            if (TextUtils.isEmpty(docinfo.data.ext1)) {
                                LoginJoinDialogFragment joindialog = LoginJoinDialogFragment.newInstance(ChuFangActivity.this);
                                joindialog.setNoticeTv("尚未同步网签信息，无权限开具处方，请联系健康四川客服开通服务");
                                joindialog.show();
                            } else {

                                //有药品 保存处方
                                saveRecipes(false);
                                // false keeps the activity open after a successful save.
                                mVpager.setCurrentItem(0);
                            }

                        }
                    }
                    break;
                // Complete runs the same checks as the previous-step branch, then calls
                // uploadData. With no medicines it stays on page 1 and asks for some.
                case CLICK_SHOW_COMPLET_P4:
                    if (mMedicListAdapter.getDatas().size() == 0) {
                        mVpager.setCurrentItem(1);
                        showToast("请添加药品");
                    } else {
                        boolean f = false;
                        for (MedicBean bean : mMedicListAdapter.getDatas()) {
                            if (bean.getSelectAllNum() == 0) {
                                f = true;
                                break;
                            }
                        }
                        if (f) {
                            showToastSHORT("尚未完善药品的用法用量");
                        } else {
                            if (TextUtils.isEmpty(docinfo.data.ext1)) {
                                LoginJoinDialogFragment joindialog = LoginJoinDialogFragment.newInstance(ChuFangActivity.this);
                                joindialog.setNoticeTv("尚未同步网签信息，无权限开具处方，请联系健康四川客服开通");
                                joindialog.show();
                            } else {
                                uploadData();

                            }

                        }
                    }

                    break;


                case CLICK_SAVE_MEDIC_MOUDLE:
                    if (mMedicListAdapter.getDatas().size() == 0) {
                        showToastSHORT("无需要保存的信息");
                    } else {
                        boolean f = false;
                        for (MedicBean bean : mMedicListAdapter.getDatas()) {
                            if (bean.getSelectAllNum() == 0) {
                                f = true;
                                break;
                            }
                        }
                        if (f) {
                            showToastSHORT("尚未完善药品的用法用量");
                        }
                    }


                    break;


                // Opens the medicine picker with the current list under "select" and "200" under
                // "chufang". The result comes back to resultCallBack as REQUEST_CODE_SELECT_MEDIC.
                case CLICK_ADD_MORE_MEDICS:
                    Bundle selectmBund = new Bundle();//跳转到处方添加药品页面 保留之前用户选择的数据
                    selectmBund.putParcelableArrayList("select", mMedicListAdapter.getDatas());
                    selectmBund.putString("chufang", "200"); //用于区分从哪个页面进入药品选择
                    launchActivityForResult(MedicinalSelectActivity.class, REQUEST_CODE_SELECT_MEDIC, resultCallBack, selectmBund);
                    break;
            }
        }

    }

    /**
     * Builds one JSON order from the page 0 text, the patient extras and every medicine, shows the
     * loading dialog and posts it. On a non-null response it clears both text fields, so onPause
     * then stores empty drafts, and opens ChuFang2Activity with the order and appointment ids from
     * the reply. On error it only hides the dialog.
     */
    public void uploadData() {
        // logDialog comes from initProgressDialog, called in initWeight.
        logDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aic", diagDocdiagnos.getText().toString());
            jsonObject.put("cld", diagDocdiagnos.getText().toString());
            jsonObject.put("hpc", diagDocdiagnos.getText().toString());
            jsonObject.put("token", getToken());
            String type = "";
            // Switching on a null mOrderType throws. Values other than the two cases leave type
            // empty.
            switch (mOrderType) {
                case "门诊患者":
                    type = "OUTPATIENT_MEDICINE";
                    break;
                case "住院患者":
                    type = "INPATIENT_MEDICINE";
                    break;
            }
            jsonObject.put("orderType", type);
            // Age is the current year minus characters 6 to 9 of mCard read as a year. A card
            // shorter than ten characters, or non-digits in that range, throws an exception the
            // JSONException catch does not handle.
            int age = Integer.valueOf(TimeFormatUtil.getTodayYearTime()) - Integer.valueOf(mCard.substring(6, 10));
            jsonObject.put("patientAge", age);
            jsonObject.put("patientId", mPatientId);
            jsonObject.put("patientUserId", mInterrogationId);
            jsonObject.put("pmr", diagDeal.getText().toString());
            JSONArray array = new JSONArray();

            int i = mMedicListAdapter.getDatas().size();

            for (int j = 0; j < i; j++) {
                JSONObject object10 = new JSONObject();
                object10.put("medicineId", mMedicListAdapter.getDatas().get(j).getMedicineId());
                object10.put("quantity", mMedicListAdapter.getDatas().get(j).getSelectAllNum());
                object10.put("days", mMedicListAdapter.getDatas().get(j).getSelectDays());
                object10.put("docDefined", mMedicListAdapter.getDatas().get(j).getDocDefined());
                object10.put("dosage", mMedicListAdapter.getDatas().get(j).getSelectspecNum());
                object10.put("frequency", mMedicListAdapter.getDatas().get(j).getSelectFrequencysname());
                object10.put("unitDose", mMedicListAdapter.getDatas().get(j).getSelectdoseUnit());
                object10.put("usage", mMedicListAdapter.getDatas().get(j).getSelectusage());
                object10.put("medicineName", mMedicListAdapter.getDatas().get(j).getMedicineName());

                // Optional fields follow the same rule as the saves: sent only when non-empty and
                // not the literal text "null".
                if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(j).getDosageFrom()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(j).getDosageFrom())) {
                    object10.put("dosageFrom", mMedicListAdapter.getDatas().get(j).getDosageFrom());

                }
                if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(j).getDosageFromId()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(j).getDosageFromId())) {
                    object10.put("dosageFromId", mMedicListAdapter.getDatas().get(j).getDosageFromId());

                }

                if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(j).getSelectFrequencysId()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(j).getSelectFrequencysId()))
                    object10.put("frequencyId", mMedicListAdapter.getDatas().get(j).getSelectFrequencysId());
                if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(j).getSelectdoseUnitId()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(j).getSelectdoseUnitId()))
                    object10.put("unitDoseId", mMedicListAdapter.getDatas().get(j).getSelectdoseUnitId());
                if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(j).getSelectusageId()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(j).getSelectusageId()))
                    object10.put("usageId", mMedicListAdapter.getDatas().get(j).getSelectusageId());
                array.put(object10);
            }
            jsonObject.put("medicines", array);
        } catch (JSONException e) {
            // A JSON error stops filling the object, and whatever was built so far is still
            // posted.
            e.printStackTrace();
        }
        VolleyUtil.postBody("https://recipe-server.example:8686/hlwyy-new/api/hospital_recipe", jsonObject, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                logDialog.dismiss();

                // A null body skips everything, leaving the fields and the screen as they are.
                if (response != null) {
                    diagDocdiagnos.setText("");
                    diagDeal.setText("");
                    HospitalRecipeBean bean = getGson().fromJson(response, HospitalRecipeBean.class);

                    Intent intent = new Intent(ChuFangActivity.this, ChuFang2Activity.class);
                    // The reply's order id and appointment id are handed to the next screen as
                    // "orderId" and "yuyueId".
                    intent.putExtra("orderId", bean.getOrderId());
                    intent.putExtra("yuyueId", bean.getAppointmentId());
                    startActivity(intent);
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                if (logDialog != null)
                    logDialog.dismiss();

            }
        });
    }


    /**
     * Loading dialog that the back key can cancel but a tap outside cannot.
     */
    private void initProgressDialog() {
        logDialog = new Dialog(this, R.style.dialog);
        logDialog.setContentView(R.layout.dialog_loading_layout);
        logDialog.setCancelable(true);
        logDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Handles the usage editor result (REQUESTCODE). The edited usage fields are copied onto the
     * first list entry with the same medicine id, and the list is refreshed. Results without data
     * are ignored, and other request codes fall through to the default branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE:
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("intent");
                    MedicBean mMedicBean = bundle.getParcelable("drug_data");
                    ArrayList<MedicBean> templist = mMedicListAdapter.getDatas();
                    for (int i = 0; i < templist.size(); i++) {
                        if (TextUtils.equals(mMedicBean.getMedicineId(), templist.get(i).getMedicineId())) {
                            templist.get(i).setSelectspecNum(mMedicBean.getSelectspecNum());
                            templist.get(i).setSelectDays(mMedicBean.getSelectDays());
                            templist.get(i).setSelectspecUnit(mMedicBean.getSelectspecUnit());
                            templist.get(i).setSelectspecUnitId(mMedicBean.getSelectspecUnitId());
                            templist.get(i).setSelectusage(mMedicBean.getSelectusage());
                            templist.get(i).setSelectusageId(mMedicBean.getSelectusageId());
                            templist.get(i).setSelectdoseUnit(mMedicBean.getSelectdoseUnit());
                            templist.get(i).setSelectdoseUnitId(mMedicBean.getSelectdoseUnitId());
                            templist.get(i).setSelectAllNum(mMedicBean.getSelectAllNum());
                            templist.get(i).setSelectFrequencysname(mMedicBean.getSelectFrequencysname());
                            templist.get(i).setSelectFrequencysvalue(mMedicBean.getSelectFrequencysvalue());
                            templist.get(i).setSelectFrequencysId(mMedicBean.getSelectFrequencysId());
                            templist.get(i).setBeizhu(mMedicBean.getBeizhu());
                            //Recipe 字段 存储
                            templist.get(i).setDocDefined(mMedicBean.getDocDefined());
                            // Only the first entry with a matching id is updated.
                            break;
                        }
                    }
                    mMedicListAdapter.setDatas(templist);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Saves both page 0 texts as drafts every time the screen pauses; initDocOrders restores them
     * the next time the page is wired.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SPHelper.putString("WZ_DOCTOR_ORDER", diagDocdiagnos.getText().toString());
        SPHelper.putString("WZ_CF_BZ", diagDeal.getText().toString());
    }
}
