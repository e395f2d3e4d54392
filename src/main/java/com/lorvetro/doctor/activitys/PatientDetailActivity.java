/*
 * Loads one patient record and fills the form. initWeight reads the two ids from the extras, then
 * getPatientDetail chooses the request: the appointment endpoint with yyId appended to its path
 * when yyId is set, otherwise the patient endpoint with patientsId as a query parameter. The reply
 * is parsed into PatientDetailBean and handed to setViewData, which writes every field through
 * text so missing values show blank. When both ids are empty, nothing is requested.
 */
package com.lorvetro.doctor.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.PatientDetailBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.ViewBindHelper;

/**
 * 患者资料: opened from the consultation chat (RongYunIMActivity) with the extras "patientsId" and
 * "yyId"; shows the patient's personal data and history as recorded with the appointment, or,
 * without an appointment, the patient's data.
 */
public class PatientDetailActivity extends BaseActivity {

    @ViewBindHelper.ViewID(R.id.iv_close)
    private ImageView ivClose;
    @ViewBindHelper.ViewID(R.id.tv_patient_name)
    private TextView tvName;
    @ViewBindHelper.ViewID(R.id.tv_patient_sex)
    private TextView tvSex;
    @ViewBindHelper.ViewID(R.id.tv_patient_age)
    private TextView tvAge;
    @ViewBindHelper.ViewID(R.id.tv_patient_phone)
    private TextView tvPhone;
    @ViewBindHelper.ViewID(R.id.tv_patient_yuyue)
    private TextView tvYuyue;
    @ViewBindHelper.ViewID(R.id.tv_patient_illness)
    private TextView tvIllness;
    @ViewBindHelper.ViewID(R.id.tv_patient_pmh)
    private TextView tvPmh;
    @ViewBindHelper.ViewID(R.id.tv_patient_obh)
    private TextView tvObh;
    @ViewBindHelper.ViewID(R.id.tv_patient_ah)
    private TextView tvAh;
    @ViewBindHelper.ViewID(R.id.tv_patient_alh)
    private TextView tvAlh;
    @ViewBindHelper.ViewID(R.id.tv_patient_fh)
    private TextView tvFh;
    @ViewBindHelper.ViewID(R.id.tv_patient_habit)
    private TextView tvHabit;

    private String patientsId;
    private String yyId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_detail;
    }

    @Override
    public void initWeight() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientsId = bundle.getString("patientsId");
            yyId = bundle.getString("yyId");
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getPatientDetail();
    }

    private void getPatientDetail() {
        ApiParams params = new ApiParams();
        params.with("token", getToken());
        String url;
        // yyId wins when both ids are set. For example, yyId "15" with patientsId "3" requests the
        // appointment path ending in "15", and patientsId is not sent.
        if (!TextUtils.isEmpty(yyId)) {
            url = VolleyUtil.buildGetUrl(UrlConfig.URL_GET_DIAGNOYYUE_ID + yyId, params);
        } else if (!TextUtils.isEmpty(patientsId)) {
            params.with("patientsId", patientsId);
            url = VolleyUtil.buildGetUrl(UrlConfig.URL_GET_PATIENTS_INFO, params);
        } else {
            // With neither id, only the toast appears and every field stays blank.
            showToastSHORT("患者信息有误");
            return;
        }
        VolleyUtil.get1(url, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // An empty reply is ignored without any message, leaving the fields blank.
                if (isFinishing() || TextUtils.isEmpty(response)) {
                    return;
                }
                PatientDetailBean bean = getGson().fromJson(response, PatientDetailBean.class);
                if (bean != null) {
                    setViewData(bean);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToastSHORT("获取患者信息失败");
            }
        });
    }

    private void setViewData(PatientDetailBean bean) {
        tvName.setText(text(bean.getUserName()));
        // "1" shows 男 and "2" shows 女; any other value is shown as it is, and null or "null" shows
        // blank.
        if ("1".equals(bean.getGender())) {
            tvSex.setText("男");
        } else if ("2".equals(bean.getGender())) {
            tvSex.setText("女");
        } else {
            tvSex.setText(text(bean.getGender()));
        }
        // The suffix is added only when an age exists; for example, "35" shows as "35岁".
        tvAge.setText(TextUtils.isEmpty(bean.getAge()) ? "" : bean.getAge() + "岁");
        tvPhone.setText(text(bean.getUserPhone()));
        // The date and the department are joined by a space; when both are missing, the text is a
        // single space.
        tvYuyue.setText(text(bean.getYuyueDate()) + " " + text(bean.getDepartment()));
        tvIllness.setText(text(bean.getIllnessDesc()));
        tvPmh.setText(text(bean.getPmh()));
        tvObh.setText(text(bean.getObh()));
        tvAh.setText(text(bean.getAh()));
        tvAlh.setText(text(bean.getAlh()));
        tvFh.setText(text(bean.getFh()));
        tvHabit.setText(text(bean.getHabit()));
    }

    /** Empty text for a missing value. */
    private static String text(String s) {
        // Treats the literal text "null" from the server the same as a missing value.
        return s == null || "null".equals(s) ? "" : s;
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled, keyed by this activity, before the base teardown.
        VolleyUtil.cancelAll(this);
        super.onDestroy();
    }
}
