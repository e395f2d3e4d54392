/*
 * Lists the signed e-prescription orders for the pharmacist id stored under XCX_USERID, with
 * pull-to-refresh and a tap that opens an order's detail screen. getData shows a loading dialog
 * and empties the current adapter, then requests every matching order on one page. On success it
 * parses the response into ysChuFangBean and installs a new adapter; on failure it shows the
 * server's message. Fetches run from onResume, from a swipe refresh, and once per view from
 * isCanLoadData, which needs the view set up and the fragment visible. onDestroyView resets both
 * flags.
 */
package com.lorvetro.doctor.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.BaseFragment;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.Main2Activity;
import com.lorvetro.doctor.activitys.YsChuFangActivity;
import com.lorvetro.doctor.adapter.YsFragmentAdapter;
import com.lorvetro.doctor.bean.YsChuFangBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SPHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TribunalFragment extends BaseFragment<Main2Activity> implements  SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {


    @BindView(R.id.Lv_news)
    ListView LvTribunal;
    @BindView(R.id.Srl_news)
    SwipeRefreshLayout SrlNews;
    YsFragmentAdapter adapter;
    private Dialog logDialog;
    /**
     * Blocks a second swipe refresh while a request is in flight; both callbacks clear it.
     */
    private boolean isRefresh = false;
    /**
     * Set after the first visibility-driven load so isCanLoadData fetches only once per view.
     */
    public boolean isLoad = false;
    public boolean isInit = false;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_tribunal;
    }

    @Override
    public void initWeight(View view) {
        // The dialog must exist before isCanLoadData runs, because that may call getData, which
        // shows the dialog without a null check.
        initProgressDialog();
        isInit = true;
        isCanLoadData();
        SrlNews.setDistanceToTriggerSync(200);
        SrlNews.setOnRefreshListener(this);
        SrlNews.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
        LvTribunal.setOnItemClickListener(this);

    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen always reloads the list.
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoad = false;
        isInit = false;
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            getData();
        }
    }
    YsChuFangBean ysChuFangBean;

    private void getData() {
        logDialog.show();
        // Emptying the adapter first leaves the list blank while the request runs.
        if(adapter!=null&&adapter.getCount()>0){
            adapter.cleanItem();
        }
        ApiParams params = new ApiParams();
        params.with("pharmacist-id",SPHelper.getString("XCX_USERID"));
        // Page index 1 with a page size of Integer.MAX_VALUE asks for all matching orders in a
        // single page.
        params.with("page-index",1);
        params.with("status","SIGNED");
        params.with("order-type-code","E_PRESCRIPTION");
        params.with("page-size",Integer.MAX_VALUE);
        VolleyUtil.get5(VolleyUtil.buildGetUrl("http://orders.example/internethospital/api/orders/prescriptions/", params), false, new VolleyUtil
                .HttpCallback() {

            @Override
            public void onResponse(String url, String response) {

                if (logDialog != null) {
                    logDialog.dismiss();
                }
                SrlNews.setRefreshing(false);
                isRefresh = false;
                // A null or empty body, or the text "null", installs no new adapter, so the list
                // stays empty after the earlier clear.
                if (!"null".equals(response) && response != null && !"".equals(response)) {
                   ysChuFangBean = DoctorApplication.getInstance().getGson().fromJson(response,YsChuFangBean.class);

                    // A fresh adapter replaces the old one on each success; ysChuFangBean is kept
                    // because onItemClick reads its content by position.
                    adapter=new YsFragmentAdapter(getActivity(),ysChuFangBean.getContent());
                    LvTribunal.setAdapter(adapter);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                if (logDialog != null) {
                    logDialog.dismiss();
                }
                // message stays null when there is no response body or when the body is not JSON
                // with a message field.
                String message = null;
                try {
                    // no response body on timeouts or missing connectivity
                    if (error.networkResponse != null) {
                        // The body bytes are decoded with the platform's default charset.
                        message = new JSONObject(new String(error.networkResponse.data)).getString("message");
                    }
                } catch (JSONException e){
                    e.printStackTrace();
                }
                showToast(message);
                SrlNews.setRefreshing(false);
                isRefresh = false;

            }
        });
    }
    private void initProgressDialog() {
        logDialog = new Dialog(getActivity(), R.style.dialog);
        logDialog.setContentView(R.layout.dialog_loading_layout);
        // The back key can dismiss the dialog, but a touch outside it cannot.
        logDialog.setCancelable(true);
        logDialog.setCanceledOnTouchOutside(false);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * Example: with isInit true, the fragment visible and isLoad false, it calls getData and sets
     * isLoad; later calls return early until onDestroyView resets isLoad.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            if (isLoad) {
                return;
            } else {
                getData();
                isLoad = true;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bundle=new Bundle();
        // Position i is read from the latest parsed content, which the current adapter was built
        // from.
        bundle.putString("orderHeaderId",ysChuFangBean.getContent().get(i).getOrderHeaderId());
        launchActivity(YsChuFangActivity.class,bundle);
    }
}
