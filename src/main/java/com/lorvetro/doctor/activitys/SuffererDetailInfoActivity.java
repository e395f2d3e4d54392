/*
 * Shows one patient's details in a list header and pages through that patient's check reports
 * beneath it. initWeight builds the adapter and header, then calls onRefresh, which fetches the
 * patient record. On success ReLoadViews fills the header and requests page 1 of reports.
 * setListAdapter appends each page and decides whether more can load. pageNo, data (mirrored in
 * the adapter) and pationtInfo are shared across these callbacks; onLoadMore bumps pageNo and
 * requests the next page, and item clicks open a report detail screen.
 */
package com.lorvetro.doctor.activitys;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.InspectReportAdapter;
import com.lorvetro.doctor.bean.CheckReportListItme;
import com.lorvetro.doctor.bean.InspectReportBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.TimeFormatUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者信息详情页面
 */
public class SuffererDetailInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener, RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindColor(R.color.commonLineColor)
    int commonLineColor;

    /**
     * Header text views, null until the header's onCreateView runs; ReLoadViews writes to them
     * directly.
     */
    private TextView infoName, infoSex, infoAge, infoPhone, infoHospital, infoHsptnum, infoIdCard, infoAddress;
    private InspectReportAdapter mAdapter;
    /**
     * Set when the patient JSON parses; onLoadMore stops paging while it is still null, and
     * onItemClick reads it for the detail screen.
     */
    private InspectReportBean pationtInfo = null;
    /**
     * Kept in step with the adapter's items: every clear or add is done on both, because
     * onItemClick looks items up here by position.
     */
    private List<CheckReportListItme> data = new ArrayList<>();
    private String PatientsId = "";
    /**
     * 1-based page index for report requests of 10 items; setListAdapter steps it back when a page
     * comes back empty.
     */
    private int pageNo = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sufferer_detail_info;
    }

    @Override
    public void initWeight() {
        // The patient id comes from the launching intent's extras, defaulting to an empty string.
        PatientsId = getIntent().getExtras().getString("patientsId", "");
        tvTitle.setText(getIntent().getExtras().getString("name", "就诊人信息"));
        mAdapter = new InspectReportAdapter(this);
        DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawLastItem(false);//最后一个分隔线
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        // Passes this activity twice, since it implements both the refresh and the load-more
        // listener.
        Utils.commonSetEasyRecyclerViewInfo(recyclerView, mAdapter, this, this);
        mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // Inflated without a parent; the fields are captured here because onBindView does
                // nothing and values are set later by ReLoadViews.
                View Header = getLayoutInflater().inflate(R.layout.layout_sufferer_info_head, null);
                infoName = (TextView) Header.findViewById(R.id.info_name);//姓名
                infoSex = (TextView) Header.findViewById(R.id.info_sex);//性别
                infoAge = (TextView) Header.findViewById(R.id.info_age);//年龄
                infoPhone = (TextView) Header.findViewById(R.id.info_phone);//联系方式
                infoHospital = (TextView) Header.findViewById(R.id.info_hospital);//所属医院
                infoHsptnum = (TextView) Header.findViewById(R.id.info_hsptnum);//病历号
                infoIdCard = (TextView) Header.findViewById(R.id.info_id_card);//身份证
                infoAddress = (TextView) Header.findViewById(R.id.info_address);//家庭住址
                return Header;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        mAdapter.addAll(data);
        mAdapter.setOnItemClickListener(this);
        // Load-more stays paused until the first report page decides between pause and stop.
        mAdapter.pauseMore();
        // Starts the first load: patient info, then reports.
        onRefresh();
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        getInfoData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; if pationtInfo is null the stop leaves the increment,
        // and the next onRefresh resets it.
        pageNo++;
        if (null == pationtInfo) {
            mAdapter.stopMore();
        } else {
            getCheckReportList(pationtInfo);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Items whose state is the "report not out" text show a toast instead of opening details.
        if ("未出报告".equals(data.get(position).state)) {
            showToastSHORT("未出报告,亲~");
        } else {
            // Barcode and title come from the item; hospital id, name and medical number come from
            // the loaded patient.
            Bundle bundle = new Bundle();
            bundle.putString("barcode", data.get(position).barcode);//条形码
            bundle.putString("hospitalId", pationtInfo.getPatientHospitalId());
            bundle.putString("title", data.get(position).order);//检查项目title
            bundle.putString("name", pationtInfo.getPatientName());//病人的信息
            bundle.putString("medical", pationtInfo.getPatientMedicalNumber());
            launchActivity(CheckReportDetailsActivity.class, bundle);
        }
    }

    /**
     * 获取就诊人信息
     */
    private void getInfoData() {
        ApiParams params1 = new ApiParams();
        params1.with("patientsId", PatientsId);
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_PATIENTS_INFO, params1), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // An empty body or the literal text "null" means no record: the list is emptied
                // and paging stops.
                if (TextUtils.isEmpty(response) || "null".equals(response)) {
                    showToastSHORT("没有此人的病历信息");
                    data.clear();
                    mAdapter.clear();
                    mAdapter.addAll(data);
                    mAdapter.stopMore();
                } else {
                    try {
                        // On malformed JSON paging stops and the header keeps its previous values.
                        pationtInfo = getGson().fromJson(response, InspectReportBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        mAdapter.stopMore();
                        return;
                    }
                    if (SuffererDetailInfoActivity.this != null) {
                        ReLoadViews(pationtInfo);
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                (SuffererDetailInfoActivity.this).showToastSHORT(error.getMessage());
                // A failed request also empties the list and stops paging.
                data.clear();
                mAdapter.clear();
                mAdapter.addAll(data);
                mAdapter.stopMore();
            }
        });
    }

    //加载页面上所有的view
    private void ReLoadViews(InspectReportBean infos) {
        if (null != infos) {
            infoName.setText(infos.getPatientName());
            // Maps "male" and "female" to their display text; any other value shows blank.
            infoSex.setText("male".equals(infos.getPatientGender()) ? "男" : ("female".equals(infos.getPatientGender())) ? "女" : "");
            // Age is derived from a birthday string in yyyy-MM-dd form.
            infoAge.setText(TimeFormatUtil.getBabyAgeByBrithday(infos.getPatientBirthday(), "yyyy-MM-dd"));
            infoPhone.setText(infos.getPatientMobile());
            infoHsptnum.setText(infos.getPatientMedicalNumber());
            infoIdCard.setText(infos.getPatientIdNumber());
            infoAddress.setText(infos.getPatientLiveAdress());
            infoHospital.setText(infos.getPatientHospitalName());
            // Reset so a reloaded patient always starts the report list at page 1.
            pageNo = 1;
            getCheckReportList(infos);
        }
    }

    /**
     * 获取当前病人的检查单列表
     */
    private void getCheckReportList(InspectReportBean infos) {
        // Reports are fetched only when the patient has a medical number; otherwise no request is
        // made and paging state is left as is.
        if (!TextUtils.isEmpty(infos.getPatientMedicalNumber())) {
            // Without a token the login screen opens instead of sending the request.
            if (Utils.getToken() == null) {
                launchActivity(LoginActivity.class);
            } else {
                Log.d("SuffererDetail", "getCheckReportList: " + "pageNo=" + pageNo);
                ApiParams apiParams = new ApiParams();
                apiParams.with("token", getToken());
                // Page size 10 must match the pageNo * 10 check in setListAdapter.
                apiParams.with("pageSize", 10);
                apiParams.with("pageNo", pageNo);
                apiParams.with("hospitalId", infos.getPatientHospitalId());
                // The medical number is sent as "ic" together with the hospital id.
                apiParams.with("ic", infos.getPatientMedicalNumber());
                VolleyUtil.get1(VolleyUtil.buildGetUrl("https://reports.example:8686/mom/api/checkReport/findList", apiParams), false, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        setListAdapter(response);
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        // A network failure stops paging without undoing the pageNo increment.
                        mAdapter.stopMore();
                    }
                });
            }
        }
    }

    private void setListAdapter(String dataString) {
        ArrayList<CheckReportListItme> tempItems = null;
        try {
            // A parse error leaves tempItems null, which is then handled like an empty page.
            tempItems = getGson().fromJson(dataString, new TypeToken<ArrayList<CheckReportListItme>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (null != tempItems && tempItems.size() > 0) {
            // Page 1 replaces the list instead of appending, so a refresh does not duplicate
            // items.
            if (1 == pageNo) {
                data.clear();
                mAdapter.clear();
            }
            data.addAll(tempItems);
            mAdapter.addAll(tempItems);
            // For example, on page 2 with 10 + 7 = 17 items, 17 < 20 stops paging; with 20 items
            // paging pauses so another page can load.
            if (data.size() < pageNo * 10) {
                //显示已经加载全部
                mAdapter.stopMore();
            } else {
                mAdapter.pauseMore();
            }
        } else {
            // An empty page undoes the increment, e.g. page 3 empty sets pageNo back to 2.
            pageNo--;
            mAdapter.stopMore();
        }
    }
}
