/*
 * Screen where a doctor writes a diagnosis and a prescription for one patient, laid out as two
 * ViewPager pages. Page 0 holds the diagnosis and note fields, the chosen diagnoses and
 * press-to-talk dictation; page 1 holds the drug list and a strip of saved prescription templates.
 * initWeight reads the intent extras and builds both pages through viewChanage. It then fills the
 * text fields either from an existing server prescription, when the references extra holds a
 * PRESCRIPTION entry, or from a draft that onPause stores in SPHelper, tagged with the patient id.
 * Selecting page 1 sets up the drug list and template paging. The completion button either PUTs an
 * update to the existing prescription or POSTs a new one.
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
import com.lorvetro.doctor.adapter.CheckMoudleAdapter;
import com.lorvetro.doctor.adapter.ChecksListAdapter;
import com.lorvetro.doctor.adapter.DiagnoseGridAdapter;
import com.lorvetro.doctor.adapter.PagerViewAdapter;
import com.lorvetro.doctor.adapter.XcxChufangListAdapter;
import com.lorvetro.doctor.adapter.Xcx_MoudleAdapter;
import com.lorvetro.doctor.bean.CheckMoudleList;
import com.lorvetro.doctor.bean.CheckMoudleListReault;
import com.lorvetro.doctor.bean.ChecklistBean;
import com.lorvetro.doctor.bean.DiagnoseList;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.bean.DrugsEntity;
import com.lorvetro.doctor.bean.HestoryYaoBean;
import com.lorvetro.doctor.bean.MedicMoudleListReault;
import com.lorvetro.doctor.bean.MedicUsageBean;
import com.lorvetro.doctor.bean.MoudleDetailList;
import com.lorvetro.doctor.bean.MoudleDetailListResault;
import com.lorvetro.doctor.bean.NewsEntity;
import com.lorvetro.doctor.bean.WXJianChaListBean;
import com.lorvetro.doctor.bean.XcxChuFangMoudle;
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
 * 开具处方页面
 */
