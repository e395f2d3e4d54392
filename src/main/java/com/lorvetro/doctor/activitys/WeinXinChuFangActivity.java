/*
 * Runs a three-page consultation screen for one visit. On it a doctor writes orders and diagnoses,
 * picks tests, builds a prescription and submits everything in one JSON request. The pages are
 * inflated views in a ViewPager, and the checks and prescription pages wire up their lists and
 * template strips each time they are selected. Step buttons go through myClick, which checks the
 * input, saves orders to the server, moves between pages and loads data already stored for the
 * visit. The adapters own the working lists of diagnoses, tests and medicines, and templates,
 * picker screens and the usage editor replace or edit those lists. Draft text is saved on pause
 * and restored on the next open with the same id.
 */
package com.lorvetro.doctor.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.CheckMoudleAdapter;
import com.lorvetro.doctor.adapter.ChecksListAdapter;
import com.lorvetro.doctor.adapter.DiagnoseGridAdapter;
import com.lorvetro.doctor.adapter.MedicListAdapter;
import com.lorvetro.doctor.adapter.MoudleAdapter;
import com.lorvetro.doctor.adapter.PagerViewAdapter;
import com.lorvetro.doctor.bean.CheckMoudleList;
import com.lorvetro.doctor.bean.CheckMoudleListReault;
import com.lorvetro.doctor.bean.ChecklistBean;
import com.lorvetro.doctor.bean.DiagnoseList;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.bean.MMoudleDetailList;
import com.lorvetro.doctor.bean.MMoudleDetailListResault;
import com.lorvetro.doctor.bean.MedicBean;
import com.lorvetro.doctor.bean.MedicMoudleList;
import com.lorvetro.doctor.bean.MedicMoudleListReault;
import com.lorvetro.doctor.bean.MedicUsageBean;
import com.lorvetro.doctor.bean.MoudleDetailList;
import com.lorvetro.doctor.bean.MoudleDetailListResault;
import com.lorvetro.doctor.bean.WXJianChaListBean;
import com.lorvetro.doctor.bean.WXYaoPingListBean;
import com.lorvetro.doctor.bean.YuyueDateBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.JsonParser;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.ActivityResultCallBack;
import com.lorvetro.doctor.widget.dialog.CustomDialog;
import com.lorvetro.doctor.widget.dialog.LoginJoinDialogFragment;
import com.lorvetro.doctor.widget.dialog.MedicAdditionalDialog;
import com.lorvetro.doctor.widget.dialog.NoticeDialog;
import com.lorvetro.doctor.widget.dialog.SelectCirclePopWindow;
import com.lorvetro.doctor.widget.dialog.SimpleEditDialog;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own ViewPager, so selecting a page sets up the checks or prescription page when
 * it is shown.
 */
