/*
 * Shows the signed-in user's orders of type "video" as a paged list, 15 items per request, with
 * pull-to-refresh and load-more. onRefresh resets pageNo to 1 and onLoadMore increments it; both
 * then call method_MyClassroom. That method replaces the list on page 1, appends on later pages,
 * and decrements pageNo when a page is empty or fails, which undoes the advance. A click opens a
 * detail screen chosen by the order's module code, and a "PayCallBack" EventBus event reloads from
 * the first page.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindView;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.MyOrderListAdapter;
import com.lorvetro.doctor.bean.MyOrderListBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.utils.VerifyUtil;
import com.lorvetro.doctor.widget.ActivityResultCallBack;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyClassroomActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {


    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindColor(R.color.commonLineColor)
    int commonLineColor;
    private MyOrderListAdapter adapter;
    /**
     * Kept parallel to the adapter because the click handler reads module from datas but ids from
     * the adapter, so both must be cleared and filled together.
     */
    private List<MyOrderListBean.DataEntity> datas = new ArrayList<>();
    /**
     * pageNo is the page to request next. pageSize is also the threshold below which a page counts
     * as the last one.
     */
    private int pageNo = 1, pageSize = 15;
    /**
     * Overwritten by bean.totals on every parsed response. onLoadMore compares it with the number
     * of items shown.
     */
    private int totalsPages = 2;//总页数默认2页
    /**
     * Passed to VolleyUtil as true only until the first response or error arrives.
     */
    private boolean isFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myclassroom;
    }

    @Override
    public void initWeight() {
        EventBus.getDefault().register(this);
        adapter = new MyOrderListAdapter(this);
        // This activity serves as both the refresh listener and the load-more listener.
        Utils.commonSetEasyRecyclerViewInfo(recyclerView, adapter, this, this);
        DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawLastItem(true);
        recyclerView.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Orders with a module other than 300, 301, 400 or 500 ignore the click.
                switch (datas.get(position).module) {
                    case "300"://文字直播
                    case "301"://图文课程
                        bundle.putString(getString(R.string.orderId), adapter.getItem(position).orderId);
                        // Request code 16; the list reloads only when the detail screen returns
                        // result 16.
                        launchActivityForResult(MyOrderDetailsActivity.class, 16, new ActivityResultCallBack() {
                            @Override
                            public void onSuccess(Integer requestCode, Integer resultCode, Intent data) {
                                if (requestCode == 16 && resultCode == 16) {
                                    onRefresh();
                                }
                            }
                        }, bundle);
                        break;
                    case "400"://视频课程
                        // Video and live courses both take recordId from the first entry of items.
                        bundle.putString(Constant.KEY_ITEM_ID, adapter.getItem(position).items.get(0).recordId);
                        launchActivity(VideoListDetailsActivity.class, bundle);
                        break;
                    case "500": {//直播课程
                        Intent nowIntent = new Intent(MyClassroomActivity.this, InteractiveLiveActivity.class);
                        nowIntent.putExtra("id", adapter.getItem(position).items.get(0).recordId);
                        startActivity(nowIntent);
                        break;
                    }
                }
            }
        });
        // Initial load of page 1.
        onRefresh();
    }

    public void method_MyClassroom() {
        ApiParams params = new ApiParams();
        params.with("pageSize", pageSize);
        params.with("pageNo", pageNo);
        params.with("token", getToken());
        params.with("type", "video");
        VolleyUtil.getForParams("https://www.hospital-api.example:8686/doctor/api/order/myOrderList", params, isFirst, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                isFirst = false;
                LogUtils.e(url);
                LogUtils.e(response);
                MyOrderListBean bean = getGson().fromJson(response, MyOrderListBean.class);
                if (bean != null) {
                    // totals is taken even when the page has no data.
                    totalsPages = bean.totals;
                }
                if (bean != null && bean.data != null && bean.data.size() != 0) {
                    // Page 1 replaces the old rows and later pages append. A page with exactly 15
                    // rows keeps load-more active, while one with 7 rows calls stopMore.
                    if (pageNo == 1) {
                        datas.clear();
                        adapter.clear();
                    }
                    datas.addAll(VerifyUtil.notNullListBean(bean.data));//遍历去除adapter中Null对象
                    adapter.addAll(VerifyUtil.notNullListBean(bean.data));
                    if (bean.data.size() < pageSize) {
                        adapter.stopMore();
                    }
                } else {
                    // An empty page undoes the advance. A refresh goes from 1 to 0 and shows the
                    // empty view; on a later page, rows already shown stay visible and load-more
                    // stops.
                    --pageNo;
                    if (pageNo == 0) {
                        datas.clear();
                        adapter.clear();
                        adapter.addAll(datas);
                        recyclerView.showEmpty();
                    } else if (adapter.getCount() > 0) {//说明还有数据显示那么不去清楚数据
                        adapter.stopMore();
                    } else {
                        datas.clear();
                        adapter.addAll(datas);
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                LogUtils.e(url);
                isFirst = false;
                // An error also undoes the page advance. If rows are already shown, the error view
                // is displayed; otherwise an empty list is added.
                --pageNo;
                if (adapter.getCount() > 0) {
                    recyclerView.showError();
                } else {
                    datas.clear();
                    adapter.addAll(datas);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // With totals 40 and 30 items shown, the next page is requested; with 30 and 30, load-more
        // stops.
        if (totalsPages > adapter.getCount()) {
            ++pageNo;
            method_MyClassroom();
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        method_MyClassroom();
    }

    /**
     * A payment callback reloads the list from the first page.
     */
    @Subscriber(tag = "PayCallBack")
    public void RefreshList(String msg) {
        onRefresh();
    }
}