public class XcxChuFangActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    Button btnRight;
    /**
     * Holds the two pages built in viewChanage: index 0 is the order (diagnosis) page and index 1
     * is the prescription page. Step buttons and onPageSelected depend on this index order.
     */
    @BindView(R.id.m_vpager)
    ViewPager mVpager;
    @BindView(R.id.main_tab)
    TabLayout mainTab;
    @BindView(R.id.more)
    ImageButton more;
    /**
     * Page views in pager order; the position of a view in this list is the index that
     * setCurrentItem and onPageSelected use.
     */
    private List<View> listViews; // Tab页面列表
    private List<String> list_title;
    /**
     * itemDecoration2 draws a 0.5dp gray divider and is attached to the drug list in
     * setViewForPrescription. itemDecoration draws a 20px white gap. Both skip the divider after
     * the last item.
     */
    private DividerDecoration itemDecoration, itemDecoration2;
    private PagerViewAdapter viewAdapter;
    /**
     * Shared confirmation dialog, created on first use by whichever delete or load action needs
     * it. Every use sets a new title, text and both button listeners, so the last caller's
     * callbacks are the ones that run.
     */
    private CustomDialog dialog; //删除确认，加载确认
    private DiagnoseGridAdapter allDiagnoseAdapter;//诊断列表
    /**
     * Loading dialog built by initProgressDialog, which viewChanage calls before any network
     * request can show it. Callbacks check it for null before dismissing.
     */
    private Dialog logDialog;                //loading dialog
    private InputMethodManager imm;
    /**
     * Doctor profile read from SystemConfig in initWeight. data.ext1 must be non-empty before a
     * prescription can be saved, and data.hospitalId is sent with check-template requests.
     */
    private DoctorDetailsInfoBean docinfo;
    //医嘱页变量
    private View ddoView;
    private RelativeLayout diagLinBot;

    /**
     * diagDocdiagnos is the free-text diagnosis and diagDeal the note. Both are written to
     * SPHelper in onPause and restored as a draft for the same patient. Voice results are appended
     * to whichever one has focus.
     */
    private EditText diagDeal, diagDocdiagnos;
    private TextView tvPressTalke;

    private LinearLayout diagBtnNextStep;

    //处方页变量
    private LinearLayout linCycleHandle;
    private LinearLayout lin_completed, relMedicHandle;
    private RelativeLayout medicRelModle;
    private View DpView;
    /**
     * flowLayoutWords lives on the order page and lists the selected diagnoses. medicRecyclerView
     * shows the drugs on the prescription page, and medicMoudleRecyclerView is the horizontal
     * template strip.
     */
    private RecyclerView medicRecyclerView, flowLayoutWords, medicMoudleRecyclerView;
    private TextView medicSaveMoudle, medicAdd;
    /**
     * When checked, a tap on a template deletes it; when unchecked, a tap loads it into the drug
     * list.
     */
    private CheckBox medicDelMouldsImg;
    private RecognizerDialog iatDialog;
    private LinearLayout medicBtnLastStep, medicBtnNextStep;
    private Xcx_MoudleAdapter MedicMoudleAdapter;
    private CheckMoudleAdapter CheckMoudleAdapterl;
    private XcxChufangListAdapter mMedicListAdapter;
    private ChecksListAdapter mChecksListAdapter;
    /**
     * Backing list for the drug adapter. It is created lazily by either the history loader or
     * PrepareMedicListView, whichever runs first, and is then reused.
     */
    private ArrayList<DrugsEntity> MedicList;
    private ArrayList<ChecklistBean> CheckList;
    private ArrayList<MedicMoudleListReault.ContentBean> MedicMoudles;
    private ArrayList<CheckMoudleList> CheckMoudles;
    /**
     * Page counters for the two template lists, starting at 1. The *TotalPage values come from the
     * last server response, and a scroll only loads more while total > page; for example, total 3
     * and page 1 allow two further loads.
     */
    private int MedicMoudPage = 1, CheckMoudPage = 1, MedicMoudTotalPage = 1, CheckMoudTotalPage = 1;
    /**
     * Request code for the drug usage editor. Its result comes back through onActivityResult, not
     * through resultCallBack.
     */
    private static final int REQUESTCODE = 1003;
    private YuyueDateBean yuyueDateBean;
    /**
     * Tags handed to myClick, whose switch picks the action from the tag. The P numbers in the
     * names are step labels; the page each tag actually shows is decided in the switch.
     */
    private final int CLICK_SHOW_P1_FORM_P0 = 1;
    private final int CLICK_SHOW_P0_FORM_P1 = 10;
    private final int CLICK_SHOW_P2_FORM_P1 = 12;
    private final int CLICK_SHOW_P1_FORM_P2 = 21;
    private final int CLICK_SHOW_P3_FORM_P2 = 23;
    private final int CLICK_SHOW_P2_FORM_P3 = 32;
    private final int CLICK_SHOW_COMPLET_P3 = 33;
    private final int CLICK_SHOW_COMPLET_P4 = 44;

    /**
     * Tags for template saving and for opening the drug or check pickers, also routed through
     * myClick.
     */
    private final int CLICK_SAVE_MEDIC_MOUDLE = 50;
    private final int CLICK_ADD_MORE_MEDICS = 51;
    private final int CLICK_SAVE_CHECK_MOUDLE = 52;
    private final int CLICK_ADD_MORE_CHECKS = 53;
    private final int CLICK_SEND_MSG_NITICE = 54;
    private final int CLICK_REFRESH_ONLINESTATE = 55;
    /**
     * Request codes passed to launchActivityForResult and checked in resultCallBack.
     */
    private final int REQUEST_CODE_SELECT_CHECK = 100;

    private final int REQUEST_CODE_SELECT_MEDIC = 101;
    private final int REQUEST_CODE_SELECT_DIAGNOSE = 102;
    /**
     * Dialog that sends the doctor to the app's permission settings after a denied permission
     * request.
     */
    private CustomDialog Permissionsdialog = null;

    List<MedicUsageBean> usagearr = new ArrayList<>();
    /**
     * Notice dialog built by showOneKeyDialog; its confirm button moves the pager to the
     * prescription page.
     */
    NoticeDialog onekeydialog;
    private TextView checkAdd, checkSaveMoudle;
    private CheckBox checkDelMouldsImg;
    private RecyclerView checkRecyclerView, checkMoudleRecyclerView;
    private LinearLayout checkBtnLastStep, checkBtnNextStep;

    private View dcView;
    /**
     * Raw screen coordinates of the last touch on a drag handle. Both drag listeners share them,
     * so each move only adds the distance since the previous event.
     */
    int lastX, lastY;//记录拖动的位置
    /**
     * Defaults that initWeight replaces with the real display size; the drag handlers keep handles
     * inside these bounds.
     */
    private int screenWidth = 720, screenHeight = 960;//当前屏幕宽高
    /**
     * Speech recognizer created in XunfeiVoice. The press-to-talk listener starts and stops it.
     */
    private SpeechRecognizer mIat;

    private ImageView searchIc;
    /**
     * Call or chat picker, created on the first showDialog() and then reused.
     */
    private SelectCirclePopWindow selectPop;
    private YuyueDateBean infoBean;
    /**
     * Peer id used for video calls and private chats. It starts as an empty string.
     */
    private String pationtId = "";
    private String patientHeadUrl;
    /**
     * Patient id from the intent. It is sent with new prescriptions and decides whether a stored
     * draft belongs to this patient.
     */
    private String patientId;
    /**
     * Doctor id read from SPHelper; it is sent as doctorId when a new prescription is posted.
     */
    private String mId;

    /**
     * Order references passed in by the caller. A non-empty list switches the screen to editing an
     * existing prescription instead of creating one.
     */
    private ArrayList<NewsEntity.References> references;
    /**
     * Caller's mode flag. "e-patient" posts the order type E_PRESCRIPTION and opens the details
     * screen after saving.
     */
    private String mark;
    /**
     * Header id of the referenced prescription. It is used both to fetch the history and as the
     * target of the update PUT.
     */
    private String id;
    @Override
    public int getLayoutId() {
        return R.layout.activity_diagnosis;
    }

    @Override
    public void initWeight() {
        // Display metrics replace the 720x960 defaults, so the drag clamps match the real screen.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mId = SPHelper.getString("XCX_USERID");
        // The caller's orderId is the appointment id; it is sent as yyid and as referenceOrderId.
        DiagnoYuyueID = getIntent().getStringExtra("orderId");
        patientId = getIntent().getStringExtra("patientId");
        references = getIntent().getParcelableArrayListExtra("references");
        mark = getIntent().getStringExtra("mark");
        viewChanage();
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setText("接诊");
        tvTitle.setText("诊断");

        // Both decorations skip the last item, so no divider appears under the final row.
        itemDecoration = new DividerDecoration(ContextCompat.getColor(this, R.color.white), 20, 0, 0);
        itemDecoration.setDrawLastItem(false);
        itemDecoration2 = new DividerDecoration(ContextCompat.getColor(this, R.color.bg_gray), Utils.dip2px(this, 0.5f), 0, 0);
        itemDecoration2.setDrawLastItem(false);
        docinfo = SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);

        // With references present, text and drugs come from the existing prescription
        // (getChuFangHistory); otherwise a saved draft is restored.
        if (references != null && references.size() > 0) {
            getChuFangHistory();
        } else {
            // A draft is restored only when it is non-empty and was saved for this patient. For
            // example, a draft saved for patient "A" stays hidden when the screen opens for
            // patient "B".
            if (!TextUtils.isEmpty(SPHelper.getString("XCX_DOCTOR_ORDER")) && !isDraftOfOtherPatient()) {
                diagDocdiagnos.setText(SPHelper.getString("XCX_DOCTOR_ORDER"));
            }
            if (!TextUtils.isEmpty(SPHelper.getString("XCX_CF_BZ")) && !isDraftOfOtherPatient()) {
                diagDeal.setText(SPHelper.getString("XCX_CF_BZ"));
            }
        }
    }

    // 遍历数组，获取处方id
    private void getChuFangHistory() {
        for (int i = 0; i < references.size(); i++) {
            String type = references.get(i).getOrderTypeCode();
            if ("PRESCRIPTION".equals(type)) {
                id = references.get(i).getOrderHeaderId();
                getChuFangHistoryData(id);
            }
        }
    }

    // 通过id获取处方的历史数据
    private void getChuFangHistoryData(String id) {
        // Fetches the prescription by header id and rebuilds the text fields and drug list from
        // it.
        ApiParams params = new ApiParams();
        VolleyUtil.get3(VolleyUtil.buildGetUrl("http://api.hospital.example/internethospital/api/orders/prescriptions/" + id, params), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // An empty body is shown as a server error and nothing is filled.
                if ("".equals(response)) {
                    showToast("服务器异常");
                } else {
                    HestoryYaoBean hestoryYaoBean = DoctorApplication.getInstance().getGson().fromJson(response, HestoryYaoBean.class);
                    // A saved draft for this patient wins over the server diagnosis. The server
                    // value is used when the draft is empty or belongs to another patient.
                    if (TextUtils.isEmpty(SPHelper.getString("XCX_DOCTOR_ORDER")) || isDraftOfOtherPatient()) {
                        diagDocdiagnos.setText(hestoryYaoBean.getDiagnosis());
                    } else {
                        diagDocdiagnos.setText(SPHelper.getString("XCX_DOCTOR_ORDER"));
                    }
                    // The server comment replaces the note only when it is non-empty, so a blank
                    // server comment leaves the field as it was.
                    if (TextUtils.isEmpty(SPHelper.getString("XCX_CF_BZ")) || isDraftOfOtherPatient()) {
                        if (!TextUtils.isEmpty(hestoryYaoBean.getComment())) {
                            diagDeal.setText(hestoryYaoBean.getComment());
                        }
                    } else {
                        diagDeal.setText(SPHelper.getString("XCX_CF_BZ"));
                    }
                    // Drugs are copied only while the drug adapter does not exist yet. Once
                    // PrepareMedicListView has created it, this block is skipped.
                    if (mMedicListAdapter == null) {
                        if (MedicList == null) {
                            MedicList = new ArrayList<>();
                        }
                        // Each server item becomes a DrugsEntity. Its id is set to the medicine id
                        // so that onActivityResult can find it again by comparing ids.
                        for (int i = 0; i < hestoryYaoBean.getItems().size(); i++) {
                            DrugsEntity drugsEntity = new DrugsEntity();
                            if (!TextUtils.isEmpty(hestoryYaoBean.getItems().get(i).getComment())) {
                                drugsEntity.setCustomizeUsage(hestoryYaoBean.getItems().get(i).getComment());
                            }
                            drugsEntity.setShippingQuantity(hestoryYaoBean.getItems().get(i).getShippingQuantity());
                            drugsEntity.setDosageUnitCode(hestoryYaoBean.getItems().get(i).getDosageUnitCode());
                            drugsEntity.setFrequencyCode(hestoryYaoBean.getItems().get(i).getFrequencyCode());
                            drugsEntity.setDurationDays(hestoryYaoBean.getItems().get(i).getDurationDays());
                            drugsEntity.setMedicineId(hestoryYaoBean.getItems().get(i).getMedicineId());
                            drugsEntity.setId(hestoryYaoBean.getItems().get(i).getMedicineId());
                            drugsEntity.setUsageCode(hestoryYaoBean.getItems().get(i).getUsageCode());
                            drugsEntity.setTakeQuantity(hestoryYaoBean.getItems().get(i).getTakeQuantity());
                            drugsEntity.setText(hestoryYaoBean.getItems().get(i).getMedicineName());
                            drugsEntity.setManufacturer(hestoryYaoBean.getItems().get(i).getMedicineManufacturer());
                            drugsEntity.setStandard(hestoryYaoBean.getItems().get(i).getStandard());
                            // add(i, ...) inserts at index i. Entries already in MedicList are
                            // pushed behind the history items, which stay in server order.
                            MedicList.add(i, drugsEntity);
                        }
                        mMedicListAdapter = new XcxChufangListAdapter(XcxChuFangActivity.this, MedicList);
                        medicRecyclerView.setAdapter(mMedicListAdapter);
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // The error text comes from VolleyUtil. If parsing it throws, message stays null
                // and that null is what gets shown.
                String message = null;
                try {
                    message = VolleyUtil.getErrorMessage(error);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showToast(message);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 1:
                setViewForPrescription();
                PrepareMedicListView();
                break;
            default:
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
                // On the prescription page, when a diagnosis exists, the selected diagnosis ids
                // and names are joined with commas and the trailing comma is cut; ids 3 and 7 give
                // "3,7". The activity then finishes whichever page is showing.
                int currentItem = mVpager.getCurrentItem();
                if (currentItem == 1) {
                    String str3 = diagDocdiagnos.getText().toString();
                    if (!TextUtils.isEmpty(str3) || allDiagnoseAdapter.getDatas().size() != 0) {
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
                        }
                    }
                }
                finish();
                break;
            case R.id.btn_right:
                // The right title button opens the call or chat picker built by showDialog().
                showDialog();
                break;
            case R.id.more:
                // The popup is rebuilt on each tap, then shown below the button or dismissed if it
                // is already showing.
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

    /**
     * Builds the overflow popup. One entry opens group chat for infoBean's user; the other starts
     * a video call after a permission check and tells the server the patient was called.
     */
    private void showPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_hospital, null);
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the window close it.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        TextView textView1 = (TextView) view.findViewById(R.id.tv_ewm);//二维码
        TextView textView2 = (TextView) view.findViewById(R.id.tv_phone);//手机

        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", infoBean.getUserId());
                launchActivity(GroupChartActivity.class, bundle);  //转到群聊界面
                pop.dismiss();
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Audio, camera and storage are requested together. The grant or denial arrives in
                // this callback through onRequestPermissionsResult.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(XcxChuFangActivity.this, new String[]{Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                // The call is started first and the server is told afterwards; the
                                // server request's result is ignored.
                                RongCallKit.startSingleCall(XcxChuFangActivity.this, pationtId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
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

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        Log.d("chen", "onRequestPermissionsResult: " + "requestCode=" + requestCode + "permissions.size=" + permissions.length + "grantResults.size=" + grantResults.length);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        }
    }

    /**
     * Appointment id taken from the "orderId" extra; it links server calls and the new
     * prescription to the visit.
     */
    private String DiagnoYuyueID = "";//预约号

    //切换诊断、处方，即切换ViewPageAdapter
    private void viewChanage() {
        listViews = new ArrayList<>();
        LayoutInflater mInflater = getLayoutInflater();
        ddoView = mInflater.inflate(R.layout.fragment_weixin_docorders, null);
        DpView = mInflater.inflate(R.layout.fragment_diag_prescription, null);
        listViews.add(ddoView);
        listViews.add(DpView);
        list_title = new ArrayList<>();
        list_title.add("医嘱");
        list_title.add("处方");
        // Fixed mode spreads the two tabs evenly across the width instead of scrolling.
        mainTab.setTabMode(TabLayout.MODE_FIXED);//设置TAB为固定模式
        mainTab.addTab(mainTab.newTab().setText(list_title.get(0)));// 添加tab选项卡
        mainTab.addTab(mainTab.newTab().setText(list_title.get(1)));
        viewAdapter = new PagerViewAdapter(this, listViews, list_title);
        mVpager.setAdapter(viewAdapter);
        // The TabLayout's first child is the strip that holds one view per tab. Each tab view
        // present at this point is made unclickable.
        LinearLayout tabStrip = (LinearLayout) mainTab.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            if (tabView != null) {
                tabView.setClickable(false);
            }
        }
        mainTab.setupWithViewPager(mVpager);
        // The loading dialog is created before the page setup methods, because their callbacks may
        // show it.
        initProgressDialog();
        initDocOrders();
        initDocPrescription();
        initChecks();
        mVpager.addOnPageChangeListener(this);
    }

    // 通知服务端医生已呼叫患者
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

    //初始化--显示医嘱内容页
    private void initDocOrders() {
        if (ddoView != null) {
            diagDocdiagnos = (EditText) ddoView.findViewById(R.id.edt_diagnosis);
            diagDeal = (EditText) ddoView.findViewById(R.id.edt_deal);
            diagLinBot = (RelativeLayout) ddoView.findViewById(R.id.lin_bottom);
            tvPressTalke = (TextView) ddoView.findViewById(R.id.tv_press_talke);
            diagBtnNextStep = (LinearLayout) ddoView.findViewById(R.id.lin_next);
            LinearLayout diagBtnLastStep = (LinearLayout) ddoView.findViewById(R.id.lin_last);

            // Page 0 is the first step, so its back-step button is hidden.
            diagBtnLastStep.setVisibility(View.GONE);

            flowLayoutWords = (RecyclerView)ddoView.findViewById(R.id.flowLayout_recycler_view);
            searchIc = (ImageView) ddoView.findViewById(R.id.ic_search);

            // The next-step tag validates the diagnosis before the pager moves to the prescription
            // page.
            diagBtnLastStep.setOnClickListener(new myClick(CLICK_SHOW_P0_FORM_P1));
            diagBtnNextStep.setOnClickListener(new myClick(CLICK_SHOW_P2_FORM_P1));

            flowLayoutWords.setHasFixedSize(true);
            // Selected diagnoses are laid out as chips in three vertical staggered columns.
            flowLayoutWords.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            // The grid starts empty. Data arrives from the diagnosis picker through
            // resultCallBack.
            allDiagnoseAdapter = new DiagnoseGridAdapter(this, new ArrayList<DiagnoseList>
                    (), true);
            flowLayoutWords.setAdapter(allDiagnoseAdapter);
            allDiagnoseAdapter.setOnItemClickListener(new DiagnoseGridAdapter.MedicItemClickListener() {
                @Override
                public void onItemSelectClick(View view, int postion) {

                }

                @Override
                public void onItemDelClick(View view, int postion) {
                    // Removes the entry at the tapped position from the adapter's own list and
                    // hands the list back so the grid redraws.
                    ArrayList<DiagnoseList> selectedDiagnoseList = allDiagnoseAdapter.getDatas();
                    selectedDiagnoseList.remove(selectedDiagnoseList.get(postion));
                    allDiagnoseAdapter.setDatas(selectedDiagnoseList);
                }
            });

            //拦截底部栏的点击事件
            diagLinBot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            searchIc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current selection is passed as "select" so the picker opens with it; the
                    // picker's list replaces the grid in resultCallBack.
                    Bundle selectmBund = new Bundle();
                    selectmBund.putParcelableArrayList("select", allDiagnoseAdapter.getDatas());
                    launchActivityForResult(DiagnoseListActivity.class, REQUEST_CODE_SELECT_DIAGNOSE, resultCallBack, selectmBund);
                }
            });
            // The recognizer and its dialog must exist before the touch listener below uses mIat
            // and iatDialog.
            XunfeiVoice();
            tvPressTalke.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Pressing starts listening and shows the recognizer dialog; releasing stops
                    // both. Returning false leaves the event to the view's normal handling.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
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
    }

    private void XunfeiVoice() {
        // Creates the recognizer for dictation ("iat") in Mandarin Chinese. The dialog reports its
        // results to mRecognizerDialogListener, which forwards them to printResult.
        mIat = SpeechRecognizer.createRecognizer(this, null);
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        iatDialog = new RecognizerDialog(this, mInitListener);
        iatDialog.setListener(mRecognizerDialogListener);
    }

    /**
     * Partial results keyed by the "sn" field of each result. A LinkedHashMap keeps arrival order
     * for joining, and a repeated sn replaces the earlier text.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    /**
     * Collects each partial result. When the last one arrives, all are joined in order and the map
     * is cleared. The text is appended to the diagnosis field if it has focus, else to the note
     * field; if neither has focus, the text is dropped.
     */
    private void printResult(RecognizerResult results, boolean isLast) {
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字符串
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // If the JSON cannot be parsed, sn stays null and the text is stored under a null key,
            // which LinkedHashMap allows.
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
                // Moves the cursor to the end so that further typing continues after the dictated
                // text.
                diagDocdiagnos.setSelection(diagDocdiagnos.length());
            } else if (diagDeal.hasFocus()) {
                diagDeal.append(resultBuffer.toString());
                diagDeal.setSelection(diagDeal.length());
            }
        }
    }

    /**
     * 初始化--显示处方内容页
     */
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
            medicRelModle.setVisibility(View.VISIBLE);
            //切换模板的删除模式，并切换按钮文字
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
            // The last page has no next step; the completion button replaces it and triggers the
            // save through the CLICK_SHOW_COMPLET_P4 tag.
            medicBtnNextStep.setVisibility(View.GONE);
            lin_completed.setVisibility(View.VISIBLE);
            lin_completed.setOnClickListener(new myClick(CLICK_SHOW_COMPLET_P4));
            medicSaveMoudle.setOnClickListener(new myClick(CLICK_SAVE_MEDIC_MOUDLE));
            medicAdd.setOnClickListener(new myClick(CLICK_ADD_MORE_MEDICS));

            // Lets the handle bar be dragged sideways. Each move shifts it by the raw finger delta
            // and clamps it to the screen width.
            relMedicHandle.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, final MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int dx = (int) event.getRawX() - lastX;
                            int dy = (int) event.getRawY() - lastY;

                            // New edges are the current edges plus the finger's movement since the
                            // last event.
                            int left = view.getLeft() + dx;
                            int top = view.getTop() + dy;
                            int right = view.getRight() + dx;
                            int bottom = view.getBottom() + dy;
                            //safe space check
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
                            // The vertical limit is two thirds of the screen height; with a height
                            // of 1920 the bottom is capped at 1280.
                            if (bottom > 2 * screenHeight / 3) {
                                bottom = 2 * screenHeight / 3;
                                top = bottom - view.getHeight();
                            }

                            // Only the clamped left and right are applied; the top and bottom
                            // passed are the view's current ones, so the bar keeps its height
                            // position.
                            view.layout(left, view.getTop(), right, view.getBottom());
                            // The reference point moves to the current touch, so the next delta is
                            // measured from here.
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                    }
                    // Returning false does not consume the touch, so clicks on the handle's
                    // children still work.
                    return false;
                }
            });
        }
    }

    /**
     * 处方内容控件，recycleview初始化
     */
    private void setViewForPrescription() {
        // Sets a vertical layout for the drugs and a horizontal one for templates, then prepares
        // the template adapter and loads the current template page.
        LinearLayoutManager linearLayoutManager_prescriptions = new LinearLayoutManager(this);
        linearLayoutManager_prescriptions.setOrientation(LinearLayoutManager.VERTICAL);
        medicRecyclerView.setLayoutManager(linearLayoutManager_prescriptions);
        // Because this runs on every visit to the page, the divider is removed before it is added;
        // otherwise dividers would stack up.
        medicRecyclerView.removeItemDecoration(itemDecoration2);
        medicRecyclerView.addItemDecoration(itemDecoration2);
        LinearLayoutManager linearLayoutManager_moudle = new LinearLayoutManager(this);
        linearLayoutManager_moudle.setOrientation(LinearLayoutManager.HORIZONTAL);
        medicMoudleRecyclerView.setLayoutManager(linearLayoutManager_moudle);
        PrepareMedicMoudleView();
        LoadMoreMedicMoudle();
    }

    /**
     * 准备处方列表适配器
     */
    private void PrepareMedicListView() {
        if (mMedicListAdapter == null) {
            if (MedicList == null) {
                MedicList = new ArrayList<>();
            }
            mMedicListAdapter = new XcxChufangListAdapter(this, MedicList);
            medicRecyclerView.setAdapter(mMedicListAdapter);
        }
        mMedicListAdapter.hideDelIcon(false);
        if (references != null && references.size() > 0) {
            new ApiParams();
        }

        mMedicListAdapter.setOnItemClickListener(new XcxChufangListAdapter.MedicItemClickListener() {
            @Override
            public void onItemEditClick(View view, int postion) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(XcxChuFangActivity.this, XcxUsageActivity.class);
                bundle.putParcelable("drug_data", mMedicListAdapter.getDatas().get(postion));
                intent.putExtra("intent", bundle);
                startActivityForResult(intent, REQUESTCODE);
            }

            @Override
            public void onItemReduceClick(View view, int postion) {
                // Decrements the shipping quantity but stops at zero; 1 becomes 0, and further
                // taps are ignored.
                int num = mMedicListAdapter.getDatas().get(postion).getShippingQuantity();
                ArrayList<DrugsEntity> mlist = mMedicListAdapter.getDatas();
                if (num != 0) {
                    mlist.get(postion).setShippingQuantity(--num);
                    mMedicListAdapter.setDatas(mlist);
                }
            }

            @Override
            public void onItemPlusClick(View view, int postion) {
                int num = mMedicListAdapter.getDatas().get(postion).getShippingQuantity();
                ArrayList<DrugsEntity> mlist = mMedicListAdapter.getDatas();
                // Increments the shipping quantity with no upper bound; 0 becomes 1.
                mlist.get(postion).setShippingQuantity(++num);
                mMedicListAdapter.setDatas(mlist);
            }

            @Override
            public void onItemDelClick(View view, int postion) {
                // Asks for confirmation first; only the right-hand "删除" button removes the drug.
                if (dialog == null) {
                    dialog = new CustomDialog(XcxChuFangActivity.this);
                }
                dialog.show();
                dialog.setTitle("删除确认");
                dialog.setSub("是否删除" + mMedicListAdapter.getDatas().get(postion).getText() + "?");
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
                        ArrayList<DrugsEntity> mlist = mMedicListAdapter.getDatas();
                        // Removes the entry at the tapped position from the adapter's list and
                        // redraws.
                        mlist.remove(mlist.get(postion));
                        mMedicListAdapter.setDatas(mlist);
                    }
                });
            }
        });

    }

    /**
     * 准备处方模板对应adapter
     */
    private void PrepareMedicMoudleView() {
        if (MedicMoudleAdapter == null) {
            if (MedicMoudles == null) {
                MedicMoudles = new ArrayList<>();
            }
            MedicMoudleAdapter = new Xcx_MoudleAdapter(this, MedicMoudles);
            medicMoudleRecyclerView.setAdapter(MedicMoudleAdapter);
        }

        // Clears old scroll listeners first, because this runs on every page visit; duplicate
        // listeners would each load the next page.
        medicMoudleRecyclerView.clearOnScrollListeners();
        medicMoudleRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //LinearLayoutManager：最后一项的位置和布局中的项数
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                //滑动停止时触发
                if (newState == RecyclerView.SCROLL_STATE_IDLE && MedicMoudTotalPage > MedicMoudPage) {
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    if (lastVisibleItem == (totalItemCount - 1)) {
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
        MedicMoudleAdapter.setOnItemClickListener(new Xcx_MoudleAdapter.MyItemClickListener() {

            @Override
            public void onItemClick(View view, final int postion) {
                final MedicMoudleListReault.ContentBean str = MedicMoudleAdapter.getDatas().get(postion);
                if (medicDelMouldsImg.isChecked()) {
                    if (dialog == null) {
                        dialog = new CustomDialog(XcxChuFangActivity.this);
                    }
                    dialog.show();
                    dialog.setTitle("删除确认");
                    dialog.setSub("是否删除" + str.getText() + "?");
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
                            // The template is removed from the strip right away and the server
                            // DELETE follows. The strip is not reloaded afterwards.
                            List<MedicMoudleListReault.ContentBean> mlist = MedicMoudleAdapter.getDatas();
                            MedicMoudleListReault.ContentBean delm = mlist.get(postion);
                            mlist.remove(delm);
                            MedicMoudleAdapter.setDatas(mlist);
                            delDiagnosisMoudle(delm.getId());
                        }
                    });
                } else {
                    // A non-empty drug list is replaced only after confirmation. An empty list
                    // loads the template directly.
                    if (mMedicListAdapter.getDatas().size() > 0) {
                        if (dialog == null) {
                            dialog = new CustomDialog(XcxChuFangActivity.this);
                        }
                        dialog.show();
                        dialog.setTitle("加载处方模板");
                        dialog.setSub("如果加载'" + str.getText() + "'," + "现有的药品列表将会被替换?");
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
                                getMedicMoudleDetail(MedicMoudleAdapter.getDatas().get(postion).getId());

                            }
                        });
                    } else {
                        getMedicMoudleDetail(MedicMoudleAdapter.getDatas().get(postion).getId());
                    }

                }
            }
        });
    }

    /**
     * Requests one page of the doctor's templates with page size Integer.MAX_VALUE. Page 1
     * replaces the strip and later pages append to it; totalPages drives the scroll paging.
     */
    private void LoadMoreMedicMoudle() {
        ApiParams params = new ApiParams();
        params.with("doctor-id", SPHelper.getString("XCX_USERID"));
        params.with("page-index", MedicMoudPage);
        params.with("page-size", Integer.MAX_VALUE);
        VolleyUtil.get3(VolleyUtil.buildGetUrl("http://api.hospital.example/internethospital/api/prescription-template/", params), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // Responses that arrive after the activity is finishing, or with an empty body,
                // are ignored.
                if (isFinishing() || TextUtils.isEmpty(response)) {
                    return;
                }
                MedicMoudleListReault reault = getGson().fromJson(response, MedicMoudleListReault.class);
                if (reault != null && reault.getContent() != null) {
                    MedicMoudTotalPage = reault.getTotalPages();
                    if (MedicMoudPage == 1) {
                        MedicMoudleAdapter.setDatas(reault.getContent());
                    } else {
                        MedicMoudleAdapter.addAllData(reault.getContent());
                    }
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                String message = null;
                try {
                    message = VolleyUtil.getErrorMessage(error);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showToast(message);
            }
        });
    }

    /**
     * Turns the current drug list into a template named text. The JSON body holds doctorId, text
     * and one item per drug; after a successful POST the template strip is reloaded from page 1.
     */
    private void saveMedicMoudle(String text) {
        List<DrugsEntity> medicmtlist = mMedicListAdapter.getDatas();
        if (medicmtlist.size() == 0) {
            showToastSHORT("无需要保存的信息");
        } else {
            logDialog.show();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("doctorId", SPHelper.getString("XCX_USERID"));
                jsonObject.put("text", text);

                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < medicmtlist.size(); i++) {
                    JSONObject items = new JSONObject();
                    // The comment is included only when the drug has a custom usage.
                    if (!TextUtils.isEmpty(medicmtlist.get(i).getCustomizeUsage())) {
                        items.put("comment", medicmtlist.get(i).getCustomizeUsage());
                    }
                    items.put("usageCode", medicmtlist.get(i).getUsageCode());
                    items.put("dosageUnitCode", medicmtlist.get(i).getDosageUnitCode());
                    items.put("durationDays", medicmtlist.get(i).getDurationDays());
                    items.put("frequencyCode", medicmtlist.get(i).getFrequencyCode());
                    items.put("medicineId", medicmtlist.get(i).getMedicineId());
                    items.put("medicineManufacturer", medicmtlist.get(i).getManufacturer());
                    items.put("medicineName", medicmtlist.get(i).getText());
                    items.put("shippingQuantity", medicmtlist.get(i).getShippingQuantity());
                    items.put("standard", medicmtlist.get(i).getStandard());
                    items.put("takeQuantity", medicmtlist.get(i).getTakeQuantity());
                    jsonArray.put(i, items);
                }
                jsonObject.put("items", jsonArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            VolleyUtil.postBody("http://api.hospital.example/internethospital/api/prescription-template/", jsonObject, false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    // The reset to page 1 makes the reload replace the strip, so the new template
                    // shows up without duplicate entries.
                    MedicMoudPage = 1;
                    LoadMoreMedicMoudle();

                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    String message = null;
                    try {
                        message = VolleyUtil.getErrorMessage(error);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showToast(message);
                }
            });
        }
    }


    /**
     * Fetches a template, maps each item to a DrugsEntity and replaces the whole drug list with
     * the result. Existing drugs are not merged.
     */
    private void getMedicMoudleDetail(String id) {
        logDialog.show();
        VolleyUtil.get3("http://api.hospital.example/internethospital/api/prescription-template/" + id, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (logDialog != null) {
                    logDialog.dismiss();
                }
                if (response != null) {
                    XcxChuFangMoudle xcxChuFangMoudle = getGson().fromJson(response, XcxChuFangMoudle.class);
                    ArrayList<DrugsEntity> drugsEntities = new ArrayList<>();
                    for (int i = 0; i < xcxChuFangMoudle.getItems().size(); i++) {
                        DrugsEntity drugsEntity = new DrugsEntity();
                        if (!TextUtils.isEmpty(xcxChuFangMoudle.getItems().get(i).getComment())) {
                            drugsEntity.setCustomizeUsage(xcxChuFangMoudle.getItems().get(i).getComment());
                        }
                        // The template's shipping quantity is narrowed to int by the cast before
                        // it is stored.
                        drugsEntity.setShippingQuantity((int) xcxChuFangMoudle.getItems().get(i).getShippingQuantity());
                        drugsEntity.setDosageUnitCode(xcxChuFangMoudle.getItems().get(i).getDosageUnitCode());
                        drugsEntity.setFrequencyCode(xcxChuFangMoudle.getItems().get(i).getFrequencyCode());
                        drugsEntity.setDurationDays(xcxChuFangMoudle.getItems().get(i).getDurationDays());
                        drugsEntity.setMedicineId(xcxChuFangMoudle.getItems().get(i).getMedicineId());
                        // id is set to the medicine id, as in the history load, so that usage
                        // edits can match the entry later.
                        drugsEntity.setId(xcxChuFangMoudle.getItems().get(i).getMedicineId());

                        drugsEntity.setUsageCode(xcxChuFangMoudle.getItems().get(i).getUsageCode());

                        drugsEntity.setTakeQuantity(xcxChuFangMoudle.getItems().get(i).getTakeQuantity());

                        drugsEntity.setStandard(xcxChuFangMoudle.getItems().get(i).getStandard());

                        drugsEntity.setManufacturer(xcxChuFangMoudle.getItems().get(i).getMedicineManufacturer());

                        drugsEntity.setText(xcxChuFangMoudle.getItems().get(i).getMedicineName());
                        drugsEntities.add(i, drugsEntity);
                    }
                    mMedicListAdapter.setDatas(drugsEntities);
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                if (logDialog != null) {
                    logDialog.dismiss();
                }
                String message = null;
                try {
                    message = VolleyUtil.getErrorMessage(error);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showToast(message);
            }
        });
    }

    /**
     * Sends a DELETE for a prescription template. Success changes nothing on screen, because the
     * caller has already removed the item.
     */
    private void delDiagnosisMoudle(String id) {
        VolleyUtil.delete("http://api.hospital.example/internethospital/api/prescription-template/" + id, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                String message = null;
                try {
                    message = VolleyUtil.getErrorMessage(error);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showToast(message);
            }
        });
    }


    /**
     * 初始化检查页
     */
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

            // Same horizontal drag and clamp as the prescription handle bar. It shares lastX and
            // lastY, which is fine because only one handle is touched at a time.
            linCycleHandle.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, final MotionEvent event) {
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int dx = (int) event.getRawX() - lastX;
                            int dy = (int) event.getRawY() - lastY;

                            int left = view.getLeft() + dx;
                            int top = view.getTop() + dy;
                            int right = view.getRight() + dx;
                            int bottom = view.getBottom() + dy;
                            //safe space check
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
                            if (bottom > 2 * screenHeight / 3) {
                                bottom = 2 * screenHeight / 3;
                                top = bottom - view.getHeight();
                            }

                            view.layout(left, view.getTop(), right, view.getBottom());
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Creates the check list adapter once and sets its callbacks. Only deletion, with
     * confirmation, does anything; the edit callback is empty.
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
                    dialog = new CustomDialog(XcxChuFangActivity.this);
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
     * Creates the check-template adapter once. It adds scroll paging and a tap handler that
     * deletes or loads a template depending on the checkbox.
     */
    private void PrepareChecksMoudleView() {
        if (CheckMoudleAdapterl == null) {
            if (CheckMoudles == null) {
                CheckMoudles = new ArrayList<>();
            }
            CheckMoudleAdapterl = new CheckMoudleAdapter(this, CheckMoudles);
            checkMoudleRecyclerView.setAdapter(CheckMoudleAdapterl);
        }

        checkMoudleRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //LinearLayoutManager：最后一项的位置和布局中的项数
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                //滑动停止时触发
                if (newState == RecyclerView.SCROLL_STATE_IDLE && CheckMoudTotalPage > CheckMoudPage) {
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    if (lastVisibleItem == (totalItemCount - 1)) {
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
                final CheckMoudleList str = CheckMoudleAdapterl.getDatas().get(postion);
                if (checkDelMouldsImg.isChecked()) {
                    if (dialog == null) {
                        dialog = new CustomDialog(XcxChuFangActivity.this);
                    }
                    dialog.show();
                    dialog.setTitle("删除确认");
                    dialog.setSub("是否删除" + str.getTemplateName() + "?");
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
                            // The template is removed locally and a delete request is sent. That
                            // request's success resets the page to 1 and reloads the strip.
                            delCheckMoudle(Moudle.getTemplateId());
                            CheckMoudleAdapterl.setDatas(mlist);
                        }
                    });
                } else {
                    if (mChecksListAdapter.getDatas().size() > 0) {
                        if (dialog == null) {
                            dialog = new CustomDialog(XcxChuFangActivity.this);
                        }
                        dialog.show();
                        dialog.setTitle("加载处方模板");
                        dialog.setSub("如果加载'" + str.getTemplateName() + "'," + "现有的药品列表将会被替换?");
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

    /**
     * Requests check templates for the doctor's hospital, 20 per page. Page 1 replaces the strip
     * and later pages append to it.
     */
    private void LoadMoreCheckMoudle() {
        ApiParams paramsMoudlelist = new ApiParams();
        paramsMoudlelist.with("pageNo", CheckMoudPage);
        paramsMoudlelist.with("pageSize", 20);
        paramsMoudlelist.with("token", getToken());
        paramsMoudlelist.with("hospitalId", docinfo.data.hospitalId);
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_CHECK_MOUDLE_LIST, paramsMoudlelist), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // The body is parsed without an empty check; a null result leaves the strip
                // unchanged.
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
     * Loads a check template's details and replaces the check list with its examine entries.
     * Details without an examine are skipped.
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
     * One listener class for all step and action buttons. The tag given to the constructor picks
     * the branch in onClick.
     */
    public class myClick implements View.OnClickListener {
        private int titleId;

        public myClick(int titleId) {
            this.titleId = titleId;
        }

        @Override
        public void onClick(View v) {
            switch (titleId) {
                case CLICK_SHOW_P0_FORM_P1:
                    // Hides the soft keyboard first. Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                    if (getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(XcxChuFangActivity.this.getCurrentFocus().getWindowToken(), 2);
                    }
                    String str03 = diagDocdiagnos.getText().toString();
                    // A diagnosis is required before leaving the page: either typed text or at
                    // least one selected diagnosis.
                    if (TextUtils.isEmpty(str03) && allDiagnoseAdapter.getDatas().size() == 0) {
                        showToastSHORT("请填写初步诊断结果");
                        return;
                    }

                    // 获取诊断的内容···
                    ArrayList<DiagnoseList> selectedDiagnoseList = allDiagnoseAdapter.getDatas();
                    StringBuilder cldidSb = new StringBuilder();
                    StringBuilder cldnameSb = new StringBuilder();
                    // Joins the selected ids and names with commas and trims the trailing one, so
                    // ids 3 and 7 become "3,7".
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
                    }
                    mVpager.setCurrentItem(0);
                    break;
                case CLICK_SHOW_P2_FORM_P1: //点击【下一步】
                    if (getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(XcxChuFangActivity.this.getCurrentFocus().getWindowToken(), 2);
                    }
                    String str3 = diagDocdiagnos.getText().toString();
                    if (TextUtils.isEmpty(str3) && allDiagnoseAdapter.getDatas().size() == 0) {
                        showToastSHORT("请填写初步诊断结果");
                        return;
                    }

                    // 获取诊断的内容···
                    ArrayList<DiagnoseList> selectedDiagnoseList_2 = allDiagnoseAdapter.getDatas();
                    StringBuilder cldidSb_2 = new StringBuilder();
                    StringBuilder cldnameSb_2 = new StringBuilder();
                    if (selectedDiagnoseList_2.size() > 0) {
                        for (DiagnoseList dia : selectedDiagnoseList_2) {
                            cldidSb_2.append(dia.getId());
                            cldidSb_2.append(",");
                            cldnameSb_2.append(dia.getName());
                            cldnameSb_2.append(",");
                        }
                        if (cldidSb_2.length() > 0) {
                            cldidSb_2.setLength(cldidSb_2.length() - 1);
                        }
                        if (cldnameSb_2.length() > 0) {
                            cldnameSb_2.setLength(cldnameSb_2.length() - 1);
                        }
                    }
                    // ViewPager clamps an index past the end to the last page, so with two pages
                    // index 2 shows the prescription page (index 1).
                    mVpager.setCurrentItem(2);
                    break;
                case CLICK_SHOW_P1_FORM_P0:
                    mVpager.setCurrentItem(1);
                    break;
                case CLICK_SHOW_P2_FORM_P3:
                    mVpager.setCurrentItem(0);
                    break;
                case CLICK_SHOW_P1_FORM_P2:
                    if (mMedicListAdapter.getDatas().size() == 0) {
                        mVpager.setCurrentItem(0);
                    } else {
                        mVpager.setCurrentItem(0);
                    }
                    break;
                case CLICK_SHOW_COMPLET_P3:
                    mVpager.setCurrentItem(2);
                    break;
                // Saving requires docinfo.data.ext1 to be non-empty. Without it a notice dialog is
                // shown and nothing is sent.
                case CLICK_SHOW_COMPLET_P4:
                    if (TextUtils.isEmpty(docinfo.data.ext1)) {
                        LoginJoinDialogFragment joindialog = LoginJoinDialogFragment.newInstance(XcxChuFangActivity.this);
                        joindialog.setNoticeTv("尚未同步网签信息，无权限开具处方，请联系健康四川客服开通");
                        joindialog.show();
                        return;
                    }
                    saveChuFang();
                    break;
                case CLICK_ADD_MORE_CHECKS:
                    Bundle selectBund = new Bundle();
                    // The current checks go to the picker as "select"; no branch of resultCallBack
                    // handles this request code.
                    selectBund.putParcelableArrayList("select", mChecksListAdapter.getDatas());
                    launchActivityForResult(CheckSelectActivity.class, REQUEST_CODE_SELECT_CHECK, resultCallBack, selectBund);
                    break;
                case CLICK_ADD_MORE_MEDICS:
                    Bundle selectmBund = new Bundle();
                    // The current drugs go to the picker as "select". resultCallBack replaces the
                    // drug list only when the returned list is non-empty.
                    selectmBund.putParcelableArrayList("select", mMedicListAdapter.getDatas());
                    launchActivityForResult(XcxYaoPingSelectActivity.class, REQUEST_CODE_SELECT_MEDIC, resultCallBack, selectmBund);
                    break;
                // A template can be saved only from a non-empty list in which every drug has a
                // non-zero shipping quantity. One drug at 0 blocks the save with a toast.
                // Otherwise the name dialog opens with type "medic".
                case CLICK_SAVE_MEDIC_MOUDLE:
                    if (mMedicListAdapter.getDatas().size() == 0) {
                        showToastSHORT("无需要保存的信息");
                        return;
                    } else {
                        for (DrugsEntity bean : mMedicListAdapter.getDatas()) {
                            if (bean.getShippingQuantity() == 0) {
                                showToastSHORT("尚未完善药品的用法用量");
                                return;
                            }
                        }
                        showDialog("medic");
                    }
                    break;
                case CLICK_SAVE_CHECK_MOUDLE:
                    if (mChecksListAdapter.getDatas().size() == 0) {
                        showToastSHORT("无需要保存的信息");
                        return;
                    }
                    break;
            }
        }
    }


    /**
     * 查询预约单检查列表
     */
    private void QueryCheckListByYuyueId() {
        ApiParams QueryParams = new ApiParams();
        QueryParams.with("token", getToken());
        QueryParams.with("yyid", DiagnoYuyueID);
        QueryParams.with("page_index", 1);
        QueryParams.with("page_size", 100);
        VolleyUtil.get3(VolleyUtil.buildGetUrl("http://www.hospital-site.example:8686/hlwyy-new/api/inspection", QueryParams), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (isFinishing()) {
                    return;
                }
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                List<WXJianChaListBean> CheckList = getGson().fromJson(response, new TypeToken<List<WXJianChaListBean>>() {
                }.getType());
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

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    /**
     * Deletes a check template on the server. On success it resets to page 1 and reloads the
     * check-template strip.
     */
    private void delCheckMoudle(String moudleId) {
        ApiParams params = new ApiParams();
        params.with("templateId", moudleId);
        params.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_CHECK_MOUDLE_DELETE, params), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (isFinishing()) {
                    return;
                }
                CheckMoudPage = 1;
                LoadMoreCheckMoudle();
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    /**
     * 保存检查项目到模板
     *
     * @param templateName 模板名称
     */
    private void saveCheckSaveMoudle(String templateName, boolean isNeedOverride) {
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
                    if (isFinishing()) {
                        return;
                    }
                    CheckMoudPage = 1;
                    LoadMoreCheckMoudle();
                    showToastSHORT("保存成功");
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    Log.d("chen", "onErrorResponse: " + error.getMessage());
                }
            });
        }
    }

    /**
     * 弹出输入模板名称的对话框
     *
     * @param type "check"保存检查模板，否则保存处方模板
     */
    private void showDialog(final String type) {
        // The entered name goes to saveCheckSaveMoudle for "check" and to saveMedicMoudle for any
        // other type.
        SimpleEditDialog mdialog = new SimpleEditDialog(this, R.style.AlertDialogCustom).setTitle("存为模板");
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
        mdialog.setView(new EditText(this));
        mdialog.show();
    }

    /**
     * Results shown by the recognizer dialog are the ones written into the text fields, through
     * printResult.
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
     * Listener for mIat.startListening; it only logs, and the field text comes from the dialog
     * listener.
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
        public void onVolumeChanged(int volume, byte[] data) {
            Log.d("xunfei", "音量" + volume + "返回音频数据：" + data.length);
        }

        @Override
        public void onEndOfSpeech() {
            Log.d("chen", "onEndOfSpeech: 结束说话");
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    /**
     * 讯飞--初始化监听器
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
     * Handles results from the drug and diagnosis pickers. A drug result replaces the list only if
     * it is non-empty; a diagnosis result replaces the grid whenever it is non-null, even if
     * empty.
     */
    private ActivityResultCallBack resultCallBack = new ActivityResultCallBack() {
        @Override
        public void onSuccess(Integer requestCode, Integer resultCode, Intent data) {
            if (requestCode == REQUEST_CODE_SELECT_MEDIC && resultCode == RESULT_OK) {
                ArrayList<DrugsEntity> listbean = data.getParcelableArrayListExtra("medic");
                if (listbean.size() > 0) {
                    mMedicListAdapter.setDatas(listbean);
                }
            } else if (requestCode == REQUEST_CODE_SELECT_DIAGNOSE && resultCode == RESULT_OK) {
                ArrayList<DiagnoseList> listbean = data.getParcelableArrayListExtra("diagnose_search");
                if (listbean != null) {
                    allDiagnoseAdapter.setDatas(listbean);
                }
            }
        }
    };

    //保存诊断、处方
    private void saveChuFang() {
        logDialog.show();
        JSONObject params = new JSONObject();
        try {
            // The comment and diagnosis are sent only when non-empty, so blank fields are left out
            // of the body.
            if (!TextUtils.isEmpty(diagDeal.getText())) {
                params.put("comment", diagDeal.getText());
            }
            if (!TextUtils.isEmpty(diagDocdiagnos.getText())) {
                params.put("diagnosis", diagDocdiagnos.getText());
            }
            JSONArray array = new JSONArray();
            for (int i = 0; i < mMedicListAdapter.getDatas().size(); i++) {
                JSONObject jsonObject = new JSONObject();
                if (!TextUtils.isEmpty(mMedicListAdapter.getDatas().get(i).getCustomizeUsage())) {
                    jsonObject.put("comment", mMedicListAdapter.getDatas().get(i).getCustomizeUsage());
                }
                jsonObject.put("dosageUnitCode", mMedicListAdapter.getDatas().get(i).getDosageUnitCode());
                jsonObject.put("durationDays", mMedicListAdapter.getDatas().get(i).getDurationDays());
                jsonObject.put("frequencyCode", mMedicListAdapter.getDatas().get(i).getFrequencyCode());
                jsonObject.put("medicineId", mMedicListAdapter.getDatas().get(i).getMedicineId());
                jsonObject.put("shippingQuantity", mMedicListAdapter.getDatas().get(i).getShippingQuantity());
                jsonObject.put("takeQuantity", mMedicListAdapter.getDatas().get(i).getTakeQuantity());
                jsonObject.put("usageCode", mMedicListAdapter.getDatas().get(i).getUsageCode());
                array.put(jsonObject);
            }
            params.put("items", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Edit mode: the id found in getChuFangHistory is the target. Success clears both fields
        // and opens MainActivity.
        if (references != null && references.size() > 0) {
            VolleyUtil.putBody("http://api.hospital.example/internethospital/api/orders/prescriptions/" + id, params, false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    // The fields are cleared before leaving, so the onPause that follows stores
                    // empty drafts and the saved text is not offered again.
                    diagDocdiagnos.setText("");
                    diagDeal.setText("");
                    launchActivity(MainActivity.class);
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                        String message = null;
                        try {
                            message = VolleyUtil.getErrorMessage(error);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showToast(message);
                    }
                }
            });
        } else {
            // New-prescription mode adds the ids. The order type depends on mark: "e-patient"
            // gives E_PRESCRIPTION and anything else gives PRESCRIPTION.
            try {
                params.put("patientId", patientId);
                params.put("referenceOrderId", DiagnoYuyueID);
                params.put("doctorId", mId);
                if ("e-patient".equals(mark)) {
                    params.put("orderTypeCode", "E_PRESCRIPTION");
                } else {
                    params.put("orderTypeCode", "PRESCRIPTION");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            VolleyUtil.postBody("http://api.hospital.example/internethospital/api/orders/prescriptions/", params, false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    diagDocdiagnos.setText("");
                    diagDeal.setText("");
                    if ("e-patient".equals(mark)) {
                        try {
                            // For e-patient orders, the new orderHeaderId in the response opens
                            // the details screen; a parse failure only prints the error.
                            String orderHeaderId = new JSONObject(response).getString("orderHeaderId");
                            Intent intent = new Intent(XcxChuFangActivity.this, XcxChuFangDetailsActivity.class);
                            intent.putExtra("orderHeaderId", orderHeaderId);
                            intent.putExtra("mark", "e-patient");
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        launchActivity(MainActivity.class);
                    }

                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                        String message = null;
                        try {
                            message = VolleyUtil.getErrorMessage(error);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showToast(message);
                    }
                }
            });
        }
    }

    /**
     * 一键确诊-引导添加处方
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
     * Explains a denied permission. Confirm opens this app's system settings page; the new-task
     * flag is added to the intent.
     */
    private void PermissionsDialog(String msg) {
        Permissionsdialog = new CustomDialog(this);
        Permissionsdialog.show();
        Permissionsdialog.setTitle("温馨提示");
        Permissionsdialog.setSub(msg);
        Permissionsdialog.setOnLeftClickListener("取消",
                new CustomDialog.MyOnClickListener() {

                    @Override
                    public void Onclick(int v) {
                        Permissionsdialog.dismiss();
                    }
                });
        Permissionsdialog.setOnRightClickListener("确认",
                new CustomDialog.MyOnClickListener() {

                    @Override
                    public void Onclick(int v) {
                        Permissionsdialog.dismiss();
                        Intent localIntent = new Intent();
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // API 9 and above use the application-details settings action with a
                        // package URI. Older versions open the settings app's installed-app
                        // details screen by class name.
                        if (Build.VERSION.SDK_INT >= 9) {
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", XcxChuFangActivity.this.getPackageName(), null));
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
     * 用于呼叫患者
     */
    private void showDialog() {
        if (selectPop == null) {
            ArrayList<String> dd = new ArrayList<String>();
            dd.add("视频");
            dd.add("聊天");
            selectPop = new SelectCirclePopWindow(XcxChuFangActivity.this, new
                    AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            if (position == 0) {
                                PermissionsManager
                                        .getInstance()
                                        .requestPermissionsIfNecessaryForResult(
                                                XcxChuFangActivity.this,
                                                new String[]{Manifest.permission.RECORD_AUDIO,
                                                        Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                new PermissionsResultAction() {
                                                    @Override
                                                    public void onGranted() {
                                                        RongCallKit.startSingleCall(XcxChuFangActivity.this, pationtId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                                                        remindDocCalledPationt();
                                                    }

                                                    @Override
                                                    public void onDenied(String permission) {
                                                        PermissionsDialog("视频相关权限被拒绝，无法正常使用此功能，请到权限管理界面开启此权限");
                                                    }
                                                });
                            } else {
                                String url;
                                // Uses the patient's avatar URL only if it starts with "http";
                                // otherwise a fixed fallback image URL is used.
                                if (!TextUtils.isEmpty(patientHeadUrl) && patientHeadUrl.startsWith("http")) {
                                    url = patientHeadUrl;
                                } else {
                                    url = "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=413188377,2923295763&fm=26&gp=0.jpg";
                                }
                                // The user info cache is refreshed before the conversation starts,
                                // so the chat screen shows this name and avatar for the peer id.
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(pationtId, infoBean.getUserName(), Uri.parse(url)));
                                //启动会话界面
                                RongIM.getInstance().startConversation(XcxChuFangActivity.this, Conversation.ConversationType.PRIVATE, pationtId, infoBean.getUserName());
                            }
                            selectPop.dismiss();
                        }
                    }, dd);
        }
        selectPop.showAsDropDown(btnRight);
    }

    /***
     * 进度条UI-加载中
     */
    private void initProgressDialog() {
        logDialog = new Dialog(this, R.style.dialog);
        logDialog.setContentView(R.layout.dialog_loading_layout);
        logDialog.setCancelable(true);
        logDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE:
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("intent");  //从data中取出传递回来的数据
                    DrugsEntity mMedicBean = bundle.getParcelable("drug_data");
                    ArrayList<DrugsEntity> templist = mMedicListAdapter.getDatas();
                    for (int i = 0; i < templist.size(); i++) {
                        if (TextUtils.equals(mMedicBean.getMedicineId(), templist.get(i).getId())) {
                            if (!TextUtils.isEmpty(mMedicBean.getCustomizeUsage())) {
                                templist.get(i).setCustomizeUsage(mMedicBean.getCustomizeUsage());
                            }
                            templist.get(i).setShippingQuantity(mMedicBean.getShippingQuantity());
                            templist.get(i).setDosageUnitCode(mMedicBean.getDosageUnitCode());
                            templist.get(i).setFrequencyCode(mMedicBean.getFrequencyCode());
                            templist.get(i).setDurationDays(mMedicBean.getDurationDays());
                            templist.get(i).setMedicineId(mMedicBean.getMedicineId());
                            templist.get(i).setUsageCode(mMedicBean.getUsageCode());
                            templist.get(i).setTakeQuantity(mMedicBean.getTakeQuantity());
                            templist.get(i).setPingCiIndex(mMedicBean.getPingCiIndex());
                            templist.get(i).setYongFaIndex(mMedicBean.getYongFaIndex());
                            break;
                        }
                    }
                    mMedicListAdapter.setDatas(templist);
                }
                break;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        SPHelper.putString("XCX_DOCTOR_ORDER", diagDocdiagnos.getText().toString());
        SPHelper.putString("XCX_CF_BZ", diagDeal.getText().toString());
        SPHelper.putString("XCX_DRAFT_PATIENT", patientId == null ? "" : patientId);
    }

    /**
     * Returns true when the draft belongs to a different patient. A null patient id counts as "",
     * so a null id and a stored "" match; "12" against a stored "" is treated as another patient.
     */
    private boolean isDraftOfOtherPatient() {
        return !TextUtils.equals(patientId == null ? "" : patientId, SPHelper.getString("XCX_DRAFT_PATIENT"));
    }
}
