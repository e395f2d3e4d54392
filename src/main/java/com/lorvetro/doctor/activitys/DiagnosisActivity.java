/*
 * Runs the doctor's diagnosis workflow for one appointment as a three-page ViewPager: orders
 * (diagnosis text, treatment note and picked diagnoses), tests, and prescription. initWeight reads
 * the appointment id from the Intent, builds the pages and their widgets, then fetches the
 * appointment and fills the orders page, preferring drafts saved locally in onPause. Step buttons
 * route through myClick, which validates, posts the current page's data to the server and moves
 * the pager. onPageSelected sets up the tests or prescription page, with its paged template list,
 * each time that page becomes current. Picker screens return through resultCallBack or
 * onActivityResult, and the title-bar buttons open a video call, a chat or a more-menu.
 */
package com.lorvetro.doctor.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
import com.lorvetro.doctor.adapter.CheckMoudleAdapter;
import com.lorvetro.doctor.adapter.ChecksListAdapter;
import com.lorvetro.doctor.adapter.DiagFragmentAdapter;
import com.lorvetro.doctor.adapter.DiagnoseGridAdapter;
import com.lorvetro.doctor.adapter.MedicListAdapter;
import com.lorvetro.doctor.adapter.MoudleAdapter;
import com.lorvetro.doctor.adapter.PagerViewAdapter;
import com.lorvetro.doctor.adapter.ReleasePicGridAdapter;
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
import com.lorvetro.doctor.bean.RecipeMedicines;
import com.lorvetro.doctor.bean.YYCheckListBean;
import com.lorvetro.doctor.bean.YYMedicListBean;
import com.lorvetro.doctor.bean.YuyueDateBean;
import com.lorvetro.doctor.fragments.DiagChecksFragment;
import com.lorvetro.doctor.fragments.DiagDocOrdersFragment;
import com.lorvetro.doctor.fragments.DiagPersonalInfFragment;
import com.lorvetro.doctor.fragments.DiagPrescriptionFragment;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 诊断模块
 */

