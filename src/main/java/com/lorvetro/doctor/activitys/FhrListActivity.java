/*
 * Shows a paged list of report entries for the current token, fetched ten per page by an HTTP GET
 * and rendered in an EasyRecyclerView. Pull-to-refresh resets pagenum to 1, and load-more
 * increments it. Both then call getFhrList, whose callback rebuilds the adapter from the
 * accumulated data list. The callback then either pauses or stops further loading, based on the
 * page count the server reports. Tapping a row opens FhrReportActivity with that row's fhrId.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.MyFhrListAdapter;
import com.lorvetro.doctor.bean.FhrListResultBean;
import com.lorvetro.doctor.bean.FhrReportBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class FhrListActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindColor(R.color.commonLineColor)
    int commonLineColor;
    private MyFhrListAdapter mAdapter;
    /**
     * Holds every page received since the last page-1 response. Each callback clears the adapter
     * and refills it from this list, so this list, not the adapter, decides what is shown.
     */
    private List<FhrReportBean> data = new ArrayList<>();
    /**
     * This is the 1-based page to request. The callback reads it when the response arrives, not
     * when the request is sent.
     */
    private int pagenum = 1;
    private int TotalPages=1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fhr_list;
    }

    @Override
    public void initWeight() {
        mAdapter = new MyFhrListAdapter(this);
        DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);
        Utils.commonSetEasyRecyclerViewInfo(recyclerView, mAdapter, this, this);
        mAdapter.setOnItemClickListener(this);
        // This request is followed at once by onRefresh, which sets pagenum to 1 and requests
        // again. Startup therefore issues two page-1 requests, and each reply replaces the list
        // rather than appending to it.
        getFhrList();
        onRefresh();
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        AppManager.getAppManager().finishActivity();
    }

    private void getFhrList() {
        ApiParams apiParams = new ApiParams();
        apiParams.with("token", Utils.getToken());
        apiParams.with("pageNo",pagenum);
        // The page size must agree with the divisor 10 used to compute TotalPages in the callback.
        apiParams.with("pageSize","10");
        String mUrl = VolleyUtil.buildGetUrl("http://api.example:8686/mom/api/fhr/myFhrReportList", apiParams);
        VolleyUtil.get(mUrl, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.d("FhrList", "onResponse: "+response);
                // Gson yields null for an empty or "null" body. The condition below tests the raw
                // response first, so such a null bean is never dereferenced.
                FhrListResultBean fhrListResultBean= getGson().fromJson(response, FhrListResultBean.class);
                // An empty page on page 1 empties the list and shows a toast. On a later page the
                // rows already loaded are shown again and loading stops.
                if(TextUtils.isEmpty(response)||"null".equals(response)||fhrListResultBean.getData() == null || fhrListResultBean.getData().size() == 0){
                    if(pagenum==1) data.clear();
                    mAdapter.clear();
                    mAdapter.addAll(data);
                    mAdapter.stopMore();
                    if(pagenum==1) showToastSHORT("暂无胎监数据");
                    return;
                }
                // This is ceiling division by the page size: totals 25 gives (25+9)/10 = 3 pages,
                // and totals 30 gives 39/10 = 3.
                TotalPages=(fhrListResultBean.getTotals()+9)/10;
                // Page 1 replaces the accumulated rows, and later pages append to them. Both
                // branches clear the adapter, since addAll below re-adds the whole list.
                if(pagenum==1){
                    mAdapter.clear();
                    data.clear();
                    data.addAll(fhrListResultBean.getData());
                }else{
                    mAdapter.clear();
                    data.addAll(fhrListResultBean.getData());
                }
                mAdapter.addAll(data);
                // With pagenum 2 of 3, pauseMore is called. With pagenum 3 of 3, stopMore is
                // called.
                if (pagenum< TotalPages) {
                    mAdapter.pauseMore();
                }else{
                    mAdapter.stopMore();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // On a failed request the rows already loaded are shown again and loading stops.
                // pagenum is not rolled back, so after a failed load-more it stays advanced until
                // the next refresh.
                mAdapter.clear();
                mAdapter.addAll(data);
                mAdapter.stopMore();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, because getFhrList reads the field.
        pagenum++;
        getFhrList();
    }

    @Override
    public void onRefresh() {
        pagenum = 1;
        getFhrList();
    }

    @Override
    public void onItemClick(int position) {
        FhrReportBean itemData = mAdapter.getItem(position);
        // getItem may yield null for the position, so no intent is started in that case.
        if(itemData!=null){
            startActivity(new Intent(FhrListActivity.this, FhrReportActivity.class).putExtra("fhrId", itemData.getFhrId()));
        }
    }
}
