/*
 * Shows one prescription to a doctor and lets the doctor sign it with the BJCA SDK. initWeight
 * reads the order, appointment and recipe ids from the launching intent and then builds a
 * ChuFangJianPresenter from the order id. onStart and onResume forward to that presenter, and it
 * pushes patient details, signature images and medicine lists back through the view callbacks. The
 * confirm button asks the server which recipes of the appointment need signing and signs the first
 * one. onActivityResult turns the SDK's reply into a toast and, on success, opens MainActivity.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.ReciprBean;
import com.lorvetro.doctor.bean.YYCheckListBean;
import com.lorvetro.doctor.bean.YuyueDateBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.mvpmodel.adapter.YaoPingAdapter;
import com.lorvetro.doctor.mvpmodel.contract.ChuFangJianContract;
import com.lorvetro.doctor.mvpmodel.model.beans.RecipeMedicinesData;
import com.lorvetro.doctor.mvpmodel.presenter.BasePresenter;
import com.lorvetro.doctor.mvpmodel.presenter.ChuFangJianPresenter;
import com.lorvetro.doctor.utils.ViewBindHelper;
import com.lorvetro.doctor.widget.view.ListviewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class ChuFang2Activity extends BaseActivity implements ChuFangJianContract.ChuFangJianView {
    @ViewBindHelper.ViewID(R.id.baseLeftImage)
    private ImageView baseLeftImage;
    @ViewBindHelper.ViewID(R.id.name)
    private TextView name;
    @ViewBindHelper.ViewID(R.id.sex)
    private TextView sex;
    @ViewBindHelper.ViewID(R.id.age)
    private TextView age;
    @ViewBindHelper.ViewID(R.id.child_listView)
    private ListviewForScrollView child_listView;
    @ViewBindHelper.ViewID(R.id.service)
    private TextView service;
    @ViewBindHelper.ViewID(R.id.time)
    private TextView time;
    @ViewBindHelper.ViewID(R.id.diagnose_type_tv)
    private TextView diagnose_type_tv;
    @ViewBindHelper.ViewID(R.id.diagnose_chuli_tv)
    private TextView diagnose_chuli_tv;
    @ViewBindHelper.ViewID(R.id.hospital_name_tv)
    private TextView hospital_name_tv;
    @ViewBindHelper.ViewID(R.id.doctor_name_iv)
    private ImageView doctor_name_iv;
    @ViewBindHelper.ViewID(R.id.pharmacist_name_iv)
    private ImageView pharmacist_name_iv;
    @ViewBindHelper.ViewID(R.id.chufang_part)
    private LinearLayout chufang_part;
    @ViewBindHelper.ViewID(R.id.mingxi_part)
    private LinearLayout mingxi_part;
    @ViewBindHelper.ViewID(R.id.Ll_layout)
    private LinearLayout linearLayout;
    @ViewBindHelper.ViewID(R.id.relativeLayout1)
    private RelativeLayout relativeLayout1;
    @ViewBindHelper.ViewID(R.id.ll_part2)
    private LinearLayout ll_part2;
    @ViewBindHelper.ViewID(R.id.ll_part3)
    private LinearLayout ll_part3;
    @ViewBindHelper.ViewID(R.id.ll_part4)
    private LinearLayout ll_part4;

    /**
     * Null until setPresenter runs; onStart and onResume dereference it without a check.
     */
    private BasePresenter presenter;
    @ViewBindHelper.ViewID(R.id.rb_two)
    private RadioButton rb_two;
    @ViewBindHelper.ViewID(R.id.tv_sure)
    private TextView tvSure;
    @ViewBindHelper.ViewID(R.id.yao_ping_list_view)
    private ListView yao_ping_list_view;
    /**
     * Recipe ids returned by the signing-need lookup; replaced on each confirm click, and only the
     * first entry is used.
     */
    private List<String> Autographlist;

    /**
     * Never changed in this class, so updateYaoPingList always passes true.
     */
    private boolean isPart3Visable = true;
    private String orderId;
    /**
     * Appointment id from the intent; whether it is present decides if linearLayout is shown, and
     * it is the key sent on confirm.
     */
    private String yuyueId;

    /**
     * Recipe id from the intent, placed in the path of the recipe detail request.
     */
    private String mReciprId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chu_fang;
    }

    @Override
    public void initWeight() {
        baseLeftImage.setVisibility(View.VISIBLE);
        baseLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orderId = getIntent().getStringExtra("orderId");
        yuyueId = getIntent().getStringExtra("yuyueId");
        mReciprId = getIntent().getStringExtra("recipeId");
        // Any non-null appointment id, even an empty string, shows the layout.
        if (yuyueId != null) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        // Called last so that the presenter is built with the orderId already read from the
        // intent.
        setPresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onPresenterStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onPresenterResume();
    }

    @Override
    public void updateJiuZhenDetails(YuyueDateBean yuyueDateBean) {
        if(yuyueDateBean!=null){
            relativeLayout1.setVisibility(View.VISIBLE);
            hospital_name_tv.setText(yuyueDateBean.getHospitalName());
            name.setText(yuyueDateBean.getUserName());
            String patientSex = yuyueDateBean.getGender();
            // Gender codes "1" and "2" map to 男 and 女; any other value, including null, is passed
            // to setText unchanged.
            if ("1".equals(patientSex)) {
                patientSex = "男";
            } else if ("2".equals(patientSex)) {
                patientSex = "女";
            }
            sex.setText(patientSex);
            age.setText(yuyueDateBean.getAge());
            service.setText(yuyueDateBean.getDepartment());
            time.setText(yuyueDateBean.getYuyueDate());
            ll_part2.setVisibility(View.VISIBLE);
            diagnose_type_tv.setText(yuyueDateBean.getCld());
            diagnose_chuli_tv.setText(yuyueDateBean.getPmr());
            ll_part4.setVisibility(View.VISIBLE);
            // No diagnosis in the appointment data: load the recipe details instead
            if (TextUtils.isEmpty(yuyueDateBean.getCld())){
                // The token goes in the query string built by buildGetUrl. The response overwrites
                // the name, sex, age, time, department, hospital and both diagnosis fields that
                // were just filled from the appointment.
                ApiParams params = new ApiParams();
                params.with("token", getToken());
                VolleyUtil.get3(VolleyUtil.buildGetUrl("https://www.hospital.example:8686/hlwyy-new/api/recipe/" + mReciprId + "/detailInfo", params), false, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        if (response != null) {
                            ReciprBean mReciprBean = getGson().fromJson(response, ReciprBean.class);

                            name.setText(mReciprBean.getPatientName());
                            String patientSex = mReciprBean.getPatientSex();
                            // Only the exact string "female" gives 女; anything else, including
                            // null or an unknown value, is shown as 男.
                            if ("female".equals(patientSex)) {
                                sex.setText("女");
                            } else {
                                sex.setText("男");
                            }
                            // An empty age string keeps the age already shown; null still reaches
                            // setText.
                            if (!"".equals(mReciprBean.getPatientAge())) {
                                age.setText(mReciprBean.getPatientAge());
                            }
                            time.setText(mReciprBean.getSourceOrderCreatedTime());
                            service.setText(mReciprBean.getDepartmentName());
                            hospital_name_tv.setText(mReciprBean.getHospitalName());

                            diagnose_type_tv.setText(mReciprBean.getDiagnose());
                            diagnose_chuli_tv.setText(mReciprBean.getTreatment());
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        // A failed request only shows a toast, and the fields keep their
                        // appointment values.
                        showToast("服务器异常");
                    }
                });
            }
        }else if(yuyueDateBean == null){
            ApiParams params = new ApiParams();
            params.with("token", getToken());
            VolleyUtil.get3(VolleyUtil.buildGetUrl("https://www.hospital.example:8686/hlwyy-new/api/recipe/" + mReciprId + "/detailInfo", params), false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (response != null) {
                        ReciprBean mReciprBean = getGson().fromJson(response, ReciprBean.class);

                        name.setText(mReciprBean.getPatientName());
                        String patientSex = mReciprBean.getPatientSex();
                        // Same sex and age rules as in the request above.
                        if ("female".equals(patientSex)) {
                            sex.setText("女");
                        } else {
                            sex.setText("男");
                        }
                        if (!"".equals(mReciprBean.getPatientAge())) {
                            age.setText(mReciprBean.getPatientAge());
                        }
                        time.setText(mReciprBean.getSourceOrderCreatedTime());
                        service.setText(mReciprBean.getDepartmentName());
                        hospital_name_tv.setText(mReciprBean.getHospitalName());

                        diagnose_type_tv.setText(mReciprBean.getDiagnose());
                        diagnose_chuli_tv.setText(mReciprBean.getTreatment());
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    showToast("服务器异常");
                }
            });
        }

    }

    @Override
    public void updateYaoShiQianMing(Bitmap result) {
        pharmacist_name_iv.setImageBitmap(result);
    }

    @Override
    public void updateYiShengQianMing(Bitmap result) {
        doctor_name_iv.setImageBitmap(result);
    }

    @Override
    public void updateYaoPingList(List<RecipeMedicinesData> recipeMedicines) {
        // ll_part3 is shown before it is filled. The same medicine list backs two separate
        // adapters, one for each list view, so both show identical rows.
        setYaoPingModelIsVisable(isPart3Visable);
        yao_ping_list_view.setAdapter(new YaoPingAdapter(recipeMedicines));
        child_listView.setAdapter(new YaoPingAdapter(recipeMedicines));
    }

    @Override
    public void updateJianYanJianCha(List<YYCheckListBean> checkList) {
    }

    @Override
    public void setYaoPingModelIsVisable(boolean visable) {
        ll_part3.setVisibility(View.VISIBLE);
    }


    @Override
    public void setPresenter() {
        // Uses orderId, so it must run after the intent extras are read; calling it again replaces
        // the earlier presenter.
        presenter = new ChuFangJianPresenter(this, orderId);
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        if ("/hlwyy-new".equals("/hlwyy-new-dev")) {
            launchActivity(MainActivity.class);
        } else {
            // Starts the signing lookup for the appointment id taken from the intent.
            getPrescriptionByYuyueId(yuyueId);
        }
    }

    private void getPrescriptionByYuyueId(String yyid) {
        ApiParams paramsPbi = new ApiParams();
        paramsPbi.with("token", getToken());
        // GET on the signing-need URL with the appointment id appended and the token as a query
        // parameter. The response is expected to be a JSON array of recipe id strings.
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_ISNEED_AUTOGRAPH_BY_YUYUEID + yyid, paramsPbi), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // If parsing yields null or an empty list, no signing starts.
                Autographlist = DoctorApplication.getInstance().getGson().fromJson(response, new TypeToken<ArrayList<String>>() {
                }.getType());
                if (Autographlist == null || Autographlist.isEmpty()) {
                    return;
                }
                // Only the first id is signed even when several are returned; for example,
                // ["a","b"] signs "a" only.
                String RecipesId = Autographlist.get(0);
                setDiagnosisAutograph(RecipesId);
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
            }
        });
    }

    private void setDiagnosisAutograph(String uniqueid) {
        // Without a local certificate nothing is signed, and the doctor is sent to the SDK's
        // startDoctor flow instead.
        boolean isExists = BJCASDK.getInstance().existsCert(this);
        if (isExists) {
            int signResult = BJCASDK.getInstance().signRecipe(this, "YOUR_BJCA_APP_ID", uniqueid);
            // Codes 1001 and 1002 also open startDoctor, and 1003 and 1004 only show a toast. Any
            // other return value falls through with no action here, and the signing outcome comes
            // back through onActivityResult.
            switch (signResult) {
                case 1001://证书不存在
                    showToast("证书不存在");
                    BJCASDK.getInstance().startDoctor(this, "YOUR_BJCA_APP_ID");
                    break;
                case 1002://签章不存在
                    showToast("签章不存在");
                    BJCASDK.getInstance().startDoctor(this, "YOUR_BJCA_APP_ID");
                    break;
                case 1003://参数为空
                    showToast("参数为空");
                    break;
                case 1004://程序运行缺少权限
                    showToast("程序运行缺少权限");
                    break;
            }
        } else {
            showToast("请先下载签名文件");
            BJCASDK.getInstance().startDoctor(this, "YOUR_BJCA_APP_ID");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity.RESULT_CANCELED is 0, so any cancelled child activity shows the cancel toast,
        // whatever its request code.
        if (resultCode == 0) {
            showToast("SDK签名取消！");
        } else {
            switch (requestCode) {
                case 2010://医生SDK签名后返回
                    // The SDK reply is a JSON string in the signBack extra, decoded into
                    // ResultBean with a new Gson.
                    String result = data.getStringExtra("signBack");
                    Gson gson = new Gson();
                    ResultBean resultBean = gson.fromJson(result, ResultBean.class);
                    // Status "0" counts as success; a null bean or any other status counts as
                    // failure.
                    if (resultBean != null && TextUtils.equals(resultBean.getStatus(), "0")) {
                        showToast("签名成功！");
                        launchActivity(MainActivity.class);
                    } else {
                        // When the bean is null the message part is empty, giving just "签名失败：".
                        showToast("签名失败：" + (resultBean != null ? resultBean.getMessage() : ""));
                        // One specific status also opens an SDK page through startUrl with the
                        // argument 4.
                        if (resultBean != null && "004x030".equals(resultBean.getStatus())) {
                            BJCASDK.getInstance().startUrl(this, "YOUR_BJCA_APP_ID", 4);
                        }
                    }
                    break;
            }
        }
    }


}
