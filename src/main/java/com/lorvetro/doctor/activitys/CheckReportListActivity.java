/*
 * Loads and shows the check reports for the motherId passed in the starting intent, and opens a
 * detail screen when a row is tapped. initWeight reads the extras, sets the title and starts one
 * GET request. The reply is parsed with the application's Gson into a CheckReportBean. The adapter
 * and row listener are set only when the reply is OK, the activity is not finishing, and the data
 * list is non-empty. A failed request is ignored, so the list stays empty.
 */
package com.lorvetro.doctor.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.HealthManagerCheckReportAdapter;
import com.lorvetro.doctor.bean.CheckReportBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;

public class CheckReportListActivity extends BaseActivity {

    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.check_report_list_view)
    ListView check_report_list_view;

    /**
     * Read from the "isComeFormChat" extra and defaults to false when the extra is absent.
     */
    boolean isComeFromChat = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_report_list;
    }

    @Override
    public void initWeight() {
        setBackLinstener(leftImage);
        isComeFromChat = getIntent().getBooleanExtra("isComeFormChat", false);
        // motherId is sent as-is as the only query parameter. It may be null when the extra is
        // absent.
        String motherId = getIntent().getStringExtra("motherId");
        title.setText("检查报告");
        getCheckReportData(motherId);
    }

    private void getCheckReportData(String motherId) {
        ApiParams apiParams = new ApiParams();
        apiParams.with("motherId", motherId);
        VolleyUtil.getForParams(UrlConfig.GetCheckReportFindListWithNotPage, apiParams, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                final CheckReportBean bean = DoctorApplication.getInstance().getGson().fromJson(response, CheckReportBean.class);
                if (bean.isResponseOk()) {
                    // The reply can arrive after the screen has closed. In that case the views are
                    // left untouched.
                    if (!CheckReportListActivity.this.isFinishing()) {
                        // A null or empty data list leaves the ListView without any adapter, so
                        // nothing is shown.
                        if (bean.data != null && bean.data.size() > 0) {
                            // The adapter and the click listener share bean.data, so the tap
                            // position i indexes the same row the user saw.
                            final HealthManagerCheckReportAdapter mAdapter = new HealthManagerCheckReportAdapter(CheckReportListActivity.this, bean.data);
                            check_report_list_view.setAdapter(mAdapter);
                            check_report_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    final Bundle bundle = new Bundle();
                                    CheckReportBean.CheckReportData data = bean.data.get(i);
                                    // Routing depends on the row. With no reportId and state
                                    // "未出报告", only a toast is shown. With no reportId and any
                                    // other state, CheckReportDetailsActivity opens with barcode,
                                    // hospitalId, order (as "title"), motherName (as "name") and
                                    // ic (as "medical"). With a reportId,
                                    // HandlerUploadCheckReportDetailsActivity opens with just that
                                    // id.
                                    if (data.reportId == null) {
                                        if ("未出报告".equals(data.state)) {
                                            showToastSHORT("未出报告,亲~");
                                        } else {
                                            bundle.putString("barcode", data.barcode);
                                            bundle.putString("hospitalId", data.hospitalId);
                                            bundle.putString("title", data.order);
                                            bundle.putString("name", data.motherName);
                                            bundle.putString("medical", data.ic);
                                            launchActivity(CheckReportDetailsActivity.class, bundle);
                                        }
                                    } else {
                                        bundle.putString("reportId", data.reportId);
                                        launchActivity(HandlerUploadCheckReportDetailsActivity.class, bundle);
                                    }
                                }
                            });
                        }
                    }
                }
            }

            // Errors are dropped silently: no toast and no retry.
            @Override
            public void onErrorResponse(String url, VolleyError error) {
            }
        });
    }
}