public class WeinXinChuFangActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.m_vpager)
    ViewPager mVpager;
    @BindView(R.id.main_tab)
    TabLayout mainTab;
    @BindView(R.id.more)
    ImageButton more;
    private List<String> list_title;
    /**
     * Page views in pager order: orders, checks, prescription. list_title holds the titles in the
     * same order, and every page index used in this class follows it.
     */
    private List<View> listViews;
    /**
     * Inflated page roots. ddoView is the orders page, dcView the checks page (pager index 1) and
     * DpView the prescription page (pager index 2).
     */
    private View ddoView;
    private View DpView;
    private View dcView;
    /**
     * Diagnosis text. saveDocOrders sends it under three keys, saveChuFang sends it as diagnose,
     * and onPause stores it as a draft.
     */
    private EditText diagDocdiagnos;
    /**
     * Treatment text. It is sent as pmr only when non-empty, sent as treatment on submit, and
     * stored as a draft on pause.
     */
    private EditText diagDeal;
    private RelativeLayout diagLinBot;
    private LinearLayout diagBtnNextStep;
    private LinearLayout diagBtnLastStep;
    /**
     * One confirmation dialog reused by every delete and template-load prompt. Each prompt sets
     * its title, text and both button listeners again, so no earlier prompt's action carries over.
     */
    private CustomDialog dialog;
    /**
     * Loading dialog shown while the final prescription is posted and dismissed in both callbacks.
     */
    private Dialog logDialog;
    private PagerViewAdapter viewAdapter;
    private InputMethodManager imm;
    private RecyclerView medicRecyclerView;
    private RecyclerView medicMoudleRecyclerView;
    private ArrayList<MedicMoudleList> MedicMoudles;
    private MoudleAdapter MedicMoudleAdapter;
    private MedicAdditionalDialog mUsageDialog;
    private MedicListAdapter mMedicListAdapter;
    /**
     * 1-based page of prescription templates to request next. Setting it back to 1 makes the next
     * response replace the strip instead of appending to it.
     */
    private int MedicMoudPage=1;
    private int CheckMoudPage=1;
    /**
     * Page counts reported by the last template responses. Scrolling loads another page only while
     * the total is above the current page.
     */
    private int MedicMoudTotalPage = 1;
    private int CheckMoudTotalPage = 1;
    /**
     * Backing list handed to the medicine adapter when it is first created. After that, the
     * adapter's getDatas and setDatas are the way the list is read and changed.
     */
    private ArrayList<MedicBean> MedicList;
    private LinearLayout lin_completed;
    private TextView medicAdd, medicSaveMoudle;
    private LinearLayout medicBtnLastStep;
    private LinearLayout medicBtnNextStep;
    private RecyclerView checkMoudleRecyclerView;
    private RecyclerView checkRecyclerView;
    private CheckBox checkDelMouldsImg;
    private TextView checkAdd, checkSaveMoudle;
    /**
     * Backing list for the tests adapter, created with it on first setup of the checks page.
     */
    private ArrayList<ChecklistBean> CheckList;
    private ChecksListAdapter mChecksListAdapter;
    private CheckMoudleAdapter CheckMoudleAdapterl;
    private LinearLayout checkBtnLastStep;
    private LinearLayout checkBtnNextStep;
    private ArrayList<CheckMoudleList> CheckMoudles;
    /**
     * When checked, tapping a prescription template deletes it instead of loading it.
     * checkDelMouldsImg does the same for test templates.
     */
    private CheckBox medicDelMouldsImg;
    private RelativeLayout medicRelModle;
    private LinearLayout relMedicHandle;
    private SelectCirclePopWindow selectPop;
    private RecognizerDialog iatDialog;
    private RecyclerView flowLayoutWords;
    private DiagnoseGridAdapter allDiagnoseAdapter;
    private SpeechRecognizer mIat;
    /**
     * Visit record stored by initPersonalInfo. It is null until the visit request succeeds, and
     * the group-chat and chat actions read the patient's user id and name from it.
     */
    private YuyueDateBean infoBean;
    private DividerDecoration itemDecoration;
    /**
     * Gray divider shared by the tests and medicine lists. Each page setup removes it before
     * adding it, so selecting a page again never stacks a second copy.
     */
    private DividerDecoration itemDecoration2;
    private ImageView searchIc;
    private LinearLayout linCycleHandle;
    /**
     * Patient user id from the visit record. It stays empty until the record loads, and it is the
     * target of video calls, chat and the online check.
     */
    private String pationtId = "";
    private DoctorDetailsInfoBean docinfo;
    private TextView tvPressTalke;
    /**
     * Id from the intent. It keys the draft stored on pause and forms part of the submit URL.
     */
    private String mId;
    private String mComments;
    /**
     * Intent texts used to fill the two fields when no usable draft is stored for this id.
     */
    private String mDiagnose;
    private String patientHeadUrl;
    /**
     * Visit id taken from the intent's orderId. It is sent as yyid or used in the URL by the
     * visit, save-orders, call-notice, stored-prescription and stored-tests requests.
     */
    private String DiagnoYuyueID = "";
    /**
     * Request code for the usage editor. Its result is handled in onActivityResult, not in
     * resultCallBack.
     */
    private static final int REQUESTCODE = 1003;
    /**
     * Visit record exactly as loaded. saveDocOrders compares against it to skip unchanged saves.
     * It is not updated after a save, so the comparison is always against the first loaded values.
     */
    private YuyueDateBean yuyueDateBean;
    /**
     * Partial dictation results keyed by their sn field. LinkedHashMap keeps insertion order, so
     * joining the values rebuilds the text in the order the parts arrived.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Usage rules fetched when the prescription page is selected. Each response replaces the list.
     */
    List<MedicUsageBean> usagearr = new ArrayList<>();
    /**
     * Last raw touch point of a drag. Both draggable handle bars share these two fields.
     */
    int lastX;
    int lastY;
    /**
     * Defaults that initWeight replaces with the real display size. They bound the horizontal drag
     * of the handle bars.
     */
    private int screenWidth = 720;
    private int screenHeight = 960;
    /**
     * Action codes handed to myClick, one per button role. The page each step moves to is set
     * inside myClick's switch, not by the number in the name.
     */
    private final int CLICK_SHOW_P1_FORM_P0 = 1;
    private final int CLICK_SHOW_P0_FORM_P1 = 10;
    private final int CLICK_SHOW_P2_FORM_P1 = 12;
    private final int CLICK_SHOW_P1_FORM_P2 = 21;
    private final int CLICK_SHOW_P3_FORM_P2 = 23;
    private final int CLICK_SHOW_P2_FORM_P3 = 32;
    private final int CLICK_SHOW_COMPLET_P3 = 33;
    private final int CLICK_SHOW_COMPLET_P4 = 44;
    private final int CLICK_SAVE_MEDIC_MOUDLE = 50;
    private final int CLICK_ADD_MORE_MEDICS = 51;
    private final int CLICK_SAVE_CHECK_MOUDLE = 52;
    private final int CLICK_ADD_MORE_CHECKS = 53;
    private final int CLICK_SEND_MSG_NITICE = 54;
    private final int CLICK_REFRESH_ONLINESTATE = 55;
    /**
     * Request codes passed with resultCallBack when the test, medicine and diagnosis pickers are
     * launched.
     */
    private final int REQUEST_CODE_SELECT_CHECK = 100;
    private final int REQUEST_CODE_SELECT_MEDIC = 101;
    private final int REQUEST_CODE_SELECT_DIAGNOSE = 102;
    /**
     * Rebuilt each time PermissionsDialog runs, so its listeners always dismiss the newest dialog.
     */
    private CustomDialog Permissionsdialog = null;
    /**
     * Callbacks for the recognizer started on touch-down. They only log; dictated text reaches the
     * fields through mRecognizerDialogListener and printResult.
     */
    private RecognizerListener mRecoListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.d("xunfei", "音量" + volume + "返回音频数据：" + data.length);
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d("Result:", results.getResultString());
        }

        @Override
        public void onEndOfSpeech() {
            Log.d("chen", "onEndOfSpeech: 结束说话");
        }

        @Override
        public void onBeginOfSpeech() {
            Log.d("xunfei", "onBeginOfSpeech: 开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            Log.d("xunfei", "onError: " + error.getPlainDescription(true));
        }

        @Override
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
            // A non-zero code means the dictation dialog's engine failed to start, and the code is
            // shown to the user.
            if (code != 0) {
                showToastSHORT("初始化失败，错误码：" + code);
            }
        }
    };
    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each partial result is passed on; printResult buffers until isLast is true and only
            // then writes text.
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
     * Receives results from the three picker screens. For tests and medicines, an empty returned
     * list leaves the current list alone. For diagnoses, any non-null extra replaces the grid,
     * even an empty one, which clears it.
     */
    private ActivityResultCallBack resultCallBack = new ActivityResultCallBack() {
        @Override
        public void onSuccess(Integer requestCode, Integer resultCode, Intent data) {
            if (requestCode == REQUEST_CODE_SELECT_CHECK && resultCode == RESULT_OK) {
                ArrayList<ChecklistBean> list = data.getParcelableArrayListExtra("checks");
                if (list.size() > 0) {
                    mChecksListAdapter.setDatas(list);
                }
            } else if (requestCode == REQUEST_CODE_SELECT_MEDIC && resultCode == RESULT_OK) {
                ArrayList<MedicBean> list = data.getParcelableArrayListExtra("medic");
                if (list.size() > 0) {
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_diagnosis;
    }

    /**
     * Setup hook called by the base activity. It reads the screen size and intent extras, builds
     * all pages, starts the visit request and fills the two text fields. The draft beats the
     * intent text only when the stored draft id equals mId and that stored value is non-empty, and
     * each field is decided on its own.
     */
    @Override
    public void initWeight() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        patientHeadUrl = getIntent().getStringExtra("userAvatarUrl");
        mId = getIntent().getStringExtra("id");
        DiagnoYuyueID = getIntent().getStringExtra("orderId");
        mDiagnose = getIntent().getStringExtra("diagnose");
        mComments = getIntent().getStringExtra("comments");
        // Must run before the texts below are set, because it finds the EditTexts inside the
        // inflated pages.
        viewChanage();
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setText("接诊");
        tvTitle.setText("诊断");
        //多处共用
        itemDecoration = new DividerDecoration(ContextCompat.getColor(this, R.color.white), 20, 0, 0);
        itemDecoration.setDrawLastItem(false);
        itemDecoration2 = new DividerDecoration(ContextCompat.getColor(this, R.color.bg_gray), Utils.dip2px(this,0.5f), 0, 0);
        itemDecoration2.setDrawLastItem(false);
        //获取个人信息
        docinfo = SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);
        if (docinfo == null) {
            showToastSHORT("获取个人信息失败，请重新登录");
            finish();
        }
        // The visit request is asynchronous. When it succeeds, initPersonalInfo overwrites both
        // texts set below with the server's cld and pmr.
        getPersonalInfo();
        // Example: the stored draft id is 42 with a non-empty H5_DOCTOR_ORDER and an empty
        // H5_CF_BZ. Opening id 42 restores the diagnosis draft but uses the intent's comments for
        // treatment. Opening id 43 uses both intent values.
        boolean sameDraft = TextUtils.equals(mId, SPHelper.getString("H5_DRAFT_ID"));
        if (!sameDraft || TextUtils.isEmpty(SPHelper.getString("H5_DOCTOR_ORDER"))) {
            diagDocdiagnos.setText(mDiagnose);
        } else {
            diagDocdiagnos.setText(SPHelper.getString("H5_DOCTOR_ORDER"));
        }
        if (!sameDraft || TextUtils.isEmpty(SPHelper.getString("H5_CF_BZ"))) {
            diagDeal.setText(mComments);
        } else {
            diagDeal.setText(SPHelper.getString("H5_CF_BZ"));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 1:
                setViewForChecks();
                break;
            case 2:
                setViewForPrescription();
                //获取用法规则
                getMedicUsages();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.btn_back, R.id.btn_right, R.id.more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Orders are saved on the way out only when page 1 is current and there is
                // diagnosis text or at least one chosen diagnosis. finish runs in every case.
                if (mVpager.getCurrentItem() == 1) {
                    String diagnoseText = diagDocdiagnos.getText().toString();
                    if (!TextUtils.isEmpty(diagnoseText) || allDiagnoseAdapter.getDatas().size() != 0) {
                        ArrayList<DiagnoseList> selectedDiagnoseList = allDiagnoseAdapter.getDatas();
                        // Joins ids and names with commas and drops the trailing comma. Ids 3 and
                        // 7 named A and B give "3,7" and "A,B". An empty selection gives two empty
                        // strings.
                        StringBuilder cldidSb = new StringBuilder();
                        StringBuilder cldnameSb = new StringBuilder();
                        if (selectedDiagnoseList.size() > 0) {
                            for (DiagnoseList dia : selectedDiagnoseList) {
                                cldidSb.append(dia.getId());
                                cldidSb.append(",");
                                cldnameSb.append(dia.getName());
                                cldnameSb.append(",");
                            }
                            if (cldidSb.length() > 0)
                                cldidSb.setLength(cldidSb.length() - 1);
                            if (cldnameSb.length() > 0)
                                cldnameSb.setLength(cldnameSb.length() - 1);
                        }
                        saveDocOrders(cldnameSb.toString(), cldidSb.toString());
                    }
                }
                finish();
                break;
            case R.id.btn_right:
                // Opens the video/chat menu anchored under the title bar's right button.
                showDialog();
                break;
            case R.id.more:
                //显示菜单栏
                showPop();
                if (pop.isShowing()) {
                    //就关闭PopupWindow
                    pop.dismiss();
                } else {
                    //显示PopupWindow
                    pop.showAsDropDown(view);
                }
                break;
        }
    }

    /**
     * Overflow menu popup. showPop builds a fresh one on each press of the more button.
     */
    PopupWindow pop;

    /**
     * Builds the overflow menu with two actions: opening the group chat screen for the patient's
     * user id, and starting a video call once the permissions are granted. The window is
     * focusable, touchable outside and has an empty background drawable, so touches outside it
     * close it.
     */
    private void showPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_hospital, null);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        //空的背景
        pop.setBackgroundDrawable(new BitmapDrawable());
        //外部可点击
        pop.setOutsideTouchable(true);
        //可获取焦点
        pop.setFocusable(true);

        TextView textView1 = (TextView) view.findViewById(R.id.tv_ewm);
        TextView textView2 = (TextView) view.findViewById(R.id.tv_phone);

        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // infoBean must already be set, which happens only after the visit request has
                // succeeded.
                bundle.putString("userId", infoBean.getUserId());
                launchActivity(GroupChartActivity.class, bundle);
                pop.dismiss();
            }
        });

        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call starts only when the library reports all four permissions granted. A
                // denial opens the dialog that leads to the app's settings page.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(WeinXinChuFangActivity.this, new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        RongCallKit.startSingleCall(WeinXinChuFangActivity.this, pationtId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                        // Tells the server the doctor called the patient for this visit. Both
                        // callbacks are empty.
                        remindDocCalledPationt();
                    }

                    @Override
                    public void onDenied(String permission) {
                        PermissionsDialog("视频相关权限被拒绝，无法正常使用此功能，请到权限管理界面开启此权限");
                    }
                });

                pop.dismiss();
            }
        });

    }

    /**
     * Passes permission results to PermissionsManager so the pending PermissionsResultAction
     * fires. Below Android M, permissions are granted at install, so nothing is forwarded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d("chen", "onRequestPermissionsResult: " + "requestCode=" + requestCode + "permissions.size=" + permissions.length + "grantResults.size=" + grantResults.length);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        }

    }

    /**
     * Inflates the three pages, sets up the pager and tab bar, and binds every page's widgets. The
     * pager listener is added last, so selection callbacks never run before the widgets and
     * adapters they use exist.
     */
    private void viewChanage() {
        listViews = new ArrayList<>();
        //生成TabLayout标签导航
        LayoutInflater mInflater = getLayoutInflater();
        ddoView = mInflater.inflate(R.layout.fragment_weixin_docorders, null);
        DpView = mInflater.inflate(R.layout.fragment_diag_prescription, null);
        dcView = mInflater.inflate(R.layout.fragment_diag_checks, null);
        listViews.add(ddoView);
        listViews.add(dcView);
        listViews.add(DpView);
        list_title = new ArrayList<>();
        list_title.add("医嘱");
        list_title.add("检验检查");
        list_title.add("处方");

        mainTab.setTabMode(TabLayout.MODE_FIXED);
        mainTab.addTab(mainTab.newTab().setText(list_title.get(0)));
        mainTab.addTab(mainTab.newTab().setText(list_title.get(2)));
        mainTab.addTab(mainTab.newTab().setText(list_title.get(1)));
        viewAdapter = new PagerViewAdapter(WeinXinChuFangActivity.this, listViews, list_title);
        mVpager.setAdapter(viewAdapter);
        mainTab.setupWithViewPager(mVpager);
        // The tab strip is the TabLayout's first child. Its tab views are made unclickable, so
        // tapping a title does not switch page and the step buttons control moving between pages.
        LinearLayout tabStrip = (LinearLayout) mainTab.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            if (tabView != null) {
                tabView.setClickable(false);
            }
        }
        //初始化视图
        initProgressDialog();
        // Each init method binds the widgets of one page and does nothing if that page's view was
        // not inflated.
        initDocOrders();
        initDocPrescription();
        initChecks();
        mVpager.addOnPageChangeListener(this);
    }

    /**
     * Loads the visit record by its id. A parsed record fills the orders page and then triggers a
     * silent online check for the patient. A failure is only logged.
     */
    private void getPersonalInfo() {
        ApiParams apiparams = new ApiParams();
        apiparams.with("token", getToken());
        VolleyUtil.get1((VolleyUtil.buildGetUrl(UrlConfig.URL_GET_DIAGNOYYUE_ID + DiagnoYuyueID, apiparams)), true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // A response arriving after the screen began finishing is ignored.
                if (!isFinishing()) {
                    yuyueDateBean = getGson().fromJson(response, YuyueDateBean.class);
                    if (yuyueDateBean != null) {
                        initPersonalInfo(yuyueDateBean);
                        getPersonalOnlineState(false);
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.d("chen", "onResponse: " + error.getMessage());
            }
        });
    }

    /**
     * Asks the server whether the patient is online, with the token in the URL path and the user
     * id as a query parameter. The body is not read; the only visible effect is a toast for a
     * non-empty reply when needToast is true.
     */
    private void getPersonalOnlineState(boolean needToast) {
        ApiParams apiparams = new ApiParams();
        apiparams.with("userId", pationtId);
        VolleyUtil.get1((VolleyUtil.buildGetUrl(UrlConfig.URL_CHECK_IS_PATIONT_ONLINE + getToken(), apiparams)), true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (!isFinishing()) {
                    if (!TextUtils.isEmpty(response) && needToast) {
                        showToastSHORT("刷新成功");
                    }
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });

    }

    /**
     * 标记医生已经拨打患者电话
     */
    private void remindDocCalledPationt() {
        // The reply is not used; both callbacks are empty.
        ApiParams params = new ApiParams();
        params.with("yyid", DiagnoYuyueID);
        params.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_SET_STATE_REMIND_DOC_CALLED_PATIONT, params), true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });

    }

    /**
     * Copies the visit record into the orders page, overwriting draft or intent text, and stores
     * the patient id. Chosen diagnoses arrive as two comma-joined strings, names and ids, which
     * are split and paired by position. Extra entries on the longer side are dropped: names
     * "A,B,C" with ids "1,2" give A/1 and B/2. If either string is empty the grid is left
     * unchanged.
     */
    private void initPersonalInfo(YuyueDateBean infoBean) {
        this.infoBean = infoBean;
        diagDocdiagnos.setText(infoBean.getCld());//预问诊医生填写的诊断
        diagDeal.setText(infoBean.getPmr());//处置
        pationtId = infoBean.getUserId();
        ArrayList<DiagnoseList> selectedDiagnosedata = new ArrayList<>();
        if (!TextUtils.isEmpty(infoBean.getCldSelected()) && !TextUtils.isEmpty(infoBean.getCldSelectedId())) {
            String[] arrname = infoBean.getCldSelected().split(",");
            String[] arrid = infoBean.getCldSelectedId().split(",");
            for (int k = 0; k < Math.min(arrname.length, arrid.length); k++) {
                DiagnoseList mDiagnoseList = new DiagnoseList();
                mDiagnoseList.setId(arrid[k]);
                mDiagnoseList.setName(arrname[k]);
                selectedDiagnosedata.add(mDiagnoseList);
            }
            allDiagnoseAdapter.setDatas(selectedDiagnosedata);
        }
    }

    /**
     * Saves the visit's orders: the diagnosis text and the diagnoses chosen from the list, ids and
     * names joined with commas as initPersonalInfo reads them back. Orders that equal the loaded
     * visit record are not sent again.
     */
    private void saveDocOrders(String names, String ids) {
        // Skips the request only when a record is loaded and all four values match it. With no
        // record loaded, every call sends.
        if (yuyueDateBean != null && TextUtils.equals(yuyueDateBean.getCld(), diagDocdiagnos.getText().toString())
                && TextUtils.equals(yuyueDateBean.getPmr(), diagDeal.getText().toString())
                && TextUtils.equals(yuyueDateBean.getCldSelected(), names)
                && TextUtils.equals(yuyueDateBean.getCldSelectedId(), ids)) {
            return;
        }
        ApiParams saveord = new ApiParams();
        saveord.with("yyid", DiagnoYuyueID);
        // The chosen-diagnosis fields are sent together, or not at all when both strings are
        // empty, so an empty selection adds neither key.
        if (!TextUtils.isEmpty(names) || !TextUtils.isEmpty(ids)) {
            saveord.with("cldSelectedId", ids);
            saveord.with("cldSelected", names);
        }
        // The same diagnosis text is sent under aic, hpc and cld.
        saveord.with("aic", diagDocdiagnos.getText().toString());
        saveord.with("hpc", diagDocdiagnos.getText().toString());
        saveord.with("cld", diagDocdiagnos.getText().toString());
        // Treatment is left out when empty.
        if (!TextUtils.isEmpty(diagDeal.getText().toString())) {
            saveord.with("pmr", diagDeal.getText().toString());
        }
        saveord.with("token", getToken());
        // The reply is ignored, so a failed save gives no feedback on screen.
        VolleyUtil.post1(UrlConfig.URL_SAVE_DOCTOR_ORDERS, saveord, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
            }
        });
    }

    /*--------------------------医嘱界面-------------------------------------------*/

    private void initDocOrders() {
        if (ddoView != null) {
            /*医生诊断*/
            diagDocdiagnos = (EditText) ddoView.findViewById(R.id.edt_diagnosis);
            /*处置*/
            diagDeal = (EditText) ddoView.findViewById(R.id.edt_deal);
            diagLinBot = (RelativeLayout) ddoView.findViewById(R.id.lin_bottom);
            tvPressTalke = (TextView) ddoView.findViewById(R.id.tv_press_talke);
            diagBtnNextStep = (LinearLayout) ddoView.findViewById(R.id.lin_next);
            diagBtnLastStep = (LinearLayout) ddoView.findViewById(R.id.lin_last);
            // The orders page is the first page, so its back step is hidden.
            diagBtnLastStep.setVisibility(View.GONE);
            flowLayoutWords = (RecyclerView) ddoView.findViewById(R.id.flowLayout_recycler_view);
            searchIc = (ImageView) ddoView.findViewById(R.id.ic_search);
            diagBtnLastStep.setOnClickListener(new myClick(CLICK_SHOW_P0_FORM_P1));
            diagBtnNextStep.setOnClickListener(new myClick(CLICK_SHOW_P2_FORM_P1));
            flowLayoutWords.setHasFixedSize(true); //若item是确定的大小，可通过设置此属性，提高RecyclerView因为Item改变而花费的时间。
            // A staggered grid with three columns, so chips of different sizes pack tightly.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            flowLayoutWords.setLayoutManager(staggeredGridLayoutManager);
            allDiagnoseAdapter = new DiagnoseGridAdapter(this, new ArrayList<DiagnoseList>(), true);
            flowLayoutWords.setAdapter(allDiagnoseAdapter);

            allDiagnoseAdapter.setOnItemClickListener(new DiagnoseGridAdapter.MedicItemClickListener() {
                @Override
                public void onItemSelectClick(View view, int postion) {

                }

                @Override
                public void onItemDelClick(View view, int postion) {
                    // Edits the adapter's own list and hands it back with setDatas to redraw the
                    // grid.
                    ArrayList<DiagnoseList> selectedDiagnoseList = allDiagnoseAdapter.getDatas();
                    selectedDiagnoseList.remove(selectedDiagnoseList.get(postion));
                    allDiagnoseAdapter.setDatas(selectedDiagnoseList);
                }
            });
            // An empty listener still makes the bottom bar clickable, so taps on it are consumed
            // there and do not reach the views behind it.
            diagLinBot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            searchIc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle selectmBund = new Bundle();
                    selectmBund.putParcelableArrayList("select", allDiagnoseAdapter.getDatas());
                    launchActivityForResult(DiagnoseListActivity.class, REQUEST_CODE_SELECT_DIAGNOSE, resultCallBack, selectmBund);
                }
            });
            // The recognizer and its dialog must exist before the touch listener below can start
            // them.
            XunfeiVoice();
            tvPressTalke.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Pressing starts both the recognizer and the dialog; lifting stops listening
                    // and closes the dialog. Returning false leaves the event to the view's normal
                    // handling.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN://手指按下
                            // 开始录音
                            // 显示dialog
                            mIat.startListening(mRecoListener);
                            iatDialog.show();

                            break;
                        case MotionEvent.ACTION_UP:
                            //不再处理音频
                            mIat.stopListening();
                            iatDialog.dismiss();

                            break;
                    }
                    return false;
                }
            });
        }
    }

    //创建音频识别对象
    private void XunfeiVoice() {
        // Creates the dictation engine with Mandarin Chinese settings and the dialog whose
        // listener delivers text to printResult. The dialog reports setup failures through
        // mInitListener.
        mIat = SpeechRecognizer.createRecognizer(WeinXinChuFangActivity.this, null);
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        // 普通话
        mIat.setParameter("accent", "mandarin ");
        mIat.setParameter("asr_ptt", "0");
        //通过使用听写页面，获取听写结果；
        iatDialog = new RecognizerDialog(WeinXinChuFangActivity.this, mInitListener);
        iatDialog.setListener(mRecognizerDialogListener);
    }

    /**
     * 转化语音为文字
     *
     * @param results
     */

    private void printResult(RecognizerResult results, boolean isLast) {
        String text = JsonParser.parseIatResult(results.getResultString());
        // If the JSON can't be parsed, sn stays null and the text is stored under a null key,
        // which LinkedHashMap allows. A repeated sn replaces the earlier text but keeps its
        // original position.
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);
        if (isLast) {
            StringBuffer resultBuffer = new StringBuffer();
            //所有返回数据拼接在一起
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }

            if (diagDocdiagnos.hasFocus()) {
                diagDocdiagnos.append(resultBuffer.toString());
                diagDocdiagnos.setSelection(diagDocdiagnos.length());
            } else if (diagDeal.hasFocus()) {
                diagDeal.append(resultBuffer.toString());
                diagDeal.setSelection(diagDeal.length());
            }
            mIatResults.clear();
        }

    }

    /*--------------------------处方界面-------------------------------*/

    private void initDocPrescription() {
        if (DpView != null) {
            medicRecyclerView = (RecyclerView) DpView.findViewById(R.id.medic_recycler_view);
            lin_completed = (LinearLayout) DpView.findViewById(R.id.lin_completed);
            medicRelModle = (RelativeLayout) DpView.findViewById(R.id.rel_medic_modle);
            medicDelMouldsImg = (CheckBox) DpView.findViewById(R.id.tv_del_medic_moulds);
            medicMoudleRecyclerView = (RecyclerView) DpView.findViewById(R.id.medic_modle_recyclerview);
            medicAdd = (TextView) DpView.findViewById(R.id.btn_add_medic);
            medicSaveMoudle = (TextView) DpView.findViewById(R.id.save_medic_mould);
            medicBtnLastStep = (LinearLayout) DpView.findViewById(R.id.lin_last);
            medicBtnNextStep = (LinearLayout) DpView.findViewById(R.id.lin_next);
            relMedicHandle = (LinearLayout) DpView.findViewById(R.id.rel_medic_handle);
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
            medicBtnNextStep.setVisibility(View.GONE);
            lin_completed.setVisibility(View.VISIBLE);
            lin_completed.setOnClickListener(new myClick(CLICK_SHOW_COMPLET_P4));
            medicSaveMoudle.setOnClickListener(new myClick(CLICK_SAVE_MEDIC_MOUDLE));
            medicAdd.setOnClickListener(new myClick(CLICK_ADD_MORE_MEDICS));
            // Lets the handle bar be dragged sideways only. The offset from the last raw point is
            // clamped to 0..screenWidth horizontally and 0..two thirds of screenHeight vertically,
            // but only left and right are applied. Example: with screenWidth 720, a 200-wide bar
            // at left 500 moved by dx 40 gets right 740, which is clamped to 720 with left 520.
            // Returning false lets the event continue.
            relMedicHandle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 记录触摸点坐标
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // 计算偏移量 加上 View 在父控件的位置即可
                            int dx = (int) event.getRawX() - lastX;
                            int dy = (int) event.getRawY() - lastY;
                            int left = v.getLeft() + dx;
                            int top = v.getTop() + dy;
                            int right = v.getRight() + dx;
                            int bottom = v.getBottom() + dy;
                            if (left < 0) {
                                left = 0;
                                right = left + v.getWidth();
                            }
                            if (right > screenWidth) {
                                right = screenWidth;
                                left = right - v.getWidth();
                            }
                            if (top < 0) {
                                top = 0;
                                bottom = top + v.getHeight();
                            }
                            if (bottom > screenHeight * 2 / 3) {
                                bottom = screenHeight * 2 / 3;
                                top = bottom - v.getHeight();
                            }
                            // 将左右坐标传入并对当前View重新布局，上下保持不变
                            v.layout(left, v.getTop(), right, v.getBottom());
                            //再次记录触摸点坐标
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Runs on each selection of page 2. It sets new layout managers, removes and re-adds the
     * single divider, reuses existing adapters and requests the template page held in
     * MedicMoudPage.
     */
    private void setViewForPrescription() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        medicRecyclerView.setLayoutManager(linearLayoutManager);
        medicRecyclerView.removeItemDecoration(itemDecoration2);
        medicRecyclerView.addItemDecoration(itemDecoration2);
        PrepareMedicListView();
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        medicMoudleRecyclerView.setLayoutManager(linearLayoutManager2);
        PrepareMedicMoudleView();
        LoadMoreMedicMoudle();
    }

    /**
     * Creates the medicine adapter once and attaches a fresh listener on each call. Edit opens the
     * usage editor for that row, whose result comes back in onActivityResult. Minus and plus
     * change the row's total by one. Delete asks first, then removes the row.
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
                Bundle bundle = new Bundle();
                Intent intent = new Intent(WeinXinChuFangActivity.this, UsageActivity.class);
                // The row's bean is put in a bundle stored under the extra intent, the same shape
                // onActivityResult unpacks.
                bundle.putParcelable("drug_data", mMedicListAdapter.getDatas().get(postion));
                intent.putExtra("intent", bundle);
                startActivityForResult(intent, REQUESTCODE);

            }

            @Override
            public void onItemReduceClick(View view, int postion) {
                int num = mMedicListAdapter.getDatas().get(postion).getSelectAllNum();
                ArrayList<MedicBean> mlist = mMedicListAdapter.getDatas();
                MedicBean bean = mlist.get(postion);
                // The list is passed back to setDatas after the change so the adapter redraws the
                // new total.
                bean.setSelectAllNum(--num);
                mMedicListAdapter.setDatas(mlist);
            }

            @Override
            public void onItemPlusClick(View view, int postion) {
                int num = mMedicListAdapter.getDatas().get(postion).getSelectAllNum();
                ArrayList<MedicBean> mlist = mMedicListAdapter.getDatas();
                MedicBean bean = mlist.get(postion);
                bean.setSelectAllNum(++num);
                mMedicListAdapter.setDatas(mlist);
            }

            @Override
            public void onItemDelClick(View view, int postion) {
                if (dialog == null) {
                    dialog = new CustomDialog(WeinXinChuFangActivity.this);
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
                        mlist.remove(mlist.get(postion));
                        mMedicListAdapter.setDatas(mlist);
                    }
                });
            }

        });
    }

    /**
     * Sets up the prescription template strip. Old scroll listeners are cleared before one paging
     * listener is added, so selecting the page again does not stack listeners. A tap either
     * deletes or loads the template, depending on the delete toggle.
     */
    private void PrepareMedicMoudleView() {
        if (MedicMoudleAdapter == null) {
            if (MedicMoudles == null) {
                MedicMoudles = new ArrayList<>();
            }
            MedicMoudleAdapter = new MoudleAdapter(this, MedicMoudles);
            medicMoudleRecyclerView.setAdapter(MedicMoudleAdapter);
        }
        medicMoudleRecyclerView.clearOnScrollListeners();
        medicMoudleRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //newState是当前RecyclerView滑动的状态，其中0代表不滑动
                if (newState == 0 && MedicMoudTotalPage > MedicMoudPage) {
                    //获取加载的最后一个可见视图在适配器的位置。
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    //调用适配器的getItemCount()获取RecyclerView的长度
                    int totalItemCount = manager.getItemCount();
                    //判断界面显示的最后item的position是否等于itemCount总数-1也就是最后一个item的position
                    if (lastVisibleItem == totalItemCount - 1) {
                        //加载更多
                        MedicMoudPage++;
                        LoadMoreMedicMoudle();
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
            public void onItemClick(View view, final int postion) {
                // Captured when tapped, so the prompt names the template the user actually tapped.
                final MedicMoudleList medicMoudle = MedicMoudleAdapter.getDatas().get(postion);
                //删除模板还是加载模板
                if (medicDelMouldsImg.isChecked()) {
                    if (dialog == null) {
                        dialog = new CustomDialog(WeinXinChuFangActivity.this);
                    }
                    dialog.show();
                    dialog.setTitle("删除确认");
                    dialog.setSub("是否删除" + medicMoudle.getTempName() + "?");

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
                            // The template is removed from the strip first, then deleted on the
                            // server by its id. The server's reply is not checked.
                            List<MedicMoudleList> mlist = MedicMoudleAdapter.getDatas();
                            MedicMoudleList delm = mlist.get(postion);
                            mlist.remove(delm);
                            MedicMoudleAdapter.setDatas(mlist);
                            delDiagnosisMoudle(delm.getTmpid());
                        }
                    });
                } else {
                    // Loading replaces the whole medicine list, so confirmation is asked only when
                    // the list already has rows. With an empty list the template loads at once.
                    if (mMedicListAdapter.getDatas().size() > 0) {
                        if (dialog == null) {
                            dialog = new CustomDialog(WeinXinChuFangActivity.this);
                        }
                        dialog.show();
                        dialog.setTitle("加载处方模板");
                        dialog.setSub("如果加载" + "'" + medicMoudle.getTempName() + "'" + ",现有的药品列表将会被替换?");
                        dialog.setOnLeftClickListener("取消", new CustomDialog.MyOnClickListener() {
                            @Override
                            public void Onclick(int v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnRightClickListener("加载", new CustomDialog.MyOnClickListener() {
                            @Override
                            public void Onclick(int v) {
                                //加载处方模板
                                dialog.dismiss();
                                getMedicMoudleDetail(MedicMoudleAdapter.getDatas().get(postion).getTmpid());
                            }
                        });
                    } else {
                        getMedicMoudleDetail(MedicMoudleAdapter.getDatas().get(postion).getTmpid());
                    }
                }

            }
        });
    }

    /**
     * Requests one page of 20 prescription templates for the doctor's hospital. Page 1 replaces
     * the strip and later pages append. An empty response or a missing list changes nothing,
     * including the total page count.
     */
    private void LoadMoreMedicMoudle() {
        ApiParams mmoudleparams = new ApiParams();
        mmoudleparams.with("pageNo", MedicMoudPage);
        mmoudleparams.with("pageSize", 20);
        mmoudleparams.with("token", getToken());
        mmoudleparams.with("hospitalId",docinfo.data.hospitalId);
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_PRESCRIPTION_MOUDLES_LIST, mmoudleparams), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (!isFinishing()) {
                    if (!TextUtils.isEmpty(response)) {
                        MedicMoudleListReault reault = getGson().fromJson(response, MedicMoudleListReault.class);
                        if (reault != null) {
                            if (reault.list != null) {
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

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    /**
     * Posts the current medicine list as a named template using indexed form fields, then reloads
     * templates from page 1. Id fields are sent only when they are non-empty and not the literal
     * text null, so a row whose usageId is "null" gets no recipeMedicineTemps[i].usageId entry.
     */
    private void saveMedicMoudle(final String moudlename) {
        List<MedicBean> medicmtlist = mMedicListAdapter.getDatas();
        if (medicmtlist.size() == 0) {
            showToastSHORT("无需要保存的信息");
        } else {
            ApiParams smmpara = new ApiParams();
            smmpara.with("token", getToken());
            if (medicmtlist.size() > 0) {
                for (int i = 0; i < medicmtlist.size(); i++) {
                    // The index ties each field to its row: row 0 yields
                    // recipeMedicineTemps[0].days, recipeMedicineTemps[0].quantity and so on.
                    smmpara.with("recipeMedicineTemps[" + i + "].days", mMedicListAdapter.getDatas().get(i).getSelectDays());
                    smmpara.with("recipeMedicineTemps[" + i + "].frequency", mMedicListAdapter.getDatas().get(i).getSelectFrequencysname());

                    smmpara.with("recipeMedicineTemps[" + i + "].usage", mMedicListAdapter.getDatas().get(i).getSelectusage());
                    smmpara.with("recipeMedicineTemps[" + i + "].unitDose", mMedicListAdapter.getDatas().get(i).getSelectdoseUnit());
                    smmpara.with("recipeMedicineTemps[" + i + "].dosage", mMedicListAdapter.getDatas().get(i).getSelectspecNum());
                    smmpara.with("recipeMedicineTemps[" + i + "].quantity", mMedicListAdapter.getDatas().get(i).getSelectAllNum());
                    smmpara.with("recipeMedicineTemps[" + i + "].medicineId", mMedicListAdapter.getDatas().get(i).getMedicineId());
                    smmpara.with("recipeMedicineTemps[" + i + "].docDefined", mMedicListAdapter.getDatas().get(i).getDocDefined());

                    if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getSelectdoseUnitId()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(i).getSelectdoseUnitId()))
                        smmpara.with("recipeMedicineTemps[" + i + "].unitDoseId", mMedicListAdapter.getDatas().get(i).getSelectdoseUnitId());

                    if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getSelectusageId()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(i).getSelectusageId()))
                        smmpara.with("recipeMedicineTemps[" + i + "].usageId", mMedicListAdapter.getDatas().get(i).getSelectusageId());

                    if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getSelectFrequencysId()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(i).getSelectFrequencysId()))
                        smmpara.with("recipeMedicineTemps[" + i + "].frequencyId", mMedicListAdapter.getDatas().get(i).getSelectFrequencysId());

                    if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getDosageFrom()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(i).getDosageFrom()))
                        smmpara.with("recipeMedicineTemps[" + i + "].dosageFrom", mMedicListAdapter.getDatas().get(i).getDosageFrom());

                    if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getDosageFromId()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(i).getDosageFromId()))
                        smmpara.with("recipeMedicineTemps[" + i + "].dosageFromId", mMedicListAdapter.getDatas().get(i).getDosageFromId());
                }
            }
            smmpara.with("tempName", moudlename);
            VolleyUtil.post1(UrlConfig.URL_SAVE_PRESCRIPTION_MOUDLE, smmpara, false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    // Set back to page 1 so the reload replaces the strip and the new template
                    // appears.
                    MedicMoudPage = 1;
                    LoadMoreMedicMoudle();
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {

                }
            });
        }
    }

    /**
     * Fetches a template's medicines and turns each into a MedicBean. Each bean holds the chosen
     * usage values and the medicine's option lists, and the result replaces the whole medicine
     * list. Rows without hospital or public medicine data are skipped, so if every row is skipped
     * the list ends up empty. A template with no rows changes nothing.
     */
    private void getMedicMoudleDetail(String id) {
        ApiParams paramsmd = new ApiParams();
        paramsmd.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_MEDIC_FROM_PRESCRIPTION_MOUDLE + id, paramsmd), true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (!isFinishing()) {
                    MMoudleDetailListResault MoudleReault = getGson().fromJson(response, MMoudleDetailListResault.class);
                    if (MoudleReault != null && MoudleReault.recipeMedicineTemps.size() > 0) {
                        ArrayList<MedicBean> infos = new ArrayList<>();
                        for (MMoudleDetailList detail : MoudleReault.recipeMedicineTemps) {
                            if (detail.hospitalMedicine != null && detail.hospitalMedicine.medicinePublic != null) {
                                MedicBean medicbean = new MedicBean();
                                // The quantity must be an integer string; Integer.parseInt throws
                                // NumberFormatException for anything else.
                                medicbean.setSelectAllNum(Integer.parseInt(detail.getQuantity()));
                                medicbean.setUsage(detail.getUsage());//用法
                                medicbean.setMedicineId(detail.getMedicineId());
                                medicbean.setNewRrual(detail.hospitalMedicine.getNewRural());
                                medicbean.setMedicineName(detail.hospitalMedicine.medicinePublic.getMedicineName());

                                // The hospital's own unit is used; the public catalogue unit
                                // applies only when the hospital's is null.
                                medicbean.setUnit(detail.hospitalMedicine.getUnit() == null ? detail.hospitalMedicine.medicinePublic.getUnit() : detail.hospitalMedicine.getUnit());
                                medicbean.setSpecification(detail.hospitalMedicine.medicinePublic.getSpecification());
                                medicbean.setNormalName(detail.hospitalMedicine.medicinePublic.getNormalName());
                                medicbean.setPrice(detail.hospitalMedicine.getPrice());
                                medicbean.setBase(detail.hospitalMedicine.getBase());
                                medicbean.setSelectdoseUnit(detail.getUnitDose());//克/片
                                medicbean.setSelectFrequencysname(detail.getFrequency());
                                medicbean.setSelectusage(detail.getUsage());
                                medicbean.setSelectDays(detail.getDays());
                                medicbean.setSelectspecNum(detail.getDosage());
                                medicbean.setDocDefined(detail.getDocDefined());

                                medicbean.setSpecUnitId(detail.hospitalMedicine.medicinePublic.getSpecUnitId());
                                medicbean.setDoseUnitIds(detail.hospitalMedicine.medicinePublic.getDoseUnitIds());
                                medicbean.setUsageIds(detail.hospitalMedicine.medicinePublic.getUsageIds());
                                // 选择的用法用量的id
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

            }
        });
    }

    /**
     * Deletes a prescription template on the server by id. The strip has already been updated
     * locally, and the reply is not used.
     */
    private void delDiagnosisMoudle(String id) {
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

    /**
     * Loads the usage rule list into usagearr on every visit to the prescription page. The path
     * ends in a fixed suffix, and no token is sent.
     */
    private void getMedicUsages() {
        VolleyUtil.get1((UrlConfig.URL_DOC_GET_MEDICS_USAGES + "6"), false, new VolleyUtil.HttpCallback() {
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

    /**
     * Loads the prescription already stored for this visit and replaces the medicine list with it.
     * It runs when moving from the checks page to the prescription page. A missing or empty list
     * keeps the current rows.
     */
    private void getPrescriptionByYuyueId() {
        ApiParams paramsPbi = new ApiParams();
        paramsPbi.with("token", getToken());
        VolleyUtil.get3(VolleyUtil.buildGetUrl("https://api.hospital.example:8686/hlwyy-new/api/prescirbing/" + DiagnoYuyueID, paramsPbi), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (!isFinishing()) {
                    WXYaoPingListBean yaoPingListBean = getGson().fromJson(response, WXYaoPingListBean.class);
                    if (yaoPingListBean.getMedicineList() != null) {
                        ArrayList<MedicBean> list = new ArrayList<>();
                        if (yaoPingListBean.getMedicineList().size() > 0) {
                            for (WXYaoPingListBean.MedicineListBean Recipem : yaoPingListBean.getMedicineList()) {
                                MedicBean mbean = new MedicBean();
                                mbean.setUsage(Recipem.getUsage());
                                mbean.setSelectAllNum(Recipem.getQuantity());
                                mbean.setMedicineId(Recipem.getMedicineId());
                                mbean.setNormalName(Recipem.getMedicineName());
                                mbean.setDosageFrom(Recipem.getDosageFrom());
                                mbean.setDosageFromId(Recipem.getDosageFromId());
                                // The response has one unit-dose id and one name, so they fill the
                                // chosen unit, the allowed unit ids and the spec unit alike.
                                mbean.setDoseUnitIds(Recipem.getUnitDoseId());
                                mbean.setSpecUnitId(Recipem.getUnitDoseId());
                                mbean.setSelectdoseUnitId(Recipem.getUnitDoseId());
                                mbean.setSelectdoseUnit(Recipem.getUnitDose());
                                mbean.setSpecUnit(Recipem.getUnitDose());
                                mbean.setSelectusageId(Recipem.getUsageId());
                                mbean.setSelectusage(Recipem.getUsage());
                                mbean.setSelectFrequencysname(Recipem.getFrequency());
                                mbean.setSelectFrequencysId(Recipem.getFrequencyId());
                                mbean.setSelectDays(Recipem.getDays());
                                mbean.setDocDefined(Recipem.getDocDefined());
                                // The quantity also fills specNum as text. The dosage is parsed
                                // only when present, so a blank dosage leaves the bean's default
                                // value. A non-numeric dosage makes Float.parseFloat throw.
                                mbean.setSpecNum(String.valueOf(Recipem.getQuantity()));
                                if (!TextUtils.isEmpty(Recipem.getDosage()))
                                    mbean.setSelectspecNum(Float.parseFloat(Recipem.getDosage()));
                                list.add(mbean);
                            }
                            mMedicListAdapter.setDatas(list);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }
    /*--------------------------检验检查-------------------------------*/

    private void initChecks() {
        if (dcView != null) {
            checkRecyclerView = (RecyclerView) dcView.findViewById(R.id.check_recycler_view);
            checkDelMouldsImg = (CheckBox) dcView.findViewById(R.id.img_del_check_moulds);
            checkMoudleRecyclerView = (RecyclerView) dcView.findViewById(R.id.check_modle_recyclerview);
            checkAdd = (TextView) dcView.findViewById(R.id.btn_add_check);
            checkSaveMoudle = (TextView) dcView.findViewById(R.id.save_check_mould);
            checkBtnLastStep = (LinearLayout) dcView.findViewById(R.id.lin_last);
            checkBtnNextStep = (LinearLayout) dcView.findViewById(R.id.lin_next);
            linCycleHandle = (LinearLayout) dcView.findViewById(R.id.lin_cycle_handle);
            checkBtnNextStep.setOnClickListener(new myClick(CLICK_SHOW_COMPLET_P3));
            checkBtnLastStep.setOnClickListener(new myClick(CLICK_SHOW_P2_FORM_P3));

            checkDelMouldsImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        CheckMoudleAdapterl.setStyle("0");
                        checkDelMouldsImg.setText("取消");
                    } else {
                        CheckMoudleAdapterl.setStyle("1");
                        checkDelMouldsImg.setText("删除");
                    }
                }
            });
            // The same sideways-only drag as the prescription page's handle bar. It shares lastX
            // and lastY with that handler and applies the same clamping to screenWidth and two
            // thirds of screenHeight.
            linCycleHandle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // 记录触摸点坐标
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // 计算偏移量 加上 View 在父控件的位置即可
                            int dx = (int) event.getRawX() - lastX;
                            int dy = (int) event.getRawY() - lastY;
                            int left = view.getLeft() + dx;
                            int top = view.getTop() + dy;
                            int right = view.getRight() + dx;
                            int bottom = view.getBottom() + dy;
                            if (left < 0) {
                                left = 0;
                                right = left + view.getWidth();
                            }
                            if (right > screenWidth) {
                                right = screenWidth;
                                left = right - view.getWidth();
                            }
                            if (top < 0) {
                                top = 0;
                                bottom = top + view.getHeight();
                            }
                            if (bottom > screenHeight * 2 / 3) {
                                bottom = screenHeight * 2 / 3;
                                top = bottom - view.getHeight();
                            }
                            // 将左右坐标传入并对当前View重新布局，上下保持不变
                            view.layout(left, view.getTop(), right, view.getBottom());
                            //再次记录触摸点坐标
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Runs on each selection of page 1. It resets the button listeners, layout managers and
     * divider, reuses existing adapters and requests templates for CheckMoudPage.
     */
    private void setViewForChecks() {
        checkAdd.setOnClickListener(new myClick(CLICK_ADD_MORE_CHECKS));
        checkSaveMoudle.setOnClickListener(new myClick(CLICK_SAVE_CHECK_MOUDLE));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        checkRecyclerView.setLayoutManager(linearLayoutManager);
        checkRecyclerView.removeItemDecoration(itemDecoration2);
        checkRecyclerView.addItemDecoration(itemDecoration2);
        PrepareCheckListView();
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        checkMoudleRecyclerView.setLayoutManager(linearLayoutManager2);
        PrepareChecksMoudleView();
        LoadMoreCheckMoudle();
    }

    /**
     * Creates the tests adapter once and attaches a fresh listener on each call. Delete asks
     * first, then removes the row; edit does nothing.
     */
    private void PrepareCheckListView() {
        if (mChecksListAdapter == null) {
            if (CheckList == null) {
                CheckList = new ArrayList<>();
            }
            mChecksListAdapter = new ChecksListAdapter(this, CheckList);
            checkRecyclerView.setAdapter(mChecksListAdapter);
        }
        mChecksListAdapter.hideDelIcon(false);
        mChecksListAdapter.setOnItemClickListener(new ChecksListAdapter.CheckItemClickListener() {

            @Override
            public void onItemEditClick(View view, int postion) {

            }

            @Override
            public void onItemDelClick(View view, int postion) {
                if (dialog == null) {
                    dialog = new CustomDialog(WeinXinChuFangActivity.this);
                }
                dialog.show();
                dialog.setTitle("删除确认");
                dialog.setSub("是否删除" + mChecksListAdapter.getDatas().get(postion).getExamineName() + "?");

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
                        ArrayList<ChecklistBean> mlist = mChecksListAdapter.getDatas();
                        ChecklistBean delBean = mlist.get(postion);
                        mlist.remove(delBean);
                        mChecksListAdapter.setDatas(mlist);
                    }
                });
            }
        });
    }

    /**
     * Sets up the test template strip. Paging works as for prescription templates, using
     * CheckMoudPage and CheckMoudTotalPage. A tap deletes the template when checkDelMouldsImg is
     * checked and loads it otherwise.
     */
    private void PrepareChecksMoudleView() {
        if (CheckMoudleAdapterl == null) {
            if (CheckMoudles == null) {
                CheckMoudles = new ArrayList<>();
            }
            CheckMoudleAdapterl = new CheckMoudleAdapter(this, CheckMoudles);
            checkMoudleRecyclerView.setAdapter(CheckMoudleAdapterl);
        }
        checkMoudleRecyclerView.clearOnScrollListeners();
        checkMoudleRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //newState是当前RecyclerView滑动的状态，其中0代表不滑动
                if (newState == 0 && CheckMoudTotalPage > CheckMoudPage) {
                    //获取加载的最后一个可见视图在适配器的位置。
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    //调用适配器的getItemCount()获取RecyclerView的长度
                    int totalItemCount = manager.getItemCount();
                    //判断界面显示的最后item的position是否等于itemCount总数-1也就是最后一个item的position
                    if (lastVisibleItem == totalItemCount - 1) {
                        //加载更多
                        CheckMoudPage = CheckMoudPage + 1;
                        LoadMoreCheckMoudle();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        CheckMoudleAdapterl.setOnItemClickListener(new CheckMoudleAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, final int postion) {
                final CheckMoudleList checkMoudle = CheckMoudleAdapterl.getDatas().get(postion);
                if (checkDelMouldsImg.isChecked()) {
                    if (dialog == null) {
                        dialog = new CustomDialog(WeinXinChuFangActivity.this);
                    }
                    dialog.show();
                    dialog.setTitle("删除确认");
                    dialog.setSub("是否删除" + checkMoudle.getTemplateName() + "?");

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
                            List<CheckMoudleList> mlist = CheckMoudleAdapterl.getDatas();
                            CheckMoudleList Moudle = mlist.get(postion);
                            mlist.remove(Moudle);
                            // The server delete is sent before the local redraw. Its success
                            // reloads page 1, which replaces the strip with the server's list.
                            delCheckMoudle(Moudle.getTemplateId());
                            CheckMoudleAdapterl.setDatas(mlist);
                        }
                    });
                } else {
                    // A loaded template replaces the current tests, so confirmation is asked only
                    // when tests already exist.
                    if (mChecksListAdapter.getDatas().size() > 0) {
                        if (dialog == null) {
                            dialog = new CustomDialog(WeinXinChuFangActivity.this);
                        }
                        dialog.show();
                        dialog.setTitle("加载处方模板");
                        dialog.setSub("如果加载" + "'" + checkMoudle.getTemplateName() + "'" + ",现有的药品列表将会被替换?");
                        dialog.setOnLeftClickListener("取消", new CustomDialog.MyOnClickListener() {
                            @Override
                            public void Onclick(int v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnRightClickListener("加载", new CustomDialog.MyOnClickListener() {
                            @Override
                            public void Onclick(int v) {
                                //加载检验检查模板
                                dialog.dismiss();
                                getCheckMoudleDetail(CheckMoudleAdapterl.getDatas().get(postion).getTemplateId());
                            }
                        });
                    } else {
                        getCheckMoudleDetail(CheckMoudleAdapterl.getDatas().get(postion).getTemplateId());
                    }
                }
            }
        });
    }

    /**
     * Requests one page of 20 test templates for the doctor's hospital; pages after 1 append.
     * Whenever parsing yields an object, the total page count and list are read, without a check
     * for an empty body or a closing screen.
     */
    private void LoadMoreCheckMoudle() {
        ApiParams paramsMoudlelist = new ApiParams();
        paramsMoudlelist.with("pageNo", CheckMoudPage);
        paramsMoudlelist.with("pageSize", 20);
        paramsMoudlelist.with("token", getToken());
        paramsMoudlelist.with("hospitalId",docinfo.data.hospitalId);
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_CHECK_MOUDLE_LIST, paramsMoudlelist), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                CheckMoudleListReault MoudleReault = getGson().fromJson(response, CheckMoudleListReault.class);
                if (MoudleReault != null) {
                    CheckMoudTotalPage = MoudleReault.getTotalPages();
                    if (CheckMoudPage > 1) {
                        CheckMoudleAdapterl.addAllData(MoudleReault.list);
                    } else {
                        CheckMoudleAdapterl.setDatas(MoudleReault.list);
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    /**
     * Replaces the test list with the template's tests that have examine data, carrying only their
     * id and name. Other rows are skipped. A template with no rows leaves the list alone.
     */
    private void getCheckMoudleDetail(String id) {
        ApiParams paramsmd = new ApiParams();
        paramsmd.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_CHECK_MOUDLE_DETAIL + id, paramsmd), true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                MoudleDetailListResault MoudleReault = getGson().fromJson(response, MoudleDetailListResault.class);
                if (MoudleReault != null && MoudleReault.list.size() > 0) {
                    ArrayList<ChecklistBean> infos = new ArrayList<>();
                    for (MoudleDetailList detail : MoudleReault.list) {
                        if (detail.examine != null) {
                            ChecklistBean checkbean = new ChecklistBean();
                            checkbean.setExamineId(detail.examine.getExamineId());
                            checkbean.setExamineName(detail.examine.getExamineName());
                            infos.add(checkbean);
                        }
                    }
                    mChecksListAdapter.setDatas(infos);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    /**
     * Posts the tests' ids as list[0].examineId, list[1].examineId and so on, along with the
     * template name and hospital id. ext1 is set to 1 only when isNeedOverride is true; the only
     * call shown passes false. On success it reloads template page 1 and shows a toast.
     */
    private void saveCheckSaveMoudle(String templateName, boolean isNeedOverride) {
        List<ChecklistBean> saveCheckTempList = mChecksListAdapter.getDatas();
        if (saveCheckTempList.size() == 0) {
            showToastSHORT("无数据可供保存");
        } else {
            ApiParams paramssaveMoudle = new ApiParams();
            paramssaveMoudle.with("token", getToken());
            for (int i = 0; i < saveCheckTempList.size(); i++) {
                paramssaveMoudle.with(("list[" + i + "].examineId"), saveCheckTempList.get(i).getExamineId());
            }
            if (isNeedOverride) {
                paramssaveMoudle.with("ext1", "1");
            }
            paramssaveMoudle.with("templateName", templateName);
            paramssaveMoudle.with("hospitalId",docinfo.data.hospitalId);
            VolleyUtil.post1(UrlConfig.URL_SAVE_CHECK_MOUDLE, paramssaveMoudle, true, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (!isFinishing()) {
                        CheckMoudPage = 1;
                        LoadMoreCheckMoudle();
                        showToastSHORT("保存成功");
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    Log.d("chen", "onErrorResponse: " + error.getMessage());
                }
            });
        }
    }

    /**
     * Loads up to 100 tests already stored for this visit, marks each as selected and replaces the
     * test list. It runs right after the pager is moved to page 1, whose selection callback
     * creates the tests adapter.
     */
    private void QueryCheckListByYuyueId() {
        ApiParams QueryParams = new ApiParams();
        QueryParams.with("token", getToken());
        QueryParams.with("yyid", DiagnoYuyueID);
        QueryParams.with("page_index", 1);
        QueryParams.with("page_size", 100);
        VolleyUtil.get3(VolleyUtil.buildGetUrl("https://api.hospital.example:8686/hlwyy-new/api/inspection", QueryParams), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (!isFinishing()) {
                    if (!TextUtils.isEmpty(response)) {
                        List<WXJianChaListBean> CheckList = getGson().fromJson(response, new TypeToken<List<WXJianChaListBean>>() {
                        }.getType());
                        // A non-null array replaces the list even when it is empty.
                        if (CheckList != null) {
                            ArrayList<ChecklistBean> infos = new ArrayList<>();
                            for (WXJianChaListBean yyb : CheckList) {
                                ChecklistBean bean = new ChecklistBean();
                                bean.setExamineName(yyb.getExamineName());
                                bean.setExamineId(yyb.getExamineId());
                                bean.isSelected = "1";
                                infos.add(bean);
                            }
                            mChecksListAdapter.setDatas(infos);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    /**
     * Deletes a test template by id. Success reloads from page 1, so the strip matches the server.
     */
    private void delCheckMoudle(String moudleId) {
        ApiParams params = new ApiParams();
        params.with("templateId", moudleId);
        params.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_CHECK_MOUDLE_DELETE, params), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (!isFinishing()) {
                    CheckMoudPage = 1;
                    LoadMoreCheckMoudle();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    /*--------------------------提示框---------------------*/

    /**
     * 点击保存保存为模板
     */
    private void showDialog(final String type) {
        SimpleEditDialog mdialog = new SimpleEditDialog(this, R.style.AlertDialogCustom).setTitle(
                "存为模板");
        mdialog.setOnClickAlertListener(new SimpleEditDialog.OnClickEditDialogListener() {
            @Override
            public void cancle(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void enter(AlertDialog dialog, String edtstr1) {
                if (TextUtils.equals("check", type)) {
                    //检查检验
                    saveCheckSaveMoudle(edtstr1, false);
                } else {
                    //处方
                    saveMedicMoudle(edtstr1);
                }
                dialog.dismiss();
            }
        });
        mdialog.setView(new EditText(this));
        mdialog.show();
    }

    /**
     * 保存为处方
     *
     * @param checkCount 检查检验个数
     * @param medicCount 药品个数
     */
    private void saveChuFang(int checkCount, int medicCount) {
        if (checkCount == 0 && medicCount == 0) {
            showToast("检验检查或药品不能都为空");
        } else {
            logDialog.show();
            JSONObject object = new JSONObject();
            try {
                object.put("diagnose", diagDocdiagnos.getText().toString());
                object.put("treatment", diagDeal.getText().toString());
                //获取token
                object.put("token", getToken());
                //检查检验传入数目不为零，也就是每个项目中应该是需要带数据进去的；
                if (checkCount != 0) {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < checkCount; i++) {
                        JSONObject object1 = new JSONObject();
                        object1.put("examineId", mChecksListAdapter.getDatas().get(i).getExamineId());
                        array.put(object1);
                    }
                    object.put("inspectionList", array);
                }
                //药品；
                if (medicCount != 0) {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < medicCount; i++) {
                        JSONObject object1 = new JSONObject();
                        object1.put("medicineId", mMedicListAdapter.getDatas().get(i).getMedicineId());
                        object1.put("quantity", mMedicListAdapter.getDatas().get(i).getSelectAllNum());
                        object1.put("days", mMedicListAdapter.getDatas().get(i).getSelectDays());
                        object1.put("docDefined", mMedicListAdapter.getDatas().get(i).getDocDefined());
                        object1.put("dosage", mMedicListAdapter.getDatas().get(i).getSelectspecNum());
                        object1.put("dosageFrom", mMedicListAdapter.getDatas().get(i).getDosageFrom());
                        object1.put("dosageFromId", mMedicListAdapter.getDatas().get(i).getDosageFromId());
                        object1.put("frequency", mMedicListAdapter.getDatas().get(i).getSelectFrequencysname());
                        //选择的服药频次id;
                        object1.put("frequencyId", mMedicListAdapter.getDatas().get(i).getSelectFrequencysId());
                        // 服药规格单位，例如 克/片/g
                        object1.put("unitDose", mMedicListAdapter.getDatas().get(i).getSelectdoseUnit());
                        //选择的服药规格单位id；
                        object1.put("unitDoseId", mMedicListAdapter.getDatas().get(i).getSelectdoseUnitId());
                        object1.put("usage", mMedicListAdapter.getDatas().get(i).getSelectusage());
                        object1.put("usageId", mMedicListAdapter.getDatas().get(i).getSelectusageId());
                        object1.put("medicineName", mMedicListAdapter.getDatas().get(i).getMedicineName());

                        array.put(object1);
                    }
                    object.put("medicineList", array);
                }
                if (checkCount == 0) {
                    JSONArray array = new JSONArray();
                    object.put("inspectionList", array);
                }
                if (medicCount == 0) {
                    JSONArray array = new JSONArray();
                    object.put("medicineList", array);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // On success the fields are cleared before the main screen opens. The onPause that
            // follows stores empty drafts, so the next open of this id falls back to the intent
            // text.
            VolleyUtil.postBody(("https://api.hospital.example:8686/hlwyy-new/api/graphic_inquiry/" + mId + "/action/prescribe"), object, true, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (logDialog != null) {
                        diagDocdiagnos.setText("");
                        diagDeal.setText("");
                        logDialog.dismiss();
                        launchActivity(MainActivity.class);
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    // An error closes the loading dialog and keeps the screen, so the doctor can
                    // submit again.
                    if (logDialog != null) {
                        logDialog.dismiss();
                        showToast("服务器异常");
                    }
                }
            });
        }
    }

    NoticeDialog onekeydialog;

    /**
     * 提示的确定按钮；
     */
    private void showOneKeyDialog(String Message) {
        onekeydialog = new NoticeDialog(this).setTitle("温馨提示").setMessage(Message);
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

    /**
     * After a permission denial, offers to open this app's page in system settings. From API 9 it
     * uses the application-details settings action with the package URI. The older branch
     * addresses the settings app's detail screen by class name.
     */
    private void PermissionsDialog(String msg) {
        Permissionsdialog = new CustomDialog(this);
        Permissionsdialog.show();
        Permissionsdialog.setTitle("温馨提示");
        Permissionsdialog.setSub(msg);

        Permissionsdialog.setOnLeftClickListener("取消", new CustomDialog.MyOnClickListener() {
            @Override
            public void Onclick(int v) {
                Permissionsdialog.dismiss();
            }
        });
        Permissionsdialog.setOnRightClickListener("确认", new CustomDialog.MyOnClickListener() {
            @Override
            public void Onclick(int v) {
                Permissionsdialog.dismiss();
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= 9) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(localIntent);
            }
        });

    }

    /*-------------------------------popwindow-----------------------------*/

    /**
     * 联系患者的dialog
     */
    private void showDialog() {
        if (selectPop == null) {
            ArrayList<String> dd = new ArrayList<>();
            dd.add("视频");
            dd.add("聊天");
            selectPop = new SelectCirclePopWindow(this, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(WeinXinChuFangActivity.this, new String[]{
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                RongCallKit.startSingleCall(WeinXinChuFangActivity.this, pationtId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                                remindDocCalledPationt();
                            }

                            @Override
                            public void onDenied(String permission) {
                                PermissionsDialog("视频相关权限被拒绝，无法正常使用此功能，请到权限管理界面开启此权限");
                            }
                        });
                    } else {
                        String url;
                        // The avatar URL is used only when it starts with http; otherwise a fixed
                        // image address is used.
                        if (!TextUtils.isEmpty(patientHeadUrl) && patientHeadUrl.startsWith("http")) {
                            url = patientHeadUrl;
                        } else {
                            url = "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=413188377,2923295763&fm=26&gp=0.jpg";
                        }
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(pationtId, infoBean.getUserName(), Uri.parse(url)));
                        RongIM.getInstance().startConversation(WeinXinChuFangActivity.this, Conversation.ConversationType.PRIVATE, pationtId, infoBean.getUserName());
                    }
                    selectPop.dismiss();
                }
            }, dd);
        }
        selectPop.showAsDropDown(btnRight);
    }

    /**
     * 初始化进度dialog
     */
    private void initProgressDialog() {
        logDialog = new Dialog(WeinXinChuFangActivity.this, R.style.dialog);
        logDialog.setContentView(R.layout.dialog_loading_layout);
        logDialog.setCancelable(true);
        logDialog.setCanceledOnTouchOutside(false);
    }
    /*-------------------------------myclick-----------------------------*/

    public class myClick implements View.OnClickListener {
        private int titleId;

        public myClick(int id) {
            titleId = id;
        }

        @Override
        public void onClick(View v) {
            switch (titleId) {
                case CLICK_SHOW_P1_FORM_P0:
                    mVpager.setCurrentItem(0);
                    break;
                case CLICK_SHOW_P0_FORM_P1:
                    // Hides the keyboard before leaving the orders page, if any view has focus.
                    if (getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(WeinXinChuFangActivity.this.getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Leaving the orders page needs diagnosis text or at least one chosen
                    // diagnosis. With neither, a toast shows and nothing else happens.
                    String diagnoseText = diagDocdiagnos.getText().toString();
                    if (TextUtils.isEmpty(diagnoseText)) {
                        if (allDiagnoseAdapter.getDatas().size() == 0) {
                            showToastSHORT("请填写初步诊断结果");
                            break;
                        }
                    }
                    // Builds the same comma-joined ids and names as the back button, with no
                    // trailing comma, and saves the orders before moving.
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
                        if (cldidSb.length() > 0)
                            cldidSb.setLength(cldidSb.length() - 1);
                        if (cldnameSb.length() > 0)
                            cldnameSb.setLength(cldnameSb.length() - 1);
                    }
                    saveDocOrders(cldnameSb.toString(), cldidSb.toString());
                    mVpager.setCurrentItem(0);
                    break;
                case CLICK_SHOW_P2_FORM_P1:
                    if (getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(WeinXinChuFangActivity.this.getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    String diagnoseText1 = diagDocdiagnos.getText().toString();
                    if (TextUtils.isEmpty(diagnoseText1)) {
                        if (allDiagnoseAdapter.getDatas().size() == 0) {
                            showToastSHORT("请填写初步诊断结果");
                            break;
                        }
                    }
                    ArrayList<DiagnoseList> selectedDiagnoseList1 = allDiagnoseAdapter.getDatas();
                    StringBuilder cldidSb1 = new StringBuilder();
                    StringBuilder cldnameSb1 = new StringBuilder();
                    if (selectedDiagnoseList1.size() > 0) {
                        for (DiagnoseList dia : selectedDiagnoseList1) {
                            cldidSb1.append(dia.getId());
                            cldidSb1.append(",");
                            cldnameSb1.append(dia.getName());
                            cldnameSb1.append(",");
                        }
                        if (cldidSb1.length() > 0)
                            cldidSb1.setLength(cldidSb1.length() - 1);
                        if (cldnameSb1.length() > 0)
                            cldnameSb1.setLength(cldnameSb1.length() - 1);
                    }
                    saveDocOrders(cldnameSb1.toString(), cldidSb1.toString());
                    mVpager.setCurrentItem(1);
                    // After saving orders and moving to checks, loads the tests stored for this
                    // visit into the list.
                    QueryCheckListByYuyueId();
                    break;
                case CLICK_SHOW_P2_FORM_P3:
                    // Back from the checks page goes to the orders page.
                    mVpager.setCurrentItem(0);
                    break;
                case CLICK_SHOW_P1_FORM_P2:
                    // Back from the prescription page. An empty medicine list goes straight to
                    // checks. Otherwise every medicine needs a non-zero total and the profile a
                    // non-empty ext1; if ext1 is empty a notice dialog shows and the page stays.
                    if (mMedicListAdapter.getDatas().size() == 0) {
                        mVpager.setCurrentItem(1);
                        break;
                    } else {
                        for (MedicBean bean : mMedicListAdapter.getDatas()) {
                            if (bean.getSelectAllNum() == 0) {
                                showToastSHORT("尚未完善药品的用法用量");
                                return;
                            }
                        }
                        if (TextUtils.isEmpty(docinfo.data.ext1)) {
                            LoginJoinDialogFragment joindialog = LoginJoinDialogFragment.newInstance(WeinXinChuFangActivity.this);
                            joindialog.setNoticeTv("尚未同步网签信息，无权限开具处方，请联系健康四川客服开通服务");
                            joindialog.show();
                        } else {
                            mVpager.setCurrentItem(1);
                        }
                    }
                    break;
                case CLICK_SHOW_COMPLET_P3:
                    // Forward from checks shows the prescription page, whose selection sets up its
                    // views, and loads the visit's stored prescription.
                    mVpager.setCurrentItem(2);
                    getPrescriptionByYuyueId();
                    break;
                case CLICK_SHOW_COMPLET_P4:
                    // Submit. Every medicine needs a non-zero total and the profile a non-empty
                    // ext1, then both list sizes go to saveChuFang. An empty medicine list passes
                    // the loop, and saveChuFang rejects only the case where both lists are empty.
                    for (MedicBean bean : mMedicListAdapter.getDatas()) {
                        if (bean.getSelectAllNum() == 0) {
                            showToastSHORT("尚未完善药品的用法用量");
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(docinfo.data.ext1)) {
                        LoginJoinDialogFragment joindialog = LoginJoinDialogFragment.newInstance(WeinXinChuFangActivity.this);
                        joindialog.setNoticeTv("尚未同步网签信息，无权限开具处方，请联系健康四川客服开通");
                        joindialog.show();
                    } else {
                        saveChuFang(mChecksListAdapter.getDatas().size(), mMedicListAdapter.getDatas().size());
                    }
                    break;
                case CLICK_SAVE_MEDIC_MOUDLE:
                    // Saving a template needs at least one medicine, all with non-zero totals,
                    // before the name prompt opens.
                    if (mMedicListAdapter.getDatas().size() == 0) {
                        showToastSHORT("无需要保存的信息");
                        break;
                    } else {
                        for (MedicBean bean : mMedicListAdapter.getDatas()) {
                            if (bean.getSelectAllNum() == 0) {
                                showToastSHORT("尚未完善药品的用法用量");
                                return;
                            }
                        }
                        showDialog("medic");

                    }
                    break;
                case CLICK_ADD_MORE_MEDICS:
                    // The current medicines go to the picker as its starting selection. A
                    // non-empty result replaces the list through resultCallBack.
                    Bundle selectmBund = new Bundle();
                    selectmBund.putParcelableArrayList("select", mMedicListAdapter.getDatas());
                    launchActivityForResult(MedicinalSelectActivity.class, REQUEST_CODE_SELECT_MEDIC, resultCallBack, selectmBund);
                    break;
                case CLICK_SAVE_CHECK_MOUDLE:
                    // Saving a test template needs at least one test before the name prompt opens.
                    if (mChecksListAdapter.getDatas().size() == 0) {
                        showToastSHORT("无需要保存的信息");
                        break;
                    }
                    showDialog("check");
                    break;
                case CLICK_ADD_MORE_CHECKS:
                    Bundle selectBund = new Bundle();
                    selectBund.putParcelableArrayList("select", mChecksListAdapter.getDatas());
                    launchActivityForResult(CheckSelectActivity.class, REQUEST_CODE_SELECT_CHECK, resultCallBack, selectBund);

                    break;
                case CLICK_REFRESH_ONLINESTATE:
                    // Refreshes the patient's online state and shows a toast when the reply is
                    // non-empty.
                    getPersonalOnlineState(true);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE:
                // When no data comes back, nothing changes.
                if (data != null) {
                    Bundle b = data.getBundleExtra("intent");
                    MedicBean mMedicBean = b.getParcelable("drug_data");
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
                            templist.get(i).setDocDefined(mMedicBean.getDocDefined());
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

    @Override
    protected void onPause() {
        super.onPause();
        SPHelper.putString("H5_DOCTOR_ORDER", diagDocdiagnos.getText().toString());
        SPHelper.putString("H5_CF_BZ", diagDeal.getText().toString());
        SPHelper.putString("H5_DRAFT_ID", mId);
    }
}
