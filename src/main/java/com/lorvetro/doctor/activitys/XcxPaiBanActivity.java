/*
 * Lists the doctor's schedule entries in an expandable list, with two tabs: mType "200" uses the
 * temporary endpoint and "201" uses the cycle endpoint. onResume, tab clicks and pull to refresh
 * all call getData. getData marks the active tab, fetches every entry for the stored doctor id,
 * parses the result into paiBanList and shows it with all groups expanded. Group clicks are
 * consumed so groups stay open, and a child click opens a detail screen picked by the entry's
 * source. The add button opens the settings screen in "add" mode and closes this list.
 */
package com.lorvetro.doctor.activitys;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.ELVAdapter;
import com.lorvetro.doctor.bean.PaiBanList;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SPHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class XcxPaiBanActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    @BindView(R.id.tv_allClass)
    TextView tvAllClass;
    @BindView(R.id.tv_view1)
    TextView tvView1;
    @BindView(R.id.tv_forClass)
    TextView tvForClass;
    @BindView(R.id.tv_view2)
    TextView tvView2;
    @BindView(R.id.Srl_ysManner)
    SwipeRefreshLayout SrlYsManner;
    @BindView(R.id.elv)
    ExpandableListView elv;
    /**
     * Blocks a second pull to refresh while one is still loading. Both callbacks reset it, but tab
     * clicks and onResume call getData without checking it.
     */
    private boolean isRefresh = false;
    private Dialog logDialog;
    /**
     * Kept across onResume, so coming back to this screen reloads the tab that was last chosen.
     */
    private String mType = "200";//200为临诊，201为周期门诊
    /**
     * Replaced on each non-empty response, with its cycle flag set by the endpoint that answered.
     * onChildClick reads entries and the flag from it.
     */
    PaiBanList paiBanList;


    @Override
    public int getLayoutId() {
        return R.layout.activity_xcx_paiban;
    }

    @Override
    public void initWeight() {
        SrlYsManner.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);  //设置加载圈圈颜色
        SrlYsManner.setDistanceToTriggerSync(200);//手指下拉到200像素 触发刷新
        SrlYsManner.setOnRefreshListener(this);
        // Must run before the first getData, which calls logDialog.show() with no null check.
        initProgressDialog();
        elv.setOnGroupClickListener(this);
        // The child listener is what sends taps on individual entries to onChildClick.
        elv.setOnChildClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current tab each time the screen returns to the front, for example after a
        // detail screen closes.
        getData(mType);
    }

    @OnClick({R.id.tv_allClass, R.id.tv_forClass, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_allClass:
                initView("1");
                mType = "200";
                getData(mType);
                break;
            case R.id.tv_forClass:
                initView("2");
                mType = "201";
                                // The tab is stored before getData runs, so later refreshes and
                                // resumes reload the same tab.
                                getData(mType);
                break;
            case R.id.btn_add:
                Bundle bundle = new Bundle();
                bundle.putString("page", "add");
                launchActivity(XcxPaiBanSettingActivity.class, bundle);
                // finish closes this list, so it is not waiting underneath when the settings
                // screen closes.
                finish();
                break;
        }
    }


    /**
     * "1" highlights the first tab and shows its underline, and "2" does the same for the second.
     * Any other value leaves the views unchanged.
     */
    public void initView(String tipo) {
        switch (tipo) {
            case "1"://临诊
                tvAllClass.setTextColor(getResources().getColor(R.color.ys_tv383F47));
                tvForClass.setTextColor(getResources().getColor(R.color.ys_tv));
                tvView1.setVisibility(View.VISIBLE);
                tvView2.setVisibility(View.INVISIBLE);
                break;
            case "2"://周期门诊
                tvAllClass.setTextColor(getResources().getColor(R.color.ys_tv));
                tvForClass.setTextColor(getResources().getColor(R.color.ys_tv383F47));
                tvView1.setVisibility(View.INVISIBLE);
                tvView2.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Pulls that arrive while a refresh is in flight are ignored until a callback clears
        // isRefresh.
        if (!isRefresh) {
            isRefresh = true;
            getData(mType);
        }
    }

    /**
     * Only "200" selects the temporary endpoint. Any other value, including null, takes the cycle
     * branch.
     */
    public void getData(String Type) {
        logDialog.show();
        ApiParams params = new ApiParams();
        params.with("page-index", "1");
        // Page 1 with a page size of Integer.MAX_VALUE asks for every entry in a single response.
        params.with("page-size", Integer.MAX_VALUE);
        // The doctor id is read from the preference key "XCX_USERID" and sent as a query
        // parameter.
        params.with("doctor-id", SPHelper.getString("XCX_USERID"));
        if ("200".equals(Type)) {
            initView("1");
            VolleyUtil.get3(VolleyUtil.buildGetUrl("http://gateway.example/internethospital/api/scheduling/temporary/", params), false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String result) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    // The refresh spinner is stopped in every callback, even when the load was
                    // started by a tab click or a resume.
                    SrlYsManner.setRefreshing(false);
                    isRefresh = false;
                    if (result != null && !TextUtils.isEmpty(result)) {
                        paiBanList = DoctorApplication.getInstance().getGson().fromJson(result, PaiBanList.class);
                        // Records which endpoint produced the list, so a child click can pass the
                        // right cycle flag on.
                        paiBanList.setCycle(false);
                        // A new adapter is built on each response instead of updating the old one.
                        elv.setAdapter(new ELVAdapter(XcxPaiBanActivity.this, paiBanList));
                        // Expands every group, one for each item in getContent(). Together with
                        // onGroupClick, this keeps all entries visible.
                        for (int i = 0; i < paiBanList.getContent().size(); i++) {
                            elv.expandGroup(i);
                        }
                    } else {
                        // An empty body shows a toast but keeps the previous adapter and
                        // paiBanList on screen.
                        showToast("没有排班信息");
                    }

                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    SrlYsManner.setRefreshing(false);
                    isRefresh = false;
                    // message stays null when the error has no network response or its body has no
                    // readable "message".
                    String message = null;
                    if (error.networkResponse != null) {
                        try {
                            message = new JSONObject(new String(error.networkResponse.data)).getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                    showToast(message);

                }
            });
        } else {
            // The cycle branch works like the temporary one but marks the parsed list with
            // setCycle(true).
            initView("2");
            VolleyUtil.get3(VolleyUtil.buildGetUrl("http://gateway.example/internethospital/api/scheduling/cycle/", params), false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String result) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    SrlYsManner.setRefreshing(false);
                    isRefresh = false;
                    if (result != null && !TextUtils.isEmpty(result)) {
                        paiBanList = DoctorApplication.getInstance().getGson().fromJson(result, PaiBanList.class);
                        paiBanList.setCycle(true);
                        elv.setAdapter(new ELVAdapter(XcxPaiBanActivity.this, paiBanList));
                        for (int i = 0; i < paiBanList.getContent().size(); i++) {
                            elv.expandGroup(i);
                        }
                    } else {
                        showToast("没有排班信息");
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    if (logDialog != null) {
                        logDialog.dismiss();
                    }
                    SrlYsManner.setRefreshing(false);
                    isRefresh = false;
                    String message = null;
                    if (error.networkResponse != null) {
                        try {
                            message = new JSONObject(new String(error.networkResponse.data)).getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                    showToast(message);
                }
            });

        }

    }


    private void initProgressDialog() {
        logDialog = new Dialog(this, R.style.dialog);
        logDialog.setContentView(R.layout.dialog_loading_layout);
        logDialog.setCancelable(true);
        logDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the group click, so the groups expanded after loading cannot be
        // collapsed.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Bundle bundle=new Bundle();
        // An entry whose source is "DOCTOR" opens the settings screen for editing. Any other
        // source, including null, opens the read-only XcxHospitalPaiBanActivity. Both screens get
        // the entry id and the list's cycle flag.
        if ("DOCTOR".equals(paiBanList.getContent().get(groupPosition).getSchdulingShowDetails().get(childPosition).getSource())) {
            bundle.putString("id", paiBanList.getContent().get(groupPosition).getSchdulingShowDetails().get(childPosition).getId());
            bundle.putBoolean("cycle",paiBanList.isCycle());
            launchActivity(XcxPaiBanSettingActivity.class,bundle);
        } else {
            bundle.putString("id", paiBanList.getContent().get(groupPosition).getSchdulingShowDetails().get(childPosition).getId());
            bundle.putBoolean("cycle",paiBanList.isCycle());
            launchActivity(XcxHospitalPaiBanActivity.class,bundle);
        }
        // Returning false reports the child click as not handled, so the list can still apply its
        // default handling.
        return false;
    }
}
