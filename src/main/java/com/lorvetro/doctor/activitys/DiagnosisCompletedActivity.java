/*
 * Shows a finished diagnosis for one appointment as four swipeable, read-only pages: patient
 * information, doctor's orders, prescription, and checks. initWeight measures the screen and reads
 * the appointment id from the intent. It then inflates and wires the pages through viewChanage and
 * requests the appointment details. Those details fill the patient page and also the diagnosis
 * text, treatment text and chosen diagnoses on the orders page. The prescription and check lists
 * are requested from onPageSelected each time page index 2 or 3 is selected. Every request appends
 * the appointment id to a base URL and sends the token as a query parameter, and response handlers
 * skip their work once the activity is finishing.
 */
package com.lorvetro.doctor.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.ChecksListAdapter;
import com.lorvetro.doctor.adapter.DiagnoseGridAdapter;
import com.lorvetro.doctor.adapter.MedicListAdapter;
import com.lorvetro.doctor.adapter.PagerViewAdapter;
import com.lorvetro.doctor.adapter.ReleasePicGridAdapter;
import com.lorvetro.doctor.bean.ChecklistBean;
import com.lorvetro.doctor.bean.DiagnoseList;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.bean.MedicBean;
import com.lorvetro.doctor.bean.PicBean;
import com.lorvetro.doctor.bean.RecipeMedicines;
import com.lorvetro.doctor.bean.YYCheckListBean;
import com.lorvetro.doctor.bean.YYMedicListBean;
import com.lorvetro.doctor.bean.YuyueDateBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own pager so that the list-setup and request methods for pages 2 and 3 run on
 * page selection.
 */
