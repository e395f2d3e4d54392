/*
 * Shows a pharmacist's e-prescription orders in a list filtered by one of three statuses, chosen
 * by tabs, with pull-to-refresh. Setup builds the loading dialog and loads the AUDITED list. Each
 * tab click or refresh then calls getData with the current status, which fetches the whole list in
 * one request and replaces the adapter. The fetched bean is kept in a field so an item click can
 * read the tapped order's id and open YsNoPassActivity with it. The refresh flag and the current
 * status are shared between the refresh handler and the request callbacks.
 */
package com.lorvetro.doctor.activitys;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.YsMannerAdapter;
import com.lorvetro.doctor.bean.YsChuFangBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SPHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class YsMannerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_pass)
  TextView tvPass;
  @BindView(R.id.tv_noPass)
  TextView tvNoPass;
  @BindView(R.id.tv_overdue)
  TextView tvOverdue;
  @BindView(R.id.tv_view1)
  TextView tvView1;
  @BindView(R.id.tv_view2)
  TextView tvView2;
  @BindView(R.id.tv_view3)
  TextView tvView3;
  @BindView(R.id.Lv_manner)
  ListView LvManner;
  @BindView(R.id.Srl_ysManner)
  SwipeRefreshLayout SrlYsManner;

  private Dialog logDialog;
  /**
   * Holds the last fetched result; onItemClick indexes its content list, which is the same list
   * handed to the adapter, so list positions and item indexes match.
   */
  private YsChuFangBean ysChuFangBean;

  /**
   * Set while a pull-to-refresh request is pending so onRefresh ignores repeated pulls; the
   * request callbacks clear it.
   */
  private boolean isRefresh = false;

  /**
   * Status of the visible tab; it starts at AUDITED to match the first load, and onRefresh reuses
   * it to reload the same tab.
   */
  private String currentStatus = "AUDITED";
  YsMannerAdapter ysMannerAdapter;
  private int last_index = 10, total_index;
  private boolean isLoading = false;

  @Override
  public int getLayoutId() {
    // Applies the theme colour to the window as a side effect of reporting the layout.
    setWindownColor(R.color.ys_theme);
    return R.layout.activity_ys_manner;
  }

  @Override
  public void initWeight() {

    SrlYsManner.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
    // Pull distance the user must drag before a refresh fires.
    SrlYsManner.setDistanceToTriggerSync(200);
    SrlYsManner.setOnRefreshListener(this);

    // Must run before getData, which calls show() on the dialog this creates.
    initProgressDialog();
    getData("AUDITED");
    LvManner.setOnItemClickListener(this);
    LvManner.setOnScrollListener(this);
  }

  /**
   * Asks for page 1 with a page size of Integer.MAX_VALUE, so the whole list for the status
   * arrives in one response; each success builds a new adapter instead of appending rows.
   */
  private void getData(String status) {
    logDialog.show();
    ApiParams params = new ApiParams();
    // The pharmacist id is the value saved under XCX_USERID.
    params.with("pharmacist-id", SPHelper.getString("XCX_USERID"));
    params.with("page-index", 1);
    params.with("status", status);
    params.with("order-type-code", "E_PRESCRIPTION");
    params.with("page-size", Integer.MAX_VALUE);
    String url = VolleyUtil.buildGetUrl("http://gateway.example/internethospital/api/orders/prescriptions/", params);
    VolleyUtil.get5(url, false, new VolleyUtil.HttpCallback() {
      @Override
      public void onResponse(String url, String response) {
        if (logDialog != null) {
          logDialog.dismiss();
        }
        // The body can be the literal text null, and only a real body is parsed; with a null
        // response the first test passes but the second fails, so nothing is parsed.
        if (!"null".equals(response) && response != null) {
          SrlYsManner.setRefreshing(false);
          isRefresh = false;

          ysChuFangBean = DoctorApplication.getInstance().getGson().fromJson(response, YsChuFangBean.class);
          ysMannerAdapter = new YsMannerAdapter(YsMannerActivity.this, ysChuFangBean.getContent());
          LvManner.setAdapter(ysMannerAdapter);

        }

      }

      @Override
      public void onErrorResponse(String url, VolleyError error) {
        if (logDialog != null) {
          logDialog.dismiss();
        }
        // Stays null when there is no response or when the body has no JSON message field.
        String body = null;
        // no network response when the request failed before reaching the server
        if (error.networkResponse != null) {
          try {
            // Takes the server's message field from the error body to show to the user.
            body = new JSONObject(new String(error.networkResponse.data)).getString("message");
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        showToast(body);
        SrlYsManner.setRefreshing(false);
        isRefresh = false;

      }
    });
  }

  /**
   * The back icon closes the screen, and the three labels map to tabs 1, 2 and 3.
   */
  @OnClick({R.id.tv_pass, R.id.tv_noPass, R.id.tv_overdue, R.id.iv_back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_pass:
        initView("1");
        break;
      case R.id.tv_noPass:
        initView("2");
        break;
      case R.id.tv_overdue:
        initView("3");
        break;
    }
  }

  /**
   * Highlights the chosen label, shows only its underline view and reloads with the matching
   * status: 1 gives AUDITED, 2 gives REJECTED, 3 gives EXPIRED; any other tab string changes
   * nothing.
   */
  public void initView(String tab) {
    switch (tab) {
      case "1":
        tvPass.setTextColor(getResources().getColor(R.color.ys_tv383F47));
        tvNoPass.setTextColor(getResources().getColor(R.color.ys_tv));
        tvOverdue.setTextColor(getResources().getColor(R.color.ys_tv));
        tvView1.setVisibility(View.VISIBLE);
        tvView2.setVisibility(View.INVISIBLE);
        tvView3.setVisibility(View.INVISIBLE);
        currentStatus = "AUDITED";
        getData(currentStatus);
        break;
      case "2":
        tvPass.setTextColor(getResources().getColor(R.color.ys_tv));
        tvNoPass.setTextColor(getResources().getColor(R.color.ys_tv383F47));
        tvOverdue.setTextColor(getResources().getColor(R.color.ys_tv));
        tvView1.setVisibility(View.INVISIBLE);
        tvView2.setVisibility(View.VISIBLE);
        tvView3.setVisibility(View.INVISIBLE);
        currentStatus = "REJECTED";
        getData(currentStatus);
        break;
      case "3":
        tvPass.setTextColor(getResources().getColor(R.color.ys_tv));
        tvNoPass.setTextColor(getResources().getColor(R.color.ys_tv));
        tvOverdue.setTextColor(getResources().getColor(R.color.ys_tv383F47));
        tvView1.setVisibility(View.INVISIBLE);
        tvView2.setVisibility(View.INVISIBLE);
        tvView3.setVisibility(View.VISIBLE);
        currentStatus = "EXPIRED";
        getData(currentStatus);
        break;
    }
  }

  private void initProgressDialog() {
    logDialog = new Dialog(this, R.style.dialog);
    logDialog.setContentView(R.layout.dialog_loading_layout);
    // The back key can dismiss the dialog, but a touch outside it cannot.
    logDialog.setCancelable(true);
    logDialog.setCanceledOnTouchOutside(false);
  }

  @Override
  public void onRefresh() {
    // Skips a pull while an earlier refresh request is still pending.
    if (isRefresh == false) {
      isRefresh = true;
      getData(currentStatus);
    }

  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


    // One past the last visible position; for example, a first visible item of 3 with 7 items
    // visible gives 10.
    last_index = firstVisibleItem + visibleItemCount;
    total_index = totalItemCount;
  }


  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Bundle bundle = new Bundle();
    // The key matches the extra that YsNoPassActivity reads to fetch this order's details.
    bundle.putString("orderHeaderId", ysChuFangBean.getContent().get(position).getOrderHeaderId());
    launchActivity(YsNoPassActivity.class, bundle);
  }
}
