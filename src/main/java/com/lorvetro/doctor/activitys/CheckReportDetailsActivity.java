/*
 * Shows one check report, with patient fields in a collapsible TableLayout and the report's items
 * in a ListView. initWeight reads the barcode and title from the intent, plus hospital, medical
 * number and name when a hospitalId is present, then posts them in a single request. The response
 * is parsed into CheckReportDetails, copied into the text views, and its item list is passed to
 * setListAdapter. The isShowUserDetails flag drives the table's height toggle, both at start-up
 * and on each tap of isShowUser.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.CheckReportDetailsAdapter;
import com.lorvetro.doctor.bean.CheckReportDetails;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.BaseTitle;

import java.util.ArrayList;
import java.util.List;

public class CheckReportDetailsActivity extends BaseActivity {
    @BindView(R.id.checkRepotDetailsListView)
    ListView checkRepotDetailsListView;
    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.checkReportDetailsTlayUserDetails)
    TableLayout checkReportDetailsTlayUserDetails;

    @BindView(R.id.checkReportDetailsTvName)
    TextView checkReportDetailsTvName;
    @BindView(R.id.checkReportDetailsTvSex)
    TextView checkReportDetailsTvSex;
    @BindView(R.id.checkReportDetailsTvAge)
    TextView checkReportDetailsTvAge;
    @BindView(R.id.checkReportDetailsTvCardNo)
    TextView checkReportDetailsTvCardNo;
    @BindView(R.id.checkReportDetailsTvDiagnoses)
    TextView checkReportDetailsTvDiagnoses;
    @BindView(R.id.checkReportDetailsTvPatientId)
    TextView checkReportDetailsTvPatientId;
    @BindView(R.id.checkReportDetailsTvDepartment)
    TextView checkReportDetailsTvDepartment;
    @BindView(R.id.checkReportDetailsTvSpecimen)
    TextView checkReportDetailsTvSpecimen;
    @BindView(R.id.checkReportDetailsTvDoctor)
    TextView checkReportDetailsTvDoctor;
    @BindView(R.id.isShowUser)
    ImageView isShowUser;

    private String pageName = CheckReportDetailsActivity.class.getName();
    private CheckReportDetails details;
    /**
     * Backing list held by the adapter. It is filled only when the adapter is first created.
     */
    private ArrayList<CheckReportDetails.CheckReportDetailItemsEntity> data = new ArrayList<CheckReportDetails.CheckReportDetailItemsEntity>();
    private CheckReportDetailsAdapter adapter;
    private ViewGroup.LayoutParams params;
    private String medicalNum;
    private String name;
    private String hospitalId;
    private Bundle bundle = new Bundle();
    /**
     * Toggle state. With false, the next toggle expands the table to WRAP_CONTENT. With true, the
     * next toggle collapses it to 15dp.
     */
    private boolean isShowUserDetails = false;
    private String barcode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_report_details;
    }

    @Override
    public void initWeight() {
        Intent intent = getIntent();
        if (intent != null) {
            // Medical number and name are read only when a hospitalId is present. Otherwise
            // hospitalId, medicalNum and name stay null when the request is built.
            if (!TextUtils.isEmpty(intent.getStringExtra("hospitalId"))) {
                barcode = intent.getStringExtra("barcode");
                hospitalId = intent.getStringExtra("hospitalId");
                baseTitle.getTitleTv().setText(intent.getStringExtra("title"));
                medicalNum = intent.getStringExtra("medical");
                name = intent.getStringExtra("name");
                method_CheckReportDetails();
            } else {
                barcode = intent.getStringExtra("barcode");
                baseTitle.getTitleTv().setText(intent.getStringExtra("title"));
                method_CheckReportDetails();
            }
        }
        // The flag starts false, so this first toggle sets the table to WRAP_CONTENT and flips the
        // flag to true. The first tap then collapses the table to 15dp.
        params = checkReportDetailsTlayUserDetails.getLayoutParams();
        params.height = isShowUserDetails ? Utils.dip2px(this, 15) : ViewGroup.LayoutParams.WRAP_CONTENT;
        checkReportDetailsTlayUserDetails.setLayoutParams(params);
        isShowUserDetails = !isShowUserDetails;

    }

    private void method_CheckReportDetails() {
        ApiParams apiParams = new ApiParams();
        apiParams.with("token", Utils.getToken());
        apiParams.with("ic", medicalNum);
        apiParams.with("motherName", name);
        // barcode and hospitalId are added only when non-null, and the barcode is sent wrapped in
        // a StringBuffer.
        if (barcode != null) {
            apiParams.with("barcode", new StringBuffer(barcode));
        }
        if (hospitalId != null)
            apiParams.with("hospitalId", hospitalId);
        VolleyUtil.post1("https://api.example:8686/mom/api/checkReport/getDetail", apiParams, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                details = null;
                // Gson maps the whole response onto CheckReportDetails, and the header views are
                // filled only if parsing produces an object.
                details = getGson().fromJson(response, CheckReportDetails.class);
                if (details != null) {
                    checkReportDetailsTvName.setText(details.name);
                    checkReportDetailsTvSex.setText(details.sex);
                    checkReportDetailsTvAge.setText(details.age);
                    checkReportDetailsTvDiagnoses.setText(details.diagnoses);
                    checkReportDetailsTvDepartment.setText(details.department);
                    checkReportDetailsTvPatientId.setText(details.patientId);
                    checkReportDetailsTvCardNo.setText(details.cardNo);
                    checkReportDetailsTvSpecimen.setText(details.specimen);
                    checkReportDetailsTvDoctor.setText(details.doctor);

                    // setListAdapter shows a toast instead of rows when the item list is null or
                    // empty.
                    setListAdapter(details.checkReportDetailItems);
                    LogUtils.e(details);
                }
            }
            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    private void setListAdapter(List<CheckReportDetails.CheckReportDetailItemsEntity> checkReportDetailItems) {
        if (checkReportDetailItems != null && checkReportDetailItems.size() > 0) {
            // The adapter is built once, on the first non-empty list, which is copied into data.
            // Later non-empty calls only call notifyDataSetChanged and do not copy their items
            // into data.
            if (adapter == null) {
                data.clear();
                data.addAll(checkReportDetailItems);
                adapter = new CheckReportDetailsAdapter(this, data);
                checkRepotDetailsListView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        } else
            showToastSHORT("无检查报告");
    }

    @OnItemClick(R.id.checkRepotDetailsListView)
    public void onItemClick(int position) {


    }


    @OnClick({R.id.isShowUser})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.isShowUser:
                params = checkReportDetailsTlayUserDetails.getLayoutParams();
                // Each tap switches between collapsed (15dp converted to pixels) and WRAP_CONTENT,
                // based on the flag's value before it is inverted.
                params.height = isShowUserDetails ? Utils.dip2px(this, 15) : ViewGroup.LayoutParams.WRAP_CONTENT;
                checkReportDetailsTlayUserDetails.setLayoutParams(params);
                isShowUserDetails = !isShowUserDetails;
                break;
        }
    }


}