public class DiagnosisCompletedActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.main_tab)
    TabLayout mainTab;
    @BindView(R.id.m_vpager)
    ViewPager mVpager;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    Button btnRight;
    /**
     * Filled from the "yuyueId" intent extra in initWeight and appended to the URL of each of the
     * three requests.
     */
    private String DiagnoYuyueID = "";
    private String PationtUserID = "";
    private String RecipesId = "";
    private String pationtId = "";

    private List<String> list_title;
    private TextView personalName;
    private TextView personalGender;
    private TextView personalAge;
    private RelativeLayout relStates;
    private TextView personalSickHis;
    private TextView personalMarriageHis;
    private TextView personalAllergyHis;
    private TextView personalFamilyHis;
    private TextView personalHabits;
    private TextView personalDescrip;
    private GridView personalPicGridv;
    private TextView personalstate;
    private TextView personalrefreshStatr;//刷新回执
    private TextView personalNoticeBtn;
    private TextView personalnextStep;
    private EditText diagDocdiagnos;
    private EditText diagDeal;

    private LinearLayout diagBtnNextStep;
    private LinearLayout diagBtnLastStep;

    /**
     * The four page views are added to the pager in this order, so their indices are 0 to 3.
     */
    private View dpView;//个人信息
    private View ddoView;//医嘱
    /**
     * Differs from dpView only by letter case; this is the prescription page, index 2.
     */
    private View DpView;//处方
    private View dcView;//检验检查
    private ReleasePicGridAdapter mGridAdapter;//检查申请图片
    private MedicListAdapter mMedicListAdapter;
    private RecyclerView medicRecyclerView;
    private DividerDecoration itemDecoration2;
    private RelativeLayout medicRelModle;
    private TextView medicAdd;
    private TextView medicSaveMoudle;
    /**
     * Backing list for the prescription adapter, created together with the adapter in
     * PrepareMedicListView.
     */
    private ArrayList<MedicBean> MedicList;
    private LinearLayout medicBtnLastStep;
    private LinearLayout medicBtnNextStep;
    //检验检查
    private ChecksListAdapter mChecksListAdapter;
    private RecyclerView checkRecyclerView;
    private RelativeLayout checkRelModle;
    private TextView checkAdd;
    private TextView checkSaveMoudle;
    /**
     * Backing list for the checks adapter; the request handler in QueryCheckListByYuyueId uses a
     * same-named local and never assigns this field.
     */
    private ArrayList<ChecklistBean> CheckList;
    private LinearLayout checkBtnLastStep;//检验检查
    private LinearLayout checkBtnNextStep;//检验检查
    private LinearLayout checkBtnCompleStep;//检验检查
    private RecyclerView flowLayoutWords;


    private DiagnoseGridAdapter allDiagnoseAdapter;
    private List<View> listViews;
    private InputMethodManager imm;
    private TextView tvPressTalke;
    private ImageView searchIc;
    private PagerViewAdapter viewAdapter;

    /**
     * Replaced by the real pixel width in initWeight before the picture grid adapter is built with
     * it.
     */
    private int screenWidth=720;//屏幕宽度
    /**
     * Holds the last parsed appointment details returned by getPersonalInfo.
     */
    private YuyueDateBean bean;
    private DividerDecoration itemDecoration;
    private DoctorDetailsInfoBean docinfo;
    @Override
    public int getLayoutId() {
        return R.layout.activity_diagnosis_completed;
    }

    /**
     * Order matters: the width must be measured before viewChanage builds the picture adapter, and
     * the pages must exist before the details response fills their widgets.
     */
    @Override
    public void initWeight() {
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Uses pixels, not dp, because ReleasePicGridAdapter receives this raw value.
        screenWidth = dm.widthPixels;
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        DiagnoYuyueID = getIntent().getStringExtra("yuyueId");
        // Inflates all four pages and creates their adapters, including allDiagnoseAdapter, which
        // initPersonalInfo later fills.
        viewChanage();
        btnBack.setVisibility(View.VISIBLE);
        btnRight.setText("视频");
        tvTitle.setText("诊断");
        itemDecoration = new DividerDecoration(ContextCompat.getColor(this, R.color.white), 20, 0, 0);
        itemDecoration.setDrawLastItem(false);
        // A half-dp gray divider converted to pixels, shared by the prescription and check lists;
        // the last item gets no divider.
        itemDecoration2 = new DividerDecoration(ContextCompat.getColor(this, R.color.bg_gray), Utils.dip2px(this, .5f), 0, 0);//分隔线
        itemDecoration2.setDrawLastItem(false);
        docinfo = SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);

        // Pages 0 and 1 are filled only from this single request; no later page change repeats it.
        getPersonalInfo();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Pages 0 and 1 do nothing here. Selecting page 2 or 3 sets up its list and sends a new
     * request each time, so returning to a tab fetches its data again.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 2:
                setViewForPrescription();
                getPrescriptionByYuyueId();
                break;
            case 3:
                setViewForChecks();
                QueryCheckListByYuyueId();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:break;
        }
    }

    /**
     * 初始化各页面组件
     */
    private void viewChanage() {
        // Pages are inflated without a parent; the pager adapter receives them and the matching
        // titles in list_title.
        listViews = new ArrayList<>();
        LayoutInflater mInflater = getLayoutInflater();
        dpView = mInflater.inflate(R.layout.fragment_diag_personal, null);
        ddoView = mInflater.inflate(R.layout.fragment_diag_docorders, null);
        DpView = mInflater.inflate(R.layout.fragment_diag_prescription, null);
        dcView = mInflater.inflate(R.layout.fragment_diag_checks, null);

        // This insertion order fixes the indices that onPageSelected switches on: 2 for
        // prescription and 3 for checks.
        listViews.add(dpView);
        listViews.add(ddoView);
        listViews.add(DpView);
        listViews.add(dcView);

        list_title = new ArrayList<>();
        list_title.add("个人信息");
        list_title.add("医嘱");
        list_title.add("处方");
        list_title.add("检验检查");

        // Fixed mode gives the four tabs equal width instead of making them scroll.
        mainTab.setTabMode(TabLayout.MODE_FIXED);

        //初始化TabLayout
        mainTab.addTab(mainTab.newTab().setText(list_title.get(0)));
        mainTab.addTab(mainTab.newTab().setText(list_title.get(1)));
        mainTab.addTab(mainTab.newTab().setText(list_title.get(2)));
        mainTab.addTab(mainTab.newTab().setText(list_title.get(3)));
        viewAdapter = new PagerViewAdapter(this, listViews, list_title);

        mVpager.setAdapter(viewAdapter);

        // Ties tab clicks and page swipes together so that each one moves the other.
        mainTab.setupWithViewPager(mVpager);

        // 初始化个人信息模块
        initPationtInf();
        // 医嘱
        initDocOrders();
        // 处方
        initDocPrescription();
        //检验检查
        initChecks();

        // Registered last, after the adapter and tabs are in place.
        mVpager.addOnPageChangeListener(this);

    }
    /**
     * 初始化个人信息模块
     */
    private void initPationtInf() {
        // Looks up the patient widgets and hides the notify, next-step and state controls, which
        // have no role on a completed diagnosis.
        if (dpView != null) {
            relStates = dpView.findViewById(R.id.rel_states);
            personalName = dpView.findViewById(R.id.tv_pationt_name);
            personalGender = dpView.findViewById(R.id.tv_pationt_gender);
            personalAge = dpView.findViewById(R.id.tv_pationt_age);
            personalSickHis = dpView.findViewById(R.id.tv_pationt_sick_his);
            personalMarriageHis = dpView
                    .findViewById(R.id.tv_pationt_marriage_his);
            personalAllergyHis = dpView
                    .findViewById(R.id.tv_pationt_allergy_his);
            personalFamilyHis = dpView.findViewById(R.id.tv_pationt_family_his);
            personalHabits = dpView.findViewById(R.id.tv_pationt_habits);
            personalDescrip = dpView.findViewById(R.id.tv_pationt_descrip);
            personalPicGridv = dpView.findViewById(R.id.pic_gridv);
            personalstate = dpView.findViewById(R.id.tv_pationt_state);
            personalrefreshStatr = dpView.findViewById(R.id.tv_pationt_state_refresh);
            personalNoticeBtn = dpView.findViewById(R.id.tv_notice_pationt);
            personalnextStep = dpView.findViewById(R.id.tv_next_1);
            personalNoticeBtn.setVisibility(View.GONE);
            personalnextStep.setVisibility(View.GONE);
            relStates.setVisibility(View.GONE);

            // 点击图片进入大图浏览
            mGridAdapter = new ReleasePicGridAdapter(this, screenWidth);
            mGridAdapter.setLisenner(new ReleasePicGridAdapter.ImageUploadLisenner() {
                @Override
                public void ClickLisenner(View view, int position) {
                    ArrayList<String> url = new ArrayList<>();
                    for (PicBean bean : mGridAdapter.getData()) {
                        url.add("http://www.clinic.example:8686/nc" + bean.imgObj.webAddr);
                    }
                    Utils.imageBrower(DiagnosisCompletedActivity.this, position, url);
                }
            });
            personalPicGridv.setAdapter(mGridAdapter);
            // Starts empty, so the grid shows nothing until the details response supplies images.
            mGridAdapter.setData(new ArrayList<PicBean>());
        }
    }

    /**
     * 获取个人基本信息
     */
    private void getPersonalInfo() {
        // Sends a GET for the appointment details, using the appointment id as the last path
        // segment and the token as a query parameter. Errors are only logged.
        ApiParams apiparams = new ApiParams();
        apiparams.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_DIAGNOYYUE_ID + DiagnoYuyueID, apiparams), true, new VolleyUtil.HttpCallback() {

            @Override
            public void onResponse(String url, String response) {
                Log.d("chen", "onResponse: " + response);
                // Skips parsing and view updates once the activity is closing, because the
                // response can arrive after finish().
                if (!isFinishing()) {
                    bean = getGson().fromJson(response, YuyueDateBean.class);
                    // Gson yields null for an empty body, and in that case the pages are left as
                    // they were.
                    if (bean != null) {
                        initPersonalInfo(bean);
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
     * 填充个人信息模块
     */
    private void initPersonalInfo(YuyueDateBean infoBean) {
        // Fills page 0 and the two read-only text fields on page 1 from the same response, and
        // stores the patient's user id.
        personalName.setText(infoBean.getUserName());
        // Only the string "1" shows 男; any other value, including null, shows 女.
        personalGender.setText(TextUtils.equals("1", infoBean.getGender()) ? "男" : "女");
        personalAge.setText(infoBean.getAge());
        personalSickHis.setText(infoBean.getPmh());
        personalMarriageHis.setText(infoBean.getObh());
        personalAllergyHis.setText(infoBean.getAlh());
        personalFamilyHis.setText(infoBean.getFh());
        personalHabits.setText(infoBean.getPh());
        personalDescrip.setText(infoBean.getIllnessDesc());
        diagDocdiagnos.setText(infoBean.getCld());
        diagDeal.setText(infoBean.getPmr());
        pationtId = infoBean.getUserId();
        // A missing image list becomes an empty list, so the grid is cleared rather than given
        // null.
        mGridAdapter.setData(infoBean.imgList == null ? new ArrayList<PicBean>() : infoBean.imgList);

        // 已选诊断：名称和ID按逗号拆分后逐项配对
        ArrayList<DiagnoseList> selectedDiagnosedata = new ArrayList<>();
        // Both the names and the ids must be present. They are split on commas and paired by index
        // up to the shorter length. For example, names "A,B,C" with ids "1,2" produce (1,A) and
        // (2,B), and C is dropped.
        if (!TextUtils.isEmpty(infoBean.getCldSelected())&&!TextUtils.isEmpty(infoBean.getCldSelectedId())) {
            String[] arrname = infoBean.getCldSelected().split(",");
            String[] arrid = infoBean.getCldSelectedId().split(",");
            for (int k=0;k<Math.min(arrname.length,arrid.length);k++) {
                DiagnoseList mDiagnoseList = new DiagnoseList();
                mDiagnoseList.setId(arrid[k]);
                mDiagnoseList.setName(arrname[k]);
                selectedDiagnosedata.add(mDiagnoseList);
            }
            // Only reached when both strings are present; otherwise the diagnosis grid keeps its
            // existing contents.
            allDiagnoseAdapter.setDatas(selectedDiagnosedata);
        }
    }

    /**
     * 医嘱
     */
    private void initDocOrders() {
        // Page 1 is display-only: the search icon, voice button and step buttons are hidden and
        // both text fields are disabled.
        if (ddoView != null) {
            diagDocdiagnos = ddoView.findViewById(R.id.edt_diagnosis);
            diagDeal = ddoView.findViewById(R.id.edt_deal);
            tvPressTalke = ddoView.findViewById(R.id.tv_press_talke);
            diagBtnNextStep = ddoView.findViewById(R.id.lin_next);
            diagBtnLastStep = ddoView.findViewById(R.id.lin_last);
            flowLayoutWords = ddoView.findViewById(R.id.flowLayout_recycler_view);
            searchIc = ddoView.findViewById(R.id.ic_search);
            searchIc.setVisibility(View.GONE);
            tvPressTalke.setVisibility(View.GONE);
            diagBtnLastStep.setVisibility(View.GONE);
            diagBtnNextStep.setVisibility(View.GONE);
            flowLayoutWords.setHasFixedSize(true);
            // Three vertical staggered columns lay out the chosen diagnoses as tag-like cells.
            flowLayoutWords.setLayoutManager(new StaggeredGridLayoutManager
                    (3, StaggeredGridLayoutManager.VERTICAL));

            allDiagnoseAdapter = new DiagnoseGridAdapter(this, new ArrayList<DiagnoseList>(), false);
            flowLayoutWords.setAdapter(allDiagnoseAdapter);

            diagDocdiagnos.setEnabled(false);
            diagDeal.setEnabled(false);
        }
    }

    /**
     * 处方
     */
    private void initDocPrescription() {
        // Hides the add, template and step controls, so the prescription page only lists
        // medicines.
        if (DpView != null) {
            medicRecyclerView = DpView.findViewById(R.id.medic_recycler_view);
            medicRelModle = DpView.findViewById(R.id.rel_medic_modle);
            medicAdd = DpView.findViewById(R.id.btn_add_medic);
            medicSaveMoudle = DpView.findViewById(R.id.save_medic_mould);
            medicBtnLastStep = DpView.findViewById(R.id.lin_last);
            medicBtnNextStep = DpView.findViewById(R.id.lin_next);

            medicRelModle.setVisibility(View.GONE);
            medicAdd.setVisibility(View.GONE);
            medicSaveMoudle.setVisibility(View.GONE);
            medicBtnLastStep.setVisibility(View.GONE);
            medicBtnNextStep.setVisibility(View.GONE);
        }
    }

    /**
     * 处方列表
     */
    private void setViewForPrescription() {
        // Runs on every selection of page 2. Each call installs a new vertical layout manager and
        // adds the divider decoration to the list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        medicRecyclerView.setLayoutManager(linearLayoutManager);
        medicRecyclerView.addItemDecoration(itemDecoration2);//分割线
        PrepareMedicListView();
    }

    /**
     * 处方编辑区显示内容
     */
    private void PrepareMedicListView() {
        // On the first call, both the list and the adapter are null, so they are created, the
        // delete icons are hidden and the adapter is attached. Later calls do nothing because the
        // adapter already exists.
        if (mMedicListAdapter == null) {
            if (MedicList == null) {
                MedicList = new ArrayList<>();
                mMedicListAdapter = new MedicListAdapter(this, MedicList);
            }
            mMedicListAdapter.hideDelIcon(true);
            medicRecyclerView.setAdapter(mMedicListAdapter);
        }
    }
    /**
     * 根据预约ID获取处方
     */
    private void getPrescriptionByYuyueId() {
        // The response is expected to be a JSON array of recipes. Any parse exception is printed
        // and treated as no data, which leaves the adapter unchanged.
        ApiParams paramsPbi = new ApiParams();
        paramsPbi.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_PRESCRIPTION_BY_YUYUEID + DiagnoYuyueID, paramsPbi), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (isFinishing()) {
                    return;
                }
                List<YYMedicListBean> yymBeanlist = null;
                try {
                    yymBeanlist = getGson().fromJson(response, new TypeToken<ArrayList<YYMedicListBean>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (yymBeanlist != null && yymBeanlist.size() > 0) {
                    // One list collects the medicines of every recipe. It is pushed to the adapter
                    // after each recipe that has any, so the last push shows them all. For
                    // example, recipes with 2 and 3 medicines give pushes of 2 and then 5 items.
                    ArrayList<MedicBean> list = new ArrayList<>();
                    for (YYMedicListBean yymBean : yymBeanlist) {
                        if (yymBean.recipeMedicines.size() > 0) {
                            for (RecipeMedicines Recipem : yymBean.recipeMedicines) {
                                // Entries without hospital medicine data are skipped, because most
                                // of the displayed fields come from that object.
                                if(Recipem.hospitalMedicine!=null){
                                    MedicBean mbean = new MedicBean();
                                    // The usage value fills both the usage field and the
                                    // selected-usage field of the bean.
                                    mbean.setUsage(Recipem.getUsage());  //服用途径
                                    mbean.setSelectAllNum(Recipem.getQuantity());   //数量
                                    mbean.setBase(Recipem.hospitalMedicine.getBase());
                                    mbean.setMedicineId(Recipem.getMedicineId());  //id
                                    mbean.setMedicineName(Recipem.hospitalMedicine.medicinePublic.getMedicineName());  //药品名
                                    mbean.setNewRrual(Recipem.hospitalMedicine.getNewRural());
                                    mbean.setNormalName(Recipem.hospitalMedicine.medicinePublic.getNormalName());
                                    mbean.setPrice(Recipem.getPrice());   //价格
                                    mbean.setSpecification(Recipem.hospitalMedicine.medicinePublic.getSpecification());  //规格
                                    mbean.setUnit(Recipem.hospitalMedicine.medicinePublic.getUnit());  //单位
                                    mbean.setSelectdoseUnit(Recipem.getUnitDose());  //剂量
                                    mbean.setSelectFrequencysname(Recipem.getFrequency());  //频次
                                    mbean.setSelectusage(Recipem.getUsage());  //服用方法
                                    mbean.setSelectDays(Recipem.getDays());  //天数
                                    mbean.setSelectspecNum(Recipem.getDosage());
                                    mbean.setPinyin(Recipem.hospitalMedicine.medicinePublic.getPinyin());
                                    mbean.setSpecNumArr(Recipem.hospitalMedicine.medicinePublic.getSpecNumArr());  //剂量
                                    mbean.setSpecUnit(Recipem.hospitalMedicine.medicinePublic.getSpecUnit());  //剂量单位
                                    mbean.setDoseUnits(Recipem.hospitalMedicine.medicinePublic.getDoseUnits());
                                    mbean.setUsages(Recipem.hospitalMedicine.medicinePublic.getUsages());     //使用方法
                                    mbean.setFrequencys(Recipem.hospitalMedicine.medicinePublic.getFrequencys());  //频次
                                    list.add(mbean);
                                }
                            }
                            // Only reached for a recipe with at least one medicine entry; an empty
                            // response array never reaches the adapter.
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

    /**
     * 检验检查
     */
    private void initChecks() {
        // Hides the add, template, step and complete controls, so the checks page only lists
        // items.
        if (dcView != null) {
            checkRecyclerView = dcView.findViewById(R.id.check_recycler_view);
            checkRelModle = dcView.findViewById(R.id.rel_check_modle);
            checkAdd = dcView.findViewById(R.id.btn_add_check);
            checkSaveMoudle = dcView.findViewById(R.id.save_check_mould);
            checkBtnLastStep = dcView.findViewById(R.id.lin_last);
            checkBtnNextStep = dcView.findViewById(R.id.lin_next);
            checkBtnCompleStep = dcView.findViewById(R.id.lin_completed);

            checkBtnNextStep.setVisibility(View.GONE);
            checkBtnCompleStep.setVisibility(View.GONE);
            checkBtnLastStep.setVisibility(View.GONE);

            checkRelModle.setVisibility(View.GONE);
            checkSaveMoudle.setVisibility(View.GONE);
            checkAdd.setVisibility(View.GONE);
        }
    }

    /**
     * 检验检查列表
     */
    private void setViewForChecks() {
        // Runs on every selection of page 3. Each call installs a new vertical layout manager and
        // adds the divider decoration to the list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        checkRecyclerView.setLayoutManager(linearLayoutManager);
        checkRecyclerView.addItemDecoration(itemDecoration2);//分割线
        PrepareCheckListView();
    }

    /**
     * 检验检查编辑区显示内容
     */
    private void PrepareCheckListView() {
        // Creates the check list and adapter on the first call, hides the delete icons and
        // attaches the adapter. Later calls do nothing because the adapter already exists.
        if (mChecksListAdapter == null) {
            if (CheckList == null) {
                CheckList = new ArrayList<>();
                mChecksListAdapter = new ChecksListAdapter(this, CheckList);
            }
            mChecksListAdapter.hideDelIcon(true);
            checkRecyclerView.setAdapter(mChecksListAdapter);
        }
    }

    /**
     * Requests the checks ordered for this appointment and shows each one as selected.
     */
    private void QueryCheckListByYuyueId() {
        ApiParams QueryParams = new ApiParams();
        QueryParams.with("token", getToken());
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_YYUE_CHECK_LIST + DiagnoYuyueID, QueryParams), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (isFinishing()) {
                    return;
                }
                // An empty body, or one that is not a JSON list, leaves the list unchanged, as in
                // the prescription fetch.
                if (!TextUtils.isEmpty(response)) {
                    // This local shadows the CheckList field and holds the parsed server items,
                    // not the adapter's backing list.
                    List<YYCheckListBean> CheckList = null;
                    try {
                        CheckList = getGson().fromJson(response, new TypeToken<List<YYCheckListBean>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (CheckList != null) {
                        ArrayList<ChecklistBean> infos = new ArrayList<>();
                        for (YYCheckListBean yyb:CheckList) {
                            ChecklistBean bean = new ChecklistBean();
                            // The displayed check name comes from ext2 and the id comes from
                            // checkId.
                            bean.setExamineName(yyb.getExt2());
                            bean.setExamineId(yyb.getCheckId());
                            // Every returned check is marked "1" (selected), because these are the
                            // checks already chosen for the appointment.
                            bean.isSelected ="1";
                            infos.add(bean);
                        }
                        mChecksListAdapter.setDatas(infos);
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }
}