public class DiagnosisActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * mainTab is linked to mVpager in viewChanage, so it follows the pager position that the step
     * buttons set.
     */
    @BindView(R.id.main_tab)
    TabLayout mainTab;
    @BindView(R.id.m_vpager)
    ViewPager mVpager;
    @BindView(R.id.more)
    ImageButton more;

    /**
     * The three inflated page views in pager order: orders, tests, prescription. Positions 0, 1
     * and 2 in this list are the values that onPageSelected and every setCurrentItem call in this
     * class rely on.
     */
    private List<View> listViews; // Tab页面列表
    /**
     * Tab titles kept in the same index order as listViews; both lists are handed together to
     * PagerViewAdapter.
     */
    private List<String> list_title;                // list容器用于保存标题
    private PagerViewAdapter viewAdapter;
    private DiagFragmentAdapter fAdapter;

    private DiagPersonalInfFragment dpFragment;    //诊断模块个人信息对象
    private DiagChecksFragment dcFragment;        //诊断模块检验检查对象
    private DiagDocOrdersFragment ddoFragment;    //诊断模块医忠对象
    private DiagPrescriptionFragment DpFragment;  //诊断模块处方信息对象
    private List<Fragment> list_fragment;

    private DividerDecoration itemDecoration;
    private DividerDecoration itemDecoration2;
    private ReleasePicGridAdapter mGridAdapter;

    /**
     * Step codes that myClick switches on. Each is a compile-time constant so it can serve as a
     * case label; the chain works out to 1, 10, 12, 21, 23, 32, 33 and 44, all distinct, which is
     * the only property the switch needs.
     */
    private final int CLICK_SHOW_P1_FORM_P0 = 1;
    private final int CLICK_SHOW_P0_FORM_P1 = CLICK_SHOW_P1_FORM_P0 * 10;

    private final int CLICK_SHOW_P2_FORM_P1 = CLICK_SHOW_P0_FORM_P1 + 2;
    private final int CLICK_SHOW_P1_FORM_P2 = CLICK_SHOW_P2_FORM_P1 + 9;

    private final int CLICK_SHOW_P3_FORM_P2 = CLICK_SHOW_P1_FORM_P2 + 2;
    private final int CLICK_SHOW_P2_FORM_P3 = CLICK_SHOW_P3_FORM_P2 + 9;

    private final int CLICK_SHOW_COMPLET_P3 = CLICK_SHOW_P2_FORM_P3 + 1;
    private final int CLICK_SHOW_COMPLET_P4 = CLICK_SHOW_COMPLET_P3 + 11;

    private TextView tvPressTalke;            //按住说话
    private RelativeLayout diagLinBot;        //按住说话布局
    private ImageView searchIc;                //搜索图标

    private LinearLayout checkBtnLastStep;            //上一步按钮
    private LinearLayout checkBtnNextStep;            //下一步按钮
    private LinearLayout checkBtnCompleStep;        //检验检查完成按钮

    private LinearLayout diagBtnLastStep;            //个人信息上一步按钮，此视图隐藏
    private LinearLayout diagBtnNextStep;            //个人信息下一步按钮
    private LinearLayout lin_completed;            //完成诊断按钮

    /**
     * Draggable floating handles on the tests and prescription pages; both drag handlers read and
     * write the shared lastX and lastY.
     */
    private LinearLayout linCycleHandle;    //诊断悬浮
    private LinearLayout relMedicHandle;    //诊断悬浮

    /**
     * Further myClick codes continuing from 44, giving 50, 51, 52, 53, 54 and 55, again distinct
     * from every step code above.
     */
    private final int CLICK_SAVE_MEDIC_MOUDLE = CLICK_SHOW_COMPLET_P4 + 6;        //保存处方模板
    private final int CLICK_ADD_MORE_MEDICS = CLICK_SAVE_MEDIC_MOUDLE + 1;        //添加更多处方
    private final int CLICK_SAVE_CHECK_MOUDLE = CLICK_ADD_MORE_MEDICS + 1;    //保存检查检验模板
    private final int CLICK_ADD_MORE_CHECKS = CLICK_SAVE_CHECK_MOUDLE + 1;        //添加更多组合检查
    private final int CLICK_SEND_MSG_NITICE = CLICK_ADD_MORE_CHECKS + 1;    //发送站内信通知
    private final int CLICK_REFRESH_ONLINESTATE = CLICK_SEND_MSG_NITICE + 1;        //刷新在线状态

    private RecyclerView medicRecyclerView;        //药品列表控件
    private MedicAdditionalDialog mUsageDialog; //药品批量用法用量编辑窗口
    private MedicListAdapter mMedicListAdapter; //药品列表适配器
    /**
     * Backing list handed to MedicListAdapter when the adapter is first built; all later reads and
     * writes go through the adapter's getDatas and setDatas.
     */
    private ArrayList<MedicBean> MedicList;        //药品列表数据源
    private InputMethodManager imm;
    private RelativeLayout medicRelModle;    //药品处方模板父控件（默认隐藏）
    private RecyclerView medicMoudleRecyclerView;    //药品处方模板recycler控件
    private MoudleAdapter MedicMoudleAdapter;        //药品处方模板适配器
    private ArrayList<MedicMoudleList> MedicMoudles;    //药品处方模板数据源
    private TextView medicAdd;                        //药品处方模板添加选项
    private TextView medicSaveMoudle;                //药品处方模板保存选项
    /**
     * Rebuilt on every showOneKeyDialog call, which saveRecipes uses to report medicines that are
     * short of stock.
     */
    NoticeDialog onekeydialog;    //对话框
    private CheckBox medicDelMouldsImg;    //删除药品处方模板图标

    /**
     * Current page of each paged template list, starting at 1. Scrolling to the end increments it
     * before a load; saving or deleting a template resets it to 1 so that the next load replaces
     * the list instead of appending to it.
     */
    private int MedicMoudPage = 1;
    private int CheckMoudPage = 1;

    /**
     * Total pages reported by the last template-list reply; scrolling stops requesting more once
     * the current page reaches this value.
     */
    private int MedicMoudTotalPage = 1;
    private int CheckMoudTotalPage = 1;
    private RecyclerView checkRecyclerView;        //检验检查列表控件
    private RelativeLayout checkRelModle;    //检验检查模板父控件（默认隐藏）
    private ArrayList<ChecklistBean> CheckList;    //检验检查清单
    private ChecksListAdapter mChecksListAdapter; //检验检查列表适配器
    private CheckBox checkDelMouldsImg;            //删除检验检查模板图标
    private RecyclerView checkMoudleRecyclerView;    //检验检查模板recycler控件
    private CheckMoudleAdapter CheckMoudleAdapterl;        //检验检查模板适配器
    private ArrayList<CheckMoudleList> CheckMoudles;    //检验检查模板数据源
    private TextView checkAdd;
    private TextView checkSaveMoudle;

    private RecyclerView flowLayoutWords;        //已选择诊断适配器控件
    private DiagnoseGridAdapter allDiagnoseAdapter;    //已选择诊断适配器

    /**
     * Speech recognizer created in XunfeiVoice and driven by the press-to-talk touch handler.
     */
    private SpeechRecognizer mIat;

    /**
     * Avatar address from the Intent extra userAvatarUrl; the chat action uses it only when it
     * starts with http.
     */
    private String patientHeadUrl;
    /**
     * Appointment data stored by initPersonalInfo. It is null until the appointment reply has
     * arrived, and the chat and group-chart actions read the patient's id and name from it.
     */
    private YuyueDateBean infoBean;
    /**
     * Appointment id from the Intent extra yuyueId. It keys every request in this class and the
     * local drafts written in onPause; initWeight overwrites the empty default, with null if the
     * extra is absent.
     */
    private String DiagnoYuyueID = "";
    private String mInterrogationId = "";
    private DoctorDetailsInfoBean docinfo;

    private String PationtUserID = "";
    private RecognizerDialog iatDialog;    //讯飞语音识别文本返回

    /**
     * Partial speech results keyed by their sn field. LinkedHashMap keeps insertion order, so
     * joining the values rebuilds the sentence in arrival order; a repeated sn overwrites its
     * earlier text, and the map is emptied after each final result.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    /**
     * Usage options fetched by getMedicUsages on each visit to the prescription page; it starts as
     * an empty list and is replaced wholesale by each reply.
     */
    List<MedicUsageBean> usagearr = new ArrayList<>();

    /**
     * Fallback screen size in pixels, overwritten with the real display metrics in initWeight;
     * both floating-handle drag handlers clamp against these values.
     */
    private int screenWidth = 720;    // 屏幕宽（像素，如：480px）
    private int screenHeight = 960;    // 屏幕高（像素，如：800p）

    /**
     * Picker request codes 100, 101 and 102, dispatched in resultCallBack. REQUESTCODE 1001
     * belongs to the usage editor and is dispatched in onActivityResult instead.
     */
    private final int REQUEST_CODE_SELECT_CHECK = 100;        //检验检查信息返回
    private final int REQUEST_CODE_SELECT_MEDIC = REQUEST_CODE_SELECT_CHECK + 1;        //处方信息返回
    private final int REQUEST_CODE_SELECT_DIAGNOSE = REQUEST_CODE_SELECT_MEDIC + 1;        //诊断信息返回
    private static final int REQUESTCODE = 1001; //用法用量编辑返回

    private EditText diagDeal;
    private EditText diagDocdiagnos;
    /**
     * Server copy of the appointment as last fetched. The step and back buttons compare the
     * current fields against it and post the orders only when something differs; while it is null
     * the reply has not come, so they always post.
     */
    private YuyueDateBean yuyueDateBean;
    /**
     * Patient user id taken from the appointment. It stays empty until initPersonalInfo runs and
     * is the target of the online check, video call and chat.
     */
    private String pationtId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_diagnosis;
    }

    /**
     * Order matters here: viewChanage creates the orders-page EditTexts and the diagnosis adapter
     * before getPersonalInfo starts, because its reply writes into them. The doctor profile read
     * from SystemConfig supplies the hospital id, doctor id and ext1 that the template, checklist
     * and prescription requests read.
     */
    @Override
    public void initWeight() {
        // Reads the real display size in pixels, which replaces the defaults used by the drag
        // clamping.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The extras userAvatarUrl, yuyueId and interrogationId are read here; any extra that is
        // missing leaves its field null.
        Intent intent = getIntent();
        patientHeadUrl = intent.getStringExtra("userAvatarUrl");
        DiagnoYuyueID = intent.getStringExtra("yuyueId");
        mInterrogationId = intent.getStringExtra("interrogationId");
        this.viewChanage();

        btnBack.setVisibility(View.VISIBLE);
        btnRight.setText("接诊");
        tvTitle.setText("诊断");

        // Two dividers are built: a white one and a gray one whose thickness comes from 0.5 dp
        // through Utils.dip2px. Only the gray itemDecoration2 is attached, to the tests and
        // medicine lists, and neither draws after the last item.
        itemDecoration = new DividerDecoration(ContextCompat.getColor(this, R.color.white), 20, 0, 0);
        itemDecoration.setDrawLastItem(false);

        itemDecoration2 = new DividerDecoration(ContextCompat.getColor(this, R.color.bg_gray), Utils.dip2px(this, 0.5f), 0, 0);
        itemDecoration2.setDrawLastItem(false);
        docinfo = SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);
        // Without the stored doctor profile the requests that read docinfo.data cannot be built,
        // so the screen asks for a fresh login and closes.
        if (docinfo == null) {
            showToastSHORT("获取个人信息失败，请重新登录");
            finish();
        }
        this.getPersonalInfo();

    }

    /**
     * 视图界面更改设置
     */
    private void viewChanage() {
        // Inflates the three page layouts without a parent; the pager adapter attaches them later.
        // The order they are added to listViews, orders then tests then prescription, defines
        // pager positions 0, 1 and 2.
        listViews = new ArrayList<>();
        LayoutInflater mInflater = getLayoutInflater();
        ddoView = mInflater.inflate(R.layout.fragment_diag_docorders, null); // 诊断视图
        DpView = mInflater.inflate(R.layout.fragment_diag_prescription, null); // 处方视图
        dcView = mInflater.inflate(R.layout.fragment_diag_checks, null); // 检验检查视图

        listViews.add(ddoView);
        listViews.add(dcView);
        listViews.add(DpView);

        list_title = new ArrayList<String>();
        list_title.add("医嘱");
        list_title.add("检验检查");
        list_title.add("处方");

        mainTab.setTabMode(TabLayout.MODE_FIXED);
        mainTab.addTab(mainTab.newTab().setText(list_title.get(0)));
        mainTab.addTab(mainTab.newTab().setText(list_title.get(2)));
        mainTab.addTab(mainTab.newTab().setText(list_title.get(1)));
        viewAdapter = new PagerViewAdapter(this, listViews, list_title);
        mVpager.setAdapter(viewAdapter);

        // 禁止直接点击标签切换页面
        LinearLayout tabStrip = (LinearLayout) mainTab.getChildAt(0);
        // Walks the TabLayout's first child, its tab strip, and marks each tab view non-clickable,
        // leaving page changes to the step buttons and the checks they run.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);

            if (tabView != null) {
                tabView.setClickable(false);
            }
        }
        mainTab.setupWithViewPager(mVpager);
        // Each init method looks up its page's widgets inside the inflated view and wires
        // listeners; the list adapters for the tests and prescription pages are created later, in
        // onPageSelected.
        this.initDocOrders();
        this.initDocPrescription();
        this.initChecks();

        // Registered after all three pages are wired, so onPageSelected never runs against widgets
        // that are still unset.
        mVpager.addOnPageChangeListener(this);

    }

    /**
     * 获取诊断患者个人信息
     */
    private void getPersonalInfo() {
        // Fetches the appointment by id. A reply is decoded into yuyueDateBean, the orders page is
        // filled, and only then is the online state checked, because that check reads pationtId,
        // which initPersonalInfo sets. Replies arriving while the activity finishes are ignored;
        // errors are only logged.
        ApiParams apiparams = new ApiParams();
        apiparams.with("token", getToken());

        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_DIAGNOYYUE_ID + DiagnoYuyueID, apiparams), true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.d("chen", "onResponse: " + response);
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
     * Asks whether the patient is online, with the token appended to the URL and pationtId as
     * userId. The body is not parsed: any non-empty reply counts as success, and needToast decides
     * whether a toast confirms it, as the refresh step requests.
     */
    private void getPersonalOnlineState(final boolean needToast) {
        ApiParams apiparams = new ApiParams();
        apiparams.with("userId", pationtId);
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_CHECK_IS_PATIONT_ONLINE + getToken(), apiparams), true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (!isFinishing()) {
                    if (!TextUtils.isEmpty(response)) {
                        if (needToast) showToastSHORT("刷新成功");
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    /**
     * Tells the server the doctor has called the patient for this appointment. It is sent right
     * after a video call starts, and both reply and error are ignored.
     */
    private void remindDocCalledPationt() {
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
     * 赋值诊断患者个人信息
     */
    private void initPersonalInfo(YuyueDateBean infoBean) {
        // Drafts saved in onPause for this appointment take priority over the server's cld and
        // pmr. This way text typed before leaving is put back.
        this.infoBean = infoBean;
        // A draft counts only when the saved appointment id equals this one, so text typed for
        // another appointment never appears here. Example: drafts saved while on appointment 7 are
        // ignored when appointment 8 opens, and the server's cld and pmr are shown instead.
        boolean ownDraft = TextUtils.equals(SPHelper.getString("APP_DRAFT_YYID"), DiagnoYuyueID);
        // Each field falls back to the server value when the draft is foreign or empty, so an
        // emptied draft never hides server text.
        if (!ownDraft || TextUtils.isEmpty(SPHelper.getString("APP_DOCTOR_ORDER"))) {
            diagDocdiagnos.setText(infoBean.getCld());
        } else {
            diagDocdiagnos.setText(SPHelper.getString("APP_DOCTOR_ORDER"));
        }
        if (!ownDraft || TextUtils.isEmpty(SPHelper.getString("APP_CF_BZ"))) {
            diagDeal.setText(infoBean.getPmr());
        } else {
            diagDeal.setText(SPHelper.getString("APP_CF_BZ"));
        }

        // pationtId must be set here before getPersonalOnlineState runs; getPersonalInfo calls
        // that right after this method returns.
        pationtId = infoBean.getUserId();
        //已选择诊断的赋值
        ArrayList<DiagnoseList> selectedDiagnosedata = new ArrayList<DiagnoseList>();
        // Selected diagnoses arrive as two parallel comma-separated strings, names and ids, paired
        // by index up to the shorter length: names A,B,C with ids 1,2 give (A,1) and (B,2) and
        // drop C. When either string is empty the adapter keeps its current list.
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

    private View dcView;//检验检查视图
    private View DpView;//处方视图
    private View ddoView;//医嘱视图

    /**
     * Wires the orders page: the two text fields, the selected-diagnosis grid, the search icon
     * that opens the diagnosis picker, and press-to-talk voice input. The last-step button is
     * hidden but still gets a handler.
     */
    private void initDocOrders() {

        if (ddoView != null) {

            diagDocdiagnos = (EditText) ddoView.findViewById(R.id.edt_diagnosis);
            diagDeal = (EditText) ddoView.findViewById(R.id.edt_deal);

            diagLinBot = (RelativeLayout) ddoView.findViewById(R.id.lin_bottom);
            tvPressTalke = (TextView) ddoView.findViewById(R.id.tv_press_talke);
            diagBtnNextStep = (LinearLayout) ddoView.findViewById(R.id.lin_next);
            diagBtnLastStep = (LinearLayout) ddoView.findViewById(R.id.lin_last);
            diagBtnLastStep.setVisibility(View.GONE);
            flowLayoutWords = (RecyclerView) ddoView.findViewById(R.id.flowLayout_recycler_view);

            searchIc = (ImageView) ddoView.findViewById(R.id.ic_search);
            //设置按钮监听
            diagBtnLastStep.setOnClickListener(new myClick(CLICK_SHOW_P0_FORM_P1));
            diagBtnNextStep.setOnClickListener(new myClick(CLICK_SHOW_P2_FORM_P1));

            //已选择诊断
            flowLayoutWords.setHasFixedSize(true);
            // Selected diagnoses lay out as a three-column vertical staggered grid. The adapter
            // starts empty and is filled by initPersonalInfo or by the diagnosis picker's result.
            flowLayoutWords.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            allDiagnoseAdapter = new DiagnoseGridAdapter(this, new ArrayList<DiagnoseList>(), true);
            flowLayoutWords.setAdapter(allDiagnoseAdapter);

            allDiagnoseAdapter.setOnItemClickListener(new DiagnoseGridAdapter.MedicItemClickListener() {
                @Override
                public void onItemSelectClick(View view, int postion) {

                }

                @Override
                public void onItemDelClick(View view, int postion) {
                    // Removes the tapped diagnosis by value, which drops the first equal entry,
                    // from the list getDatas returns, then passes that list back to setDatas so
                    // the grid redraws.
                    ArrayList<DiagnoseList> selectedDiagnoseList = allDiagnoseAdapter.getDatas();
                    selectedDiagnoseList.remove(selectedDiagnoseList.get(postion));
                    allDiagnoseAdapter.setDatas(selectedDiagnoseList);
                }
            });

            // The empty click handler makes the bottom bar clickable, so taps on it are consumed
            // there instead of reaching views beneath.
            diagLinBot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            searchIc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current selection is passed as select so the picker can show it; the
                    // result comes back through resultCallBack with REQUEST_CODE_SELECT_DIAGNOSE
                    // and replaces the selection.
                    Bundle selectmBund = new Bundle();
                    selectmBund.putParcelableArrayList("select", allDiagnoseAdapter.getDatas());
                    launchActivityForResult(DiagnoseListActivity.class, REQUEST_CODE_SELECT_DIAGNOSE, resultCallBack, selectmBund);
                }
            });
            //初始化语音识别
            this.XunfeiVoice();

            // Pressing starts listening and shows the recognizer dialog; releasing stops listening
            // and dismisses it. Returning false leaves the event to the view's other handling.
            // Recognized text reaches the fields only through mRecognizerDialogListener and
            // printResult.
            tvPressTalke.setOnTouchListener((new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            //开始识别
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
                    return false;
                }
            }));

        }
    }

    /**
     * 提交诊断医忠信息
     */
    private void saveDocOrders(String names, String ids) {

        // Posts the orders page. The diagnosis text is sent as aic, hpc and cld alike; the
        // treatment note pmr is sent only when non-empty, and the selected-diagnosis pair only
        // when either joined string is non-empty.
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
                // The reply empties both fields only when the activity is already finishing, which
                // is the case on the back-button path.
                if (isFinishing()) {
                    diagDocdiagnos.setText("");
                    diagDeal.setText("");
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });

    }

    /**
     * 讯飞语音识别
     */
    private void XunfeiVoice() {
        // Configures the recognizer for the iat domain, zh_cn language, mandarin accent and
        // ASR_PTT 0. The dialog gets mInitListener for start-up errors and
        // mRecognizerDialogListener for results.
        mIat = SpeechRecognizer.createRecognizer(this, null);
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");

        iatDialog = new RecognizerDialog(this, mInitListener);
        iatDialog.setListener(mRecognizerDialogListener);
    }

    /**
     * Collects one recognition chunk. JsonParser extracts its text, and the sn field, read
     * separately, keys it in mIatResults; if the JSON cannot be read, sn stays null and the chunk
     * is stored under a null key, which LinkedHashMap allows. On the last chunk the pieces are
     * joined in arrival order, the map is cleared, and the text is appended to whichever orders
     * field has focus with the cursor moved to the end; with neither focused, the text is dropped.
     */
    private void printResult(RecognizerResult results, boolean isLast) {
        Log.d("chen", "printResult: " + results);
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

        if (isLast) {
            StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            mIatResults.clear();
            if (diagDocdiagnos.hasFocus()) {
                diagDocdiagnos.append(resultBuffer.toString());
                diagDocdiagnos.setSelection(diagDocdiagnos.length());
            } else if (diagDeal.hasFocus()) {
                diagDeal.append(resultBuffer.toString());
                diagDeal.setSelection(diagDeal.length());
            }

        }

    }

    /**
     * Reports a failed recognizer start-up with its numeric code in a toast; a successful start
     * only logs.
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
     * Listener passed to startListening. It only logs, so results arriving on this path are never
     * written to any field.
     */
    private RecognizerListener mRecoListener = new RecognizerListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d("Result:", results.getResultString());
        }

        @Override
        public void onError(SpeechError error) {
            Log.d("xunfei", "onError: " + error.getPlainDescription(true));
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
        public void onVolumeChanged(int volume, byte[] data) {
            Log.d("xunfei", "音量" + volume + "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * Forwards each result from the recognizer dialog, with its last-chunk flag, to printResult,
     * which writes the final text into the focused field.
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results, isLast);
        }

        @Override
        public void onError(SpeechError error) {
            Log.d("xunfei", "onError: " + error.getPlainDescription(true));
        }
    };

    /**
     * Handles picker results routed through launchActivityForResult. Checks and medicines replace
     * their list only when the returned list is non-empty, so an empty return keeps the current
     * items. Diagnoses replace the selection whenever a list is present, so an empty one clears
     * it.
     */
    private ActivityResultCallBack resultCallBack = new ActivityResultCallBack() {
        @Override
        public void onSuccess(Integer requestCode, Integer resultCode, Intent data) {
            if (requestCode == REQUEST_CODE_SELECT_CHECK && resultCode == Activity.RESULT_OK) {
                ArrayList<ChecklistBean> list = data.getParcelableArrayListExtra("checks");
                if (list.size() > 0)
                    mChecksListAdapter.setDatas(list);
            } else if (requestCode == REQUEST_CODE_SELECT_MEDIC && resultCode == Activity.RESULT_OK) {
                ArrayList<MedicBean> list = data.getParcelableArrayListExtra("medic");
                if (list.size() > 0) {
                    mMedicListAdapter.setDatas(list);
                }
            } else if (requestCode == REQUEST_CODE_SELECT_DIAGNOSE && resultCode == Activity.RESULT_OK) {
                ArrayList<DiagnoseList> listbean = data.getParcelableArrayListExtra("diagnose_search");
                if (listbean != null) {
                    allDiagnoseAdapter.setDatas(listbean);
                }
            }
        }
    };

    /**
     * Finds the tests-page widgets and wires its step buttons, the template delete-mode toggle and
     * the floating handle. The adapters and template loading wait for setViewForChecks, which runs
     * when the page is selected; the toggle handler uses CheckMoudleAdapterl, which exists only
     * from then on.
     */
    private void initChecks() {
        if (dcView != null) {
            checkRecyclerView = (RecyclerView) dcView.findViewById(R.id.check_recycler_view);
            checkRelModle = (RelativeLayout) dcView.findViewById(R.id.rel_check_modle);
            checkDelMouldsImg = (CheckBox) dcView.findViewById(R.id.img_del_check_moulds);
            checkMoudleRecyclerView = (RecyclerView) dcView.findViewById(R.id.check_modle_recyclerview);
            checkAdd = (TextView) dcView.findViewById(R.id.btn_add_check);
            checkSaveMoudle = (TextView) dcView.findViewById(R.id.save_check_mould);

            checkBtnLastStep = (LinearLayout) dcView.findViewById(R.id.lin_last);
            checkBtnNextStep = (LinearLayout) dcView.findViewById(R.id.lin_next);
            checkBtnCompleStep = (LinearLayout) dcView.findViewById(R.id.lin_completed);

            linCycleHandle = (LinearLayout) dcView.findViewById(R.id.lin_cycle_handle);

            //设置按钮监听
            checkBtnNextStep.setOnClickListener(new myClick(CLICK_SHOW_COMPLET_P3));
            checkBtnLastStep.setOnClickListener(new myClick(CLICK_SHOW_P2_FORM_P3));

            checkDelMouldsImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checked puts the template adapter in style 0 and relabels the toggle, so a
                    // template tap asks to delete it; unchecked restores style 1, where a tap
                    // loads the template.
                    if (isChecked) {
                        CheckMoudleAdapterl.setStyle("0");
                        checkDelMouldsImg.setText("取消");
                    } else {
                        CheckMoudleAdapterl.setStyle("1");
                        checkDelMouldsImg.setText("删除");
                    }
                }
            });

            // 悬浮控件拖动，仅水平方向移动
            linCycleHandle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // ACTION_DOWN records the raw screen position. Each ACTION_MOVE shifts
                            // the view by the movement since the previous event and then stores
                            // the new position, so the offsets never accumulate.
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int dx = (int) event.getRawX() - lastX;
                            int dy = (int) event.getRawY() - lastY;

                            // The horizontal bounds are clamped to the screen width: with
                            // screenWidth 1080 and a 200 px wide view whose left would reach 950,
                            // right would be 1150, so right becomes 1080 and left 880.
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
                            view.layout(left, view.getTop(), right, view.getBottom());

                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                    }
                    // Returning false lets the touch continue to the view's other handlers after
                    // the move.
                    return false;
                }
            });

        }
    }

    //检验检查页面设置
    private void setViewForChecks() {

        // Runs on every selection of the tests page. A new layout manager is set each time; the
        // divider is removed before it is added so repeated visits do not stack it; and the
        // Prepare methods build their adapters only once.
        checkAdd.setOnClickListener(new myClick(CLICK_ADD_MORE_CHECKS));
        checkSaveMoudle.setOnClickListener(new myClick(CLICK_SAVE_CHECK_MOUDLE));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        checkRecyclerView.setLayoutManager(linearLayoutManager);//医院recycleview控件布局为线性，垂直
        checkRecyclerView.removeItemDecoration(itemDecoration2);
        checkRecyclerView.addItemDecoration(itemDecoration2);
        this.PrepareCheckListView();//初始化检验检查表
        //模板控件布局为线性，水平
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);//模板控件
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        checkMoudleRecyclerView.setLayoutManager(linearLayoutManager2);
        this.PrepareChecksMoudleView();//初始化检验检查模板控件
        // Loads the template page held in CheckMoudPage; page 1 replaces the list and higher pages
        // append to it.
        this.LoadMoreCheckMoudle();
    }

    private void showPop() {
        // Builds the more-menu popup on each call. A background drawable combined with
        // outside-touchable and focusable lets a touch outside the window or the back key dismiss
        // it. Group chart passes the patient id from infoBean; video call requests microphone,
        // camera and storage permissions first.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_hospital, null);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);

        TextView tv_ewm = (TextView) view.findViewById(R.id.tv_ewm);
        TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);

        tv_ewm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", infoBean.getUserId());
                launchActivity(GroupChartActivity.class, bundle);
                pop.dismiss();
            }
        });

        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(DiagnosisActivity.this, new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // Once all permissions are granted, a video call to the patient starts and
                        // the server is told the doctor called.
                        RongCallKit.startSingleCall(DiagnosisActivity.this, pationtId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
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

    private CustomDialog Permissionsdialog = null;

    /**
     * Explains a denied permission; confirm opens this app's system settings page. API 9 and above
     * use the application-details action with a package URI, older versions the legacy
     * installed-app-details screen, and FLAG_ACTIVITY_NEW_TASK is added in both cases.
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

    /**
     * On API 23 and above the results are forwarded to PermissionsManager, which then calls
     * onGranted or onDenied on the pending PermissionsResultAction.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d("chen", "onRequestPermissionsResult: requestCode=" + requestCode + "permissions.size=" + permissions.length + "grantResults.size=" + grantResults.length);
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        }
    }

    private SelectCirclePopWindow selectPop;

    /**
     * Builds the call-or-chat menu once and reuses it afterwards. Item 0 requests call permissions
     * and starts a video call; any other item starts a private chat with the patient.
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
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(DiagnosisActivity.this, new String[]{
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                RongCallKit.startSingleCall(DiagnosisActivity.this, pationtId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                                remindDocCalledPationt();
                            }

                            @Override
                            public void onDenied(String permission) {
                                PermissionsDialog("视频相关权限被拒绝，无法正常使用此功能，请到权限管理界面开启此权限");
                            }
                        });

                    } else {
                        // The patient's avatar address is used only when it starts with http,
                        // otherwise a fixed image address. Refreshing the user cache before
                        // starting the conversation gives the chat screen the patient's name and
                        // avatar; infoBean must already be loaded for the name.
                        String url = "";
                        if (!TextUtils.isEmpty(patientHeadUrl) && patientHeadUrl.startsWith("http")) {
                            url = patientHeadUrl;
                        } else
                            url = "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=413188377,2923295763&fm=26&gp=0.jpg";
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(pationtId, infoBean.getUserName(), Uri.parse(url)));
                        RongIM.getInstance().startConversation(DiagnosisActivity.this, Conversation.ConversationType.PRIVATE, pationtId, infoBean.getUserName());
                    }
                    selectPop.dismiss();
                }
            }, dd);
        }
        // Drops the menu down under the right-hand title button.
        selectPop.showAsDropDown(btnRight);
    }


    /**
     * 检验检查清单视图设置
     */
    private void PrepareCheckListView() {

        // Builds the tests adapter once, around CheckList. The item listener is set on every call,
        // replacing the previous one.
        if (mChecksListAdapter == null) {
            if (CheckList == null) CheckList = new ArrayList<>();
            mChecksListAdapter = new ChecksListAdapter(DiagnosisActivity.this, CheckList);
            checkRecyclerView.setAdapter(mChecksListAdapter);
        }
        mChecksListAdapter.hideDelIcon(false);
        mChecksListAdapter.setOnItemClickListener(new ChecksListAdapter.CheckItemClickListener() {
            @Override
            public void onItemEditClick(View view, int postion) {

            }

            @Override
            public void onItemDelClick(View view, int postion) {
                // The shared dialog is created once and re-titled on each use; setting both
                // buttons again replaces the listeners left by the previous prompt.
                if (dialog == null) dialog = new CustomDialog(DiagnosisActivity.this);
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
                        // Deletes by the position captured when the row's delete icon was tapped;
                        // the row is looked up at confirm time.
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
     * 检验检查模板视图设置
     */
    private void PrepareChecksMoudleView() {
        // Builds the template adapter once. Scroll listeners are cleared before one is added, so
        // repeated page visits leave exactly one paging listener on the template list.
        if (CheckMoudleAdapterl == null) {
            if (CheckMoudles == null) CheckMoudles = new ArrayList<>();
            CheckMoudleAdapterl = new CheckMoudleAdapter(this, CheckMoudles);
            checkMoudleRecyclerView.setAdapter(CheckMoudleAdapterl);
        }
        //添加滑动监听器
        checkMoudleRecyclerView.clearOnScrollListeners();
        checkMoudleRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)//静止、拖动、惯性
            {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Paging fires only when scrolling stops, more pages remain, and the last item is
                // fully visible. Example: with 3 total pages and page 1 holding 20 items, once
                // item 19 is fully visible the page becomes 2 and its items are appended.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && CheckMoudTotalPage > CheckMoudPage) {
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    if (lastVisibleItem == (totalItemCount - 1)) {
                        //执行加载数据操作
                        CheckMoudPage = CheckMoudPage + 1;
                        LoadMoreCheckMoudle();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);//水平、垂直
            }

        });
        //给模板列表，添加子项监听
        CheckMoudleAdapterl.setOnItemClickListener(new CheckMoudleAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // In delete mode the tap confirms and deletes the template. Otherwise it loads the
                // template, asking first only when the test list is non-empty, because loading
                // replaces that list.
                CheckMoudleList checkMoudle = CheckMoudleAdapterl.getDatas().get(postion);
                if (checkDelMouldsImg.isChecked()) {
                    //执行删除操作
                    if (dialog == null) dialog = new CustomDialog(DiagnosisActivity.this);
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
                            // Removes the template locally right away and asks the server to
                            // delete it; delCheckMoudle's reply then reloads page 1, replacing the
                            // list with the server's.
                            List<CheckMoudleList> mlist = CheckMoudleAdapterl.getDatas();
                            CheckMoudleList Moudle = mlist.get(postion);
                            mlist.remove(Moudle);
                            delCheckMoudle(Moudle.getTemplateId());
                            CheckMoudleAdapterl.setDatas(mlist);
                        }
                    });
                } else {
                    if (mChecksListAdapter.getDatas().size() > 0) {
                        if (dialog == null) dialog = new CustomDialog(DiagnosisActivity.this);
                        dialog.show();
                        dialog.setTitle("加载处方模板");
                        dialog.setSub("如果加载'" + checkMoudle.getTemplateName() + "',现有的药品列表将会被替换?");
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

    //获取检验检查模板列表数据
    private void LoadMoreCheckMoudle() {
        // Requests 20 test templates for the page in CheckMoudPage and the doctor's hospital. The
        // reply updates the page total; page 1 replaces the adapter data and later pages append.
        ApiParams paramsMoudlelist = new ApiParams();
        paramsMoudlelist.with("pageNo", CheckMoudPage);
        paramsMoudlelist.with("pageSize", 20);
        paramsMoudlelist.with("token", getToken());
        paramsMoudlelist.with("hospitalId", docinfo.data.hospitalId);

        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_CHECK_MOUDLE_LIST, paramsMoudlelist), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                CheckMoudleListReault MoudleReault = getGson().fromJson(response, CheckMoudleListReault.class);
                if (null != MoudleReault) {
                    CheckMoudTotalPage = MoudleReault.getTotalPages();
                    if (CheckMoudPage > 1)
                        CheckMoudleAdapterl.addAllData(MoudleReault.list);
                    else CheckMoudleAdapterl.setDatas(MoudleReault.list);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.d("chen", "onErrorResponse: " + error.getMessage());
            }
        });
    }

    //加载模板
    private void getCheckMoudleDetail(String id) {
        // Fetches a template's items and rebuilds the test list from them, keeping only entries
        // that carry an examine object and copying its id and name. A missing or empty reply
        // leaves the list untouched.
        ApiParams paramsmd = new ApiParams();
        paramsmd.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_CHECK_MOUDLE_DETAIL + id, paramsmd), true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                MoudleDetailListResault MoudleReault = getGson().fromJson(response, MoudleDetailListResault.class);
                if (null != MoudleReault && MoudleReault.list.size() > 0) {
                    ArrayList<ChecklistBean> infos = new ArrayList<ChecklistBean>();
                    for (MoudleDetailList detail : MoudleReault.list) {
                        if (null != detail.examine) {
                            ChecklistBean checkbean = new ChecklistBean();
                            checkbean.setExamineId(detail.examine.getExamineId());
                            checkbean.setExamineName(detail.examine.getExamineName());
                            infos.add(checkbean);
                        }
                    }
                    mChecksListAdapter.setDatas(infos);//适配器列表数据源更新
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.d("chen", "onErrorResponse: " + error.getMessage());
            }
        });
    }

    //保存检验检查模板
    private void saveCheckSaveMoudle(String templateName, boolean isNeedOverride) {
        // Posts the current tests as a named template, with items as indexed form fields
        // list[0].examineId, list[1].examineId and so on; ext1 = 1 is added only when overriding.
        // After the reply the template list is reloaded from page 1 and a toast confirms.
        List<ChecklistBean> saveCheckTempList = mChecksListAdapter.getDatas();
        if (saveCheckTempList.size() == 0) {
            showToastSHORT("无数据可供保存");
        } else {
            ApiParams paramssaveMoudle = new ApiParams();
            paramssaveMoudle.with("token", getToken());
            for (int i = 0; i < saveCheckTempList.size(); i++) {
                paramssaveMoudle.with("list[" + i + "].examineId", saveCheckTempList.get(i).getExamineId());
            }
            if (isNeedOverride) {
                paramssaveMoudle.with("ext1", "1");
            }
            paramssaveMoudle.with("templateName", templateName);
            paramssaveMoudle.with("hospitalId", docinfo.data.hospitalId);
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

    //保存检验检查
    private void saveCheckList() {
        // Posts this appointment's tests as indexed yueCheckList entries carrying test id, name,
        // doctor id and hospital id. Both test-page step buttons call it before moving, and an
        // empty list sends only yyid and token.
        List<ChecklistBean> saveCheckTempList = mChecksListAdapter.getDatas();
        ApiParams clparams = new ApiParams();
        clparams.with("yyid", DiagnoYuyueID);
        clparams.with("token", getToken());
        for (int i = 0; i < saveCheckTempList.size(); i++) {
            clparams.with("yueCheckList[" + i + "].checkId", saveCheckTempList.get(i).getExamineId());//检验检查ID
            clparams.with("yueCheckList[" + i + "].ext2", saveCheckTempList.get(i).getExamineName());//检验检查名称
            clparams.with("yueCheckList[" + i + "].ext1", docinfo.data.doctorId);//医生ID
            clparams.with("yueCheckList[" + i + "].hospitalId", docinfo.data.hospitalId);
        }
        VolleyUtil.post(UrlConfig.URL_SAVE_YYUE_CHECK_LIST, clparams, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.d("chen", "onResponse: " + response);
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    //查询检验检查
    private void QueryCheckListByYuyueId() {
        // Loads the tests already saved for this appointment and replaces the list, marking each
        // item selected with 1. A non-empty reply that decodes to an empty array clears the list.
        ApiParams QueryParams = new ApiParams();
        QueryParams.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_YYUE_CHECK_LIST + DiagnoYuyueID, QueryParams), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (!isFinishing()) {
                    if (!TextUtils.isEmpty(response)) {
                        List<YYCheckListBean> CheckList = getGson().fromJson(response, new TypeToken<List<YYCheckListBean>>() {
                        }.getType());
                        if (null != CheckList) {
                            ArrayList<ChecklistBean> infos = new ArrayList<ChecklistBean>();
                            for (YYCheckListBean yyb : CheckList) {
                                ChecklistBean bean = new ChecklistBean();
                                bean.setExamineName(yyb.getExt2());
                                bean.setExamineId(yyb.getCheckId());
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

    //删除组合模板
    private void delCheckMoudle(String moudleId) {
        // Deletes one test template by id and, once the reply arrives, reloads the template list
        // from page 1.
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

    /**
     * Step buttons of the prescription page; next is hidden there and the finish button shown in
     * its place.
     */
    private LinearLayout medicBtnLastStep;            //上一步按钮
    private LinearLayout medicBtnNextStep;            //下一步按钮
    /**
     * Last raw touch position, shared by both floating-handle drag handlers and updated on each
     * down and move event.
     */
    int lastX;
    int lastY;

    /**
     * Single confirmation dialog shared by every delete and load prompt on this screen.
     */
    private CustomDialog dialog;

    /**
     * 药品列表视图设置
     */
    private void PrepareMedicListView() {
        // Builds the medicine adapter once; the listener is replaced on each call. Edit opens
        // UsageActivity for one medicine, plus and minus change its total count by one, and delete
        // asks for confirmation first.
        if (null == mMedicListAdapter) {
            if (MedicList == null) MedicList = new ArrayList<>();
            mMedicListAdapter = new MedicListAdapter(DiagnosisActivity.this, MedicList);
            medicRecyclerView.setAdapter(mMedicListAdapter);
        }
        mMedicListAdapter.hideDelIcon(false);
        mMedicListAdapter.setOnItemClickListener(new MedicListAdapter.MedicItemClickListener() {

            @Override
            public void onItemEditClick(View view, int postion) {
                // The medicine goes into a bundle under drug_data, and the bundle into the extra
                // intent; onActivityResult expects the same nesting back under REQUESTCODE.
                final Bundle bundle = new Bundle();
                Intent intent = new Intent(DiagnosisActivity.this, UsageActivity.class);
                bundle.putParcelable("drug_data", mMedicListAdapter.getDatas().get(postion));
                intent.putExtra("intent", bundle);
                startActivityForResult(intent, REQUESTCODE);
            }

            @Override
            public void onItemReduceClick(View view, int postion) {
                // The count is changed in place and the list reset so the row redraws. Submit and
                // template steps later reject any medicine whose count is exactly 0.
                int num = mMedicListAdapter.getDatas().get(postion).getSelectAllNum();
                ArrayList<MedicBean> mlist = mMedicListAdapter.getDatas();
                mlist.get(postion).setSelectAllNum(--num);
                mMedicListAdapter.setDatas(mlist);
            }

            @Override
            public void onItemPlusClick(View view, int postion) {
                int num = mMedicListAdapter.getDatas().get(postion).getSelectAllNum();
                ArrayList<MedicBean> mlist = mMedicListAdapter.getDatas();
                mlist.get(postion).setSelectAllNum(++num);
                mMedicListAdapter.setDatas(mlist);
            }

            @Override
            public void onItemDelClick(View view, int postion) {
                if (dialog == null) dialog = new CustomDialog(DiagnosisActivity.this);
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
     * 处方模板视图设置
     */
    private void PrepareMedicMoudleView() {
        // Same pattern as the test templates: the adapter is built once, exactly one paging scroll
        // listener is kept, and a tap deletes in delete mode or otherwise loads, confirming first
        // when medicines are listed.
        if (null == MedicMoudleAdapter) {
            if (MedicMoudles == null) MedicMoudles = new ArrayList<>();
            MedicMoudleAdapter = new MoudleAdapter(this, MedicMoudles);
            medicMoudleRecyclerView.setAdapter(MedicMoudleAdapter);
        }
        //添加滑动监听器
        medicMoudleRecyclerView.clearOnScrollListeners();
        medicMoudleRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)//静止、拖动、惯性
            {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // MedicMoudPage advances only while it is below MedicMoudTotalPage; with 2 total
                // pages, only one extra load can be triggered from page 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && MedicMoudTotalPage > MedicMoudPage) {
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    if (lastVisibleItem == (totalItemCount - 1)) {
                        //执行加载数据操作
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
        //给模板列表，添加子项监听
        MedicMoudleAdapter.setOnItemClickListener(new MoudleAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                final MedicMoudleList medicMoudle = MedicMoudleAdapter.getDatas().get(postion);
                //若删除模式为“删除”
                if (medicDelMouldsImg.isChecked()) {
                    //执行删除操作
                    if (dialog == null) dialog = new CustomDialog(DiagnosisActivity.this);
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
                            // The list is updated locally and the server delete is sent
                            // afterwards; delDiagnosisMoudle does not reload, so the local removal
                            // is what the doctor sees.
                            List<MedicMoudleList> mlist = MedicMoudleAdapter.getDatas();
                            MedicMoudleList delm = mlist.get(postion);
                            mlist.remove(delm);
                            MedicMoudleAdapter.setDatas(mlist);
                            delDiagnosisMoudle(delm.getTmpid());//删除模板
                        }
                    });
                } else {
                    if (mMedicListAdapter.getDatas().size() > 0) {
                        if (dialog == null) dialog = new CustomDialog(DiagnosisActivity.this);
                        dialog.show();
                        dialog.setTitle("加载处方模板");
                        dialog.setSub("如果加载'" + medicMoudle.getTempName() + "',现有的药品列表将会被替换?");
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
     * 获取处方模板列表数据
     */
    private void LoadMoreMedicMoudle() {
        // Requests 20 prescription templates for the page in MedicMoudPage and the doctor's
        // hospital. Replies are ignored after finishing, for an empty body, or when the list is
        // missing; page 1 replaces and later pages append.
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
                        if (null != reault && null != reault.list) {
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

    /**
     * 保存处方模板
     */
    private void saveMedicMoudle(String moudlename) {
        // Posts the current medicines as a named template using indexed recipeMedicineTemps
        // fields. The optional id and dosage-form fields are sent only when non-empty and not the
        // literal text null. The reply reloads the template list from page 1.
        List<MedicBean> medicmtlist = mMedicListAdapter.getDatas();//获取当前处方列表
        if (medicmtlist.size() == 0) {
            showToastSHORT("无需要保存的信息");
        } else {
            ApiParams smmpara = new ApiParams();
            smmpara.with("token", getToken());
            if (medicmtlist.size() > 0) {
                for (int i = 0; i < medicmtlist.size(); i++) {
                    smmpara.with("recipeMedicineTemps[" + i + "].days", mMedicListAdapter.getDatas().get(i).getSelectDays());//获取天数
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
                    MedicMoudPage = 1;
                    LoadMoreMedicMoudle();
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    Log.d("chen", "onErrorResponse: " + error.getMessage());
                }
            });
        }
    }

    //加载处方模板列表（获取处方模板明细）
    private void getMedicMoudleDetail(String id) {
        // Turns a prescription template's entries into MedicBeans and replaces the medicine list;
        // entries lacking hospitalMedicine or medicinePublic are skipped. The total count comes
        // from Integer.parseInt on the quantity string, so it must be a plain decimal integer.
        ApiParams paramsmd = new ApiParams();
        paramsmd.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_MEDIC_FROM_PRESCRIPTION_MOUDLE + id, paramsmd), true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.d("chen", "onResponse: " + response);
                if (!isFinishing()) {
                    MMoudleDetailListResault MoudleReault = getGson().fromJson(response, MMoudleDetailListResault.class);
                    if (null != MoudleReault && MoudleReault.recipeMedicineTemps.size() > 0) {
                        ArrayList<MedicBean> infos = new ArrayList<>();
                        for (MMoudleDetailList detail : MoudleReault.recipeMedicineTemps) {
                            if (null != detail.hospitalMedicine && null != detail.hospitalMedicine.medicinePublic) {
                                MedicBean medicbean = new MedicBean();
                                medicbean.setSelectAllNum(Integer.parseInt(detail.getQuantity()));
                                medicbean.setUsage(detail.getUsage());
                                medicbean.setMedicineId(detail.getMedicineId());
                                medicbean.setNewRrual(detail.hospitalMedicine.getNewRural());
                                medicbean.setMedicineName(detail.hospitalMedicine.medicinePublic.getMedicineName());
                                // The hospital's unit wins; the public catalogue unit is used only
                                // when the hospital's is null.
                                medicbean.setUnit(detail.hospitalMedicine.getUnit() == null ? detail.hospitalMedicine.medicinePublic.getUnit() : detail.hospitalMedicine.getUnit());
                                medicbean.setSpecification(detail.hospitalMedicine.medicinePublic.getSpecification());
                                medicbean.setNormalName(detail.hospitalMedicine.medicinePublic.getNormalName());
                                medicbean.setPrice(detail.hospitalMedicine.getPrice());
                                medicbean.setBase(detail.hospitalMedicine.getBase());
                                medicbean.setSelectdoseUnit(detail.getUnitDose());
                                medicbean.setSelectFrequencysname(detail.getFrequency());
                                medicbean.setSelectusage(detail.getUsage());
                                medicbean.setSelectDays(detail.getDays());
                                medicbean.setSelectspecNum(detail.getDosage());
                                medicbean.setDocDefined(detail.getDocDefined());
                                medicbean.setSpecUnitId(detail.hospitalMedicine.medicinePublic.getSpecUnitId());//规格单位Id
                                medicbean.setDoseUnitIds(detail.hospitalMedicine.medicinePublic.getDoseUnitIds());//单位Id
                                medicbean.setUsageIds(detail.hospitalMedicine.medicinePublic.getUsageIds());//用法Id
                                medicbean.setSelectdoseUnitId(detail.getUnitDoseId());//用法用量单位ID
                                medicbean.setSelectusageId(detail.getUsageId());//用法用量单位LD
                                medicbean.setSelectFrequencysId(detail.getFrequencyId());
                                medicbean.setDosageFrom(detail.getDosageFrom());
                                medicbean.setDosageFromId(detail.getDosageFromId());
                                medicbean.setPinyin(detail.hospitalMedicine.medicinePublic.getPinyin());
                                medicbean.setSpecNumArr(detail.hospitalMedicine.medicinePublic.getSpecNumArr());
                                //获取药品规格数
                                medicbean.setSpecUnit(detail.hospitalMedicine.medicinePublic.getSpecUnit());
                                //获取规格单位
                                medicbean.setDoseUnits(detail.hospitalMedicine.medicinePublic.getDoseUnits());
                                //获取单位
                                medicbean.setUsages(detail.hospitalMedicine.medicinePublic.getUsages());
                                //获取用法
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

    /**
     * 删除处方模板
     */
    private void delDiagnosisMoudle(String id) {
        // Deletes a prescription template by id; neither reply nor error is used.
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
     * 提交处方
     */
    private void saveRecipes(final boolean isfinish) {
        // Posts the prescription for this appointment, with the doctor's ext1 as doctorOpenId.
        // Each medicine becomes indexed recipeMedicines fields, and the optional ids are skipped
        // when empty or the text null. isfinish decides whether a 200 reply closes the screen.
        ApiParams saveRecipesparam = new ApiParams();
        saveRecipesparam.with("yyid", DiagnoYuyueID);
        saveRecipesparam.with("token", getToken());
        saveRecipesparam.with("doctorOpenId", docinfo.data.ext1);
        for (int i = 0; i < mMedicListAdapter.getDatas().size(); i++) {
            // The price field carries the line total. It starts as the unit price, becomes unit
            // price times quantity when the price parses as a double, and keeps the unit price if
            // that parse fails; then it is rounded half-up to 2 places. Example: price 12.5 with
            // quantity 3 gives 37.5, sent as 37.50; price 0.1 with quantity 3 goes through the
            // double's exact binary value, 0.3000000000000000166…, and is sent as 0.30.
            BigDecimal bdPrice = new BigDecimal(mMedicListAdapter.getDatas().get(i).getPrice());//订单中间价
            BigDecimal bdQuantity = new BigDecimal(mMedicListAdapter.getDatas().get(i).getSelectAllNum());//订单药物数量
            BigDecimal bdSpecNum = new BigDecimal(mMedicListAdapter.getDatas().get(i).getSelectspecNum());
            try {
                BigDecimal bdParsedPrice = new BigDecimal(Double.parseDouble(mMedicListAdapter.getDatas().get(i).getPrice()));//订单中间价
                bdPrice = bdParsedPrice.multiply(bdQuantity);
            } catch (Exception e) {

            }
            saveRecipesparam.with("recipeMedicines[" + i + "].days", mMedicListAdapter.getDatas().get(i).getSelectDays());//推荐使用天数
            saveRecipesparam.with("recipeMedicines[" + i + "].price", bdPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toString());//处方单总价
            saveRecipesparam.with("recipeMedicines[" + i + "].frequency", mMedicListAdapter.getDatas().get(i).getSelectFrequencysname());//使用频率
            saveRecipesparam.with("recipeMedicines[" + i + "].usage", mMedicListAdapter.getDatas().get(i).getSelectusage());//使用用法
            saveRecipesparam.with("recipeMedicines[" + i + "].unitDose", mMedicListAdapter.getDatas().get(i).getSelectdoseUnit());//使用单位
            saveRecipesparam.with("recipeMedicines[" + i + "].dosage", mMedicListAdapter.getDatas().get(i).getSelectspecNum());//使用剂量
            saveRecipesparam.with("recipeMedicines[" + i + "].quantity", mMedicListAdapter.getDatas().get(i).getSelectAllNum());//处方总单位数量
            saveRecipesparam.with("recipeMedicines[" + i + "].medicineId", mMedicListAdapter.getDatas().get(i).getMedicineId());
            saveRecipesparam.with("recipeMedicines[" + i + "].docDefined", mMedicListAdapter.getDatas().get(i).getDocDefined());
            if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getSelectdoseUnitId()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(i).getSelectdoseUnitId()))
                saveRecipesparam.with("recipeMedicines[" + i + "].unitDoseId", mMedicListAdapter.getDatas().get(i).getSelectdoseUnitId());
            if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getSelectusageId()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(i).getSelectusageId()))
                saveRecipesparam.with("recipeMedicines[" + i + "].usageId", mMedicListAdapter.getDatas().get(i).getSelectusageId());
            if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getSelectFrequencysId()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(i).getSelectFrequencysId()))
                saveRecipesparam.with("recipeMedicines[" + i + "].frequencyId", mMedicListAdapter.getDatas().get(i).getSelectFrequencysId());
            if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getDosageFrom()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(i).getDosageFrom()))
                saveRecipesparam.with("recipeMedicines[" + i + "].dosageFrom", mMedicListAdapter.getDatas().get(i).getDosageFrom());
            if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getDosageFromId()) && !TextUtils.equals("null", mMedicListAdapter.getDatas().get(i).getDosageFromId()))
                saveRecipesparam.with("recipeMedicines[" + i + "].dosageFromId", mMedicListAdapter.getDatas().get(i).getDosageFromId());
        }
        VolleyUtil.post(UrlConfig.URL_SAVE_MEDIC_PRESCRIPTION, saveRecipesparam, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.d("chen", url + "onResponse: " + response);
                JSONObject jsonObject;
                try {
                    // A reply that is not a JSON object is dropped without any message.
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    return;
                }

                try {

                    // The status value picks the outcome: 200 is success, 100 reports stock
                    // shortages, anything else shows msg. A missing status or msg key throws
                    // JSONException, which the outer catch absorbs with no action.
                    String hideKey = jsonObject.get("status").toString();
                    switch (hideKey) {
                        case "200":
                            if (isfinish) finish();
                            break;
                        case "100":
                            Object object = jsonObject.get("msg");
                            showToastSHORT(object.toString());
                            List<RecipeMedicines> yymBeanlist = null;
                            try {
                                // data is decoded as a list of RecipeMedicines naming the
                                // short-stocked medicines; a JSONException while reading it leaves
                                // the list null, so nothing is flagged.
                                Object jObj = jsonObject.get("data");
                                if (!TextUtils.isEmpty(jObj.toString()))
                                    yymBeanlist = getGson().fromJson(jObj.toString(), new TypeToken<ArrayList<RecipeMedicines>>() {
                                    }.getType());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (null != yymBeanlist && yymBeanlist.size() > 0) {
                                ArrayList<MedicBean> list = mMedicListAdapter.getDatas();
                                ArrayList<String> MedicineIds = new ArrayList<>();
                                StringBuilder sb = new StringBuilder();
                                // Names of short items are joined with commas and their ids
                                // collected; rows whose id matches get Stockless set to 1 for the
                                // adapter to show. The trailing comma is cut before the message,
                                // so names X and Y read X,Y.
                                for (RecipeMedicines yymBean : yymBeanlist) {
                                    if (null != yymBean.hospitalMedicine) {
                                        sb.append(yymBean.hospitalMedicine.medicinePublic.getNormalName()).append(",");
                                        MedicineIds.add(yymBean.getMedicineId());
                                    }
                                }
                                // 标记库存不足的药品
                                for (int i = 0; i < list.size(); i++) {
                                    if (MedicineIds.contains(list.get(i).getMedicineId())) {
                                        list.get(i).Stockless = "1";
                                    }
                                }
                                mMedicListAdapter.setDatas(list);
                                if (sb.length() > 0) {
                                    sb.setLength(sb.length() - 1);
                                    showOneKeyDialog("处方保存失败,药品:'" + sb.toString() + "'库存不足，请重新选择药品！");
                                }
                            }
                            break;
                        default:
                            Object msg = jsonObject.get("msg");
                            if (null != msg && !TextUtils.isEmpty(msg.toString())) {
                                showToastLONG(msg.toString());
                            }
                            break;
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.d("chen", url + "onResponse: " + error);
            }
        });
    }

    /**
     * Shows a one-button notice: the cancel button is hidden after showing, and confirm switches
     * the pager to position 1, the tests page.
     */
    private void showOneKeyDialog(String Message) {

        onekeydialog = new NoticeDialog(this)
                .setTitle("温馨提示")
                .setMessage(Message);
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

    //用法
    private void getMedicUsages() {
        // Fetches usage options and replaces usagearr with the decoded list, skipping replies that
        // arrive while finishing.
        VolleyUtil.get1(UrlConfig.URL_DOC_GET_MEDICS_USAGES + 6, false, new VolleyUtil.HttpCallback() {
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
     * 通过预约数据Id获取预约数据Id所关联的处方并在处方页面显示数据
     */
    private void getPrescriptionByYuyueId() {
        // Loads medicines already prescribed for this appointment. Each bean's recipeMedicines are
        // flattened into one list, skipping entries without hospitalMedicine; the adapter receives
        // the growing list after each bean, so it ends up holding all of them. A reply that fails
        // to decode is logged and leaves the list untouched.
        ApiParams paramsPbi = new ApiParams();
        paramsPbi.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_PRESCRIPTION_BY_YUYUEID + DiagnoYuyueID, paramsPbi), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (!isFinishing()) {
                    List<YYMedicListBean> yymBeanlist = null;
                    try {
                        yymBeanlist = getGson().fromJson(response, new TypeToken<ArrayList<YYMedicListBean>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    if (null != yymBeanlist && yymBeanlist.size() > 0) {
                        ArrayList<MedicBean> list = new ArrayList<>();
                        for (YYMedicListBean yymBean : yymBeanlist) {
                            if (yymBean.recipeMedicines.size() > 0) {
                                for (RecipeMedicines recipe : yymBean.recipeMedicines) {
                                    if (null != recipe.hospitalMedicine) {
                                        MedicBean mbean = new MedicBean();
                                        mbean.setUsage(recipe.getUsage());
                                        mbean.setSelectAllNum(recipe.getQuantity());
                                        mbean.setBase(recipe.hospitalMedicine.getBase());
                                        mbean.setMedicineId(recipe.getMedicineId());
                                        mbean.setMedicineName(recipe.hospitalMedicine.medicinePublic.getMedicineName());
                                        mbean.setNewRrual(recipe.hospitalMedicine.getNewRural());
                                        mbean.setNormalName(recipe.hospitalMedicine.medicinePublic.getNormalName());
                                        mbean.setPrice(recipe.hospitalMedicine.getPrice());
                                        mbean.setSpecification(recipe.hospitalMedicine.medicinePublic.getSpecification());
                                        // The unit here comes from the public catalogue only,
                                        // whereas template loading prefers the hospital unit.
                                        mbean.setUnit(recipe.hospitalMedicine.medicinePublic.getUnit());
                                        mbean.setSelectdoseUnit(recipe.getUnitDose());
                                        mbean.setSelectFrequencysname(recipe.getFrequency());
                                        mbean.setSelectusage(recipe.getUsage());
                                        mbean.setSelectDays(recipe.getDays());
                                        mbean.setSelectspecNum(recipe.getDosage());
                                        mbean.setSelectdoseUnitId(recipe.getUnitDoseId());//用法用量单位ID
                                        mbean.setSelectusageId(recipe.getUsageId());//用法用量单位LD
                                        mbean.setSelectFrequencysId(recipe.getFrequencyId());
                                        mbean.setDosageFrom(recipe.getDosageFrom());
                                        mbean.setDosageFromId(recipe.getDosageFromId());
                                        mbean.setSpecUnitId(recipe.hospitalMedicine.medicinePublic.getSpecUnitId());//规格单位Id
                                        mbean.setDoseUnitIds(recipe.hospitalMedicine.medicinePublic.getDoseUnitIds());//单位Id
                                        mbean.setUsageIds(recipe.hospitalMedicine.medicinePublic.getUsageIds());//用法Id
                                        mbean.setPinyin(recipe.hospitalMedicine.medicinePublic.getPinyin());
                                        mbean.setSpecNumArr(recipe.hospitalMedicine.medicinePublic.getSpecNumArr());//获取药品规格数
                                        mbean.setSpecUnit(recipe.hospitalMedicine.medicinePublic.getSpecUnit());//获取规格单位
                                        mbean.setDoseUnits(recipe.hospitalMedicine.medicinePublic.getDoseUnits());//获取单位
                                        mbean.setUsages(recipe.hospitalMedicine.medicinePublic.getUsages());//获取用法
                                        mbean.setFrequencys(recipe.hospitalMedicine.medicinePublic.getFrequencys());
                                        mbean.setDocDefined(recipe.getDocDefined());
                                        list.add(mbean);
                                    }
                                }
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

    /**
     * Back saves the orders only on position 0 or 1 and only when something was entered, then
     * closes the screen in every case. The right button opens the call-or-chat menu; more shows
     * the popup.
     */
    @OnClick({R.id.btn_back, R.id.btn_right, R.id.more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:

                if (mVpager.getCurrentItem() == 0 || mVpager.getCurrentItem() == 1) {
                    String diagnosisText = diagDocdiagnos.getText().toString();
                    // Selected diagnoses are joined into comma lists with the trailing comma cut:
                    // ids 5 and 9 with names A and B give 5,9 and A,B, the same form
                    // initPersonalInfo splits. Saving happens only when the text, the note or
                    // either list differs from the server copy.
                    if (!TextUtils.isEmpty(diagnosisText) || allDiagnoseAdapter.getDatas().size() != 0) {
                        ArrayList<DiagnoseList> selectedDiagnoseList = allDiagnoseAdapter.getDatas();
                        StringBuilder cldidSb = new StringBuilder();
                        StringBuilder cldnameSb = new StringBuilder();
                        if (selectedDiagnoseList.size() > 0) {
                            for (DiagnoseList dia : selectedDiagnoseList) {
                                cldidSb.append(dia.getId()).append(",");
                                cldnameSb.append(dia.getName()).append(",");
                            }
                            if (cldidSb.length() > 0) cldidSb.setLength(cldidSb.length() - 1);
                            if (cldnameSb.length() > 0) cldnameSb.setLength(cldnameSb.length() - 1);
                        }
                        // yuyueDateBean is set only once the personal info reply arrives. A press
                        // that comes before that saves without comparing.
                        if (yuyueDateBean == null || !TextUtils.equals(yuyueDateBean.getCld(), diagDocdiagnos.getText().toString()) || !TextUtils.equals(yuyueDateBean.getPmr(), diagDeal.getText().toString()) || !TextUtils.equals(yuyueDateBean.getCldSelected(), cldnameSb.toString()) || !TextUtils.equals(yuyueDateBean.getCldSelectedId(), cldidSb.toString())) {
                            this.saveDocOrders(cldnameSb.toString(), cldidSb.toString());
                        }
                    }
                }
                this.finish();
                break;
            case R.id.btn_right:
                showDialog();
                break;
            case R.id.more:
                // showPop replaces pop with a newly built window first, and the toggle below acts
                // on that new window.
                showPop();
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    pop.showAsDropDown(view);
                }
                break;
        }
    }

    PopupWindow pop;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Position 1 sets up the tests page and refetches its saved tests; position 2 sets up the
     * prescription page and refetches saved medicines and usage options. Position 0 needs nothing
     * because the orders page is filled at start. Refetched items replace the current list when
     * the server returns some.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 1:        //切换到检验检查
                this.setViewForChecks();
                this.QueryCheckListByYuyueId();
                break;
            case 2:        //切换到处方
                this.setViewForPrescription();
                this.getPrescriptionByYuyueId();
                this.getMedicUsages();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Click handler carrying one of the step codes; every step, template and picker button shares
     * it, and the switch chooses the action by code.
     */
    public class myClick implements View.OnClickListener {
        private int titleId;

        public myClick(int titleId) {
            this.titleId = titleId;
        }

        @Override
        public void onClick(View v) {
            switch (this.titleId) {
                case CLICK_SHOW_P1_FORM_P0:
                    mVpager.setCurrentItem(0);
                    break;
                // Hides the keyboard, requires diagnosis text or at least one selected diagnosis,
                // posts the orders only when they differ from the server copy, then moves to
                // position 0.
                case CLICK_SHOW_P0_FORM_P1:
                    if (getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    String diagnosisText = diagDocdiagnos.getText().toString();
                    if (TextUtils.isEmpty(diagnosisText) && allDiagnoseAdapter.getDatas().size() == 0) {
                        showToastSHORT("请填写初步诊断结果");
                    } else {
                        ArrayList<DiagnoseList> selectedDiagnoseList = allDiagnoseAdapter.getDatas();
                        StringBuilder cldidSb = new StringBuilder();
                        StringBuilder cldnameSb = new StringBuilder();
                        if (selectedDiagnoseList.size() > 0) {
                            for (DiagnoseList dia : selectedDiagnoseList) {
                                cldidSb.append(dia.getId()).append(",");
                                cldnameSb.append(dia.getName()).append(",");
                            }
                            if (cldidSb.length() > 0) cldidSb.setLength(cldidSb.length() - 1);
                            if (cldnameSb.length() > 0) cldnameSb.setLength(cldnameSb.length() - 1);
                        }
                        if (yuyueDateBean == null || !TextUtils.equals(yuyueDateBean.getCld(), diagDocdiagnos.getText().toString()) || !TextUtils.equals(yuyueDateBean.getPmr(), diagDeal.getText().toString()) || !TextUtils.equals(yuyueDateBean.getCldSelected(), cldnameSb.toString()) || !TextUtils.equals(yuyueDateBean.getCldSelectedId(), cldidSb.toString())) {
                            saveDocOrders(cldnameSb.toString(), cldidSb.toString());
                        }
                        mVpager.setCurrentItem(0);
                    }
                    break;
                case CLICK_SHOW_P2_FORM_P1://点击下一步 医嘱————>检验检查

                    if (getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Same checks as the previous case; on success it moves to position 1, the
                    // tests page. With neither text nor a selected diagnosis the page stays and a
                    // toast asks for a diagnosis.
                    String diagnosisText2 = diagDocdiagnos.getText().toString();
                    if (TextUtils.isEmpty(diagnosisText2) && allDiagnoseAdapter.getDatas().size() == 0) {
                        showToastSHORT("请填写初步诊断结果");
                    } else {
                        ArrayList<DiagnoseList> selectedDiagnoseList = allDiagnoseAdapter.getDatas();
                        StringBuilder cldidSb = new StringBuilder();
                        StringBuilder cldnameSb = new StringBuilder();
                        if (selectedDiagnoseList.size() > 0) {
                            for (DiagnoseList dia : selectedDiagnoseList) {
                                cldidSb.append(dia.getId()).append(",");
                                cldnameSb.append(dia.getName()).append(",");
                            }
                            if (cldidSb.length() > 0) cldidSb.setLength(cldidSb.length() - 1);
                            if (cldnameSb.length() > 0) cldnameSb.setLength(cldnameSb.length() - 1);
                        }
                        if (yuyueDateBean == null || !TextUtils.equals(yuyueDateBean.getCld(), diagDocdiagnos.getText().toString()) || !TextUtils.equals(yuyueDateBean.getPmr(), diagDeal.getText().toString()) || !TextUtils.equals(yuyueDateBean.getCldSelected(), cldnameSb.toString()) || !TextUtils.equals(yuyueDateBean.getCldSelectedId(), cldidSb.toString())) {
                            saveDocOrders(cldnameSb.toString(), cldidSb.toString());
                        }
                        mVpager.setCurrentItem(1);
                    }
                    break;
                // Both test-page buttons save the test list before leaving, so it is posted
                // whichever way the doctor moves.
                case CLICK_SHOW_P2_FORM_P3:
                    saveCheckList();    //点击返回 检验检查———>医嘱
                    mVpager.setCurrentItem(0);
                    break;
                case CLICK_SHOW_COMPLET_P3:
                    saveCheckList();    //点击下一步 检验检查———>处方
                    mVpager.setCurrentItem(2);
                    break;
                // With no medicines the pager goes back and an empty prescription is posted.
                // Otherwise every medicine needs a non-zero count and the doctor profile must
                // carry ext1, which is sent as doctorOpenId; failing either stops here without
                // moving.
                case CLICK_SHOW_P1_FORM_P2:        //点击返回 处方———>检验检查
                    if (mMedicListAdapter.getDatas().size() == 0) {
                        mVpager.setCurrentItem(1);
                        saveRecipes(false);
                    } else {
                        for (MedicBean bean : mMedicListAdapter.getDatas()) {
                            if (bean.getSelectAllNum() == 0) {
                                showToastSHORT("尚未完善药品的用法用量");
                                return;
                            }
                        }
                        if (TextUtils.isEmpty(docinfo.data.ext1)) {
                            LoginJoinDialogFragment joindialog = LoginJoinDialogFragment.newInstance(DiagnosisActivity.this);
                            joindialog.setNoticeTv("尚未同步网签信息，无权限开具处方，请联系健康四川客服开通服务");
                            joindialog.show();
                            return;
                        } else {
                            saveRecipes(false);
                            mVpager.setCurrentItem(1);
                        }
                    }

                    break;
                // Finishing posts with isfinish true, and the screen closes only when the reply
                // has status 200. Same checks as the back step; the empty-list case keeps the
                // pager on position 2.
                case CLICK_SHOW_COMPLET_P4:        //完成诊断
                    if (mMedicListAdapter.getDatas().size() == 0) {
                        mVpager.setCurrentItem(2);
                        saveRecipes(true);
                    } else {
                        for (MedicBean bean : mMedicListAdapter.getDatas()) {
                            if (bean.getSelectAllNum() == 0) {
                                showToastSHORT("尚未完善药品的用法用量");
                                return;
                            }
                        }
                        if (TextUtils.isEmpty(docinfo.data.ext1)) {
                            LoginJoinDialogFragment joindialog = LoginJoinDialogFragment.newInstance(DiagnosisActivity.this);
                            joindialog.setNoticeTv("尚未同步网签信息，无权限开具处方，请联系健康四川客服开通");
                            joindialog.show();
                        } else {
                            saveRecipes(true);
                        }
                    }
                    break;
                // Template saving needs at least one medicine and no zero counts, then asks for a
                // name through showDialog with type medic.
                case CLICK_SAVE_MEDIC_MOUDLE:        //保存处方模板
                    if (mMedicListAdapter.getDatas().size() == 0) {
                        showToastSHORT("无需要保存的信息");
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
                // Opens the medicine picker with the current list as select; the result replaces
                // the list through resultCallBack.
                case CLICK_ADD_MORE_MEDICS:
                    Bundle selectmBund = new Bundle();//添加处方透传信息
                    selectmBund.putParcelableArrayList("select", mMedicListAdapter.getDatas());
                    launchActivityForResult(MedicinalSelectActivity.class, REQUEST_CODE_SELECT_MEDIC, resultCallBack, selectmBund);
                    break;
                // Test templates need at least one test; no count check applies to them.
                case CLICK_SAVE_CHECK_MOUDLE:
                    if (mChecksListAdapter.getDatas().size() == 0) {
                        showToastSHORT("无需要保存的信息");
                    } else {
                        showDialog("check");
                    }
                    break;
                case CLICK_ADD_MORE_CHECKS:
                    Bundle selectBund = new Bundle();
                    selectBund.putParcelableArrayList("select", mChecksListAdapter.getDatas());
                    launchActivityForResult(CheckSelectActivity.class, REQUEST_CODE_SELECT_CHECK, resultCallBack, selectBund);
                    break;
                // Re-queries the patient's online state and confirms success with a toast.
                case CLICK_REFRESH_ONLINESTATE:
                    getPersonalOnlineState(true);
                    break;
            }
        }
    }

    /**
     * Asks for a template name. Type check saves a test template without override; any other type
     * saves a prescription template.
     */
    private void showDialog(final String type) {
        final SimpleEditDialog mdialog = new SimpleEditDialog(this, R.style.AlertDialogCustom).setTitle("存为模板");
        mdialog.setOnClickAlertListener(new SimpleEditDialog.OnClickEditDialogListener() {
            @Override
            public void cancle(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void enter(AlertDialog dialog, String edtstr1) {
                if (TextUtils.equals("check", type)) {
                    saveCheckSaveMoudle(edtstr1, false);
                } else {
                    saveMedicMoudle(edtstr1);
                }
                dialog.dismiss();
            }
        });
        EditText et = new EditText(this);
        mdialog.setView(et);
        mdialog.show();
    }

    /**
     * 处方页面设置
     */
    private void initDocPrescription() {
        // Finds the prescription-page widgets and wires the template delete-mode toggle, back
        // step, finish button, template save, add medicines and the floating handle. The toggle
        // handler uses MedicMoudleAdapter, which exists only once setViewForPrescription has run.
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

            // This is the last page, so next is hidden and the finish button is shown in its
            // place.
            medicBtnNextStep.setVisibility(View.GONE);
            lin_completed.setVisibility(View.VISIBLE);
            lin_completed.setOnClickListener(new myClick(CLICK_SHOW_COMPLET_P4));
            medicSaveMoudle.setOnClickListener(new myClick(CLICK_SAVE_MEDIC_MOUDLE));
            medicAdd.setOnClickListener(new myClick(CLICK_ADD_MORE_MEDICS));
            //悬浮控件拖动事件，仅水平方向移动
            relMedicHandle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Same horizontal drag as the tests handle, clamped to 0 through screenWidth:
                    // a 200 px handle dragged so its left would be -30 gets left 0 and right 200.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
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
                            v.layout(left, v.getTop(), right, v.getBottom());
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                    }
                    return false;
                }

            });

        }
    }

    /**
     * Mirrors setViewForChecks for medicines and prescription templates and runs on each selection
     * of the prescription page.
     */
    private void setViewForPrescription() {
        //设置处方列表// 通过LinearLayoutManager来实现普通列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        medicRecyclerView.setLayoutManager(linearLayoutManager);//医院recycleview控件布局为线性，垂直
        medicRecyclerView.removeItemDecoration(itemDecoration2);
        medicRecyclerView.addItemDecoration(itemDecoration2);
        this.PrepareMedicListView();//初始化药品列表表
        //模板控件布局为线性，水平
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);//模板控件
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        medicMoudleRecyclerView.setLayoutManager(linearLayoutManager2);
        this.PrepareMedicMoudleView();//初始化处方模板控件
        this.LoadMoreMedicMoudle();
    }

    /**
     * Applies a UsageActivity result. The returned bean is matched by medicineId, and its chosen
     * dose, days, units, usage, frequency, count, note and docDefined are copied onto the first
     * matching row; the list is then reset so the adapter redraws. A null data Intent changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case REQUESTCODE:
                if (data != null) {
                    Bundle amount = data.getBundleExtra("intent");
                    MedicBean mMedicBean = amount.getParcelable("drug_data");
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

    /**
     * Runs on every pause, including the one before a picker or editor screen opens, so the drafts
     * stay current while the doctor is elsewhere.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Saves the two text fields as drafts for this appointment, which initPersonalInfo prefers
        // on the next load. A successful orders save made while closing clears the fields.
        SPHelper.putString("APP_DRAFT_YYID", DiagnoYuyueID);
        SPHelper.putString("APP_DOCTOR_ORDER", diagDocdiagnos.getText().toString());
        SPHelper.putString("APP_CF_BZ", diagDeal.getText().toString());
    }
}
