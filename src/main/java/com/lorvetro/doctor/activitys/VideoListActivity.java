/*
 * Shows a paged list of videos, loading pageSize items per request and appending later pages as
 * the list scrolls. onRefresh resets to page 1, onLoadMore advances pageNo while the server's
 * reported totals exceed it, and both go through method_VideoList, whose callbacks adjust pageNo,
 * totalsPages and the adapter. Tapping an item opens VideoListDetailsActivity with that item's id;
 * an EventBus event tagged "PayCallBack" triggers a full refresh.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.VideoListAdapter;
import com.lorvetro.doctor.bean.VideoRecommendResult;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.utils.VerifyUtil;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 视频列表
 */
public class VideoListActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindColor(R.color.commonLineColor)
    int commonLineColor;

    /**
     * Mirrors what the adapter holds; cleared and appended alongside it.
     */
    private List<VideoRecommendResult.VideoInfo> datas = new ArrayList<>();
    private VideoListAdapter adapter;
    /**
     * Page currently requested; incremented before a load and decremented again when that page
     * fails or returns nothing.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Starts at 2 so the first load-more is allowed before any response; each non-null response
     * replaces it with bean.totals.
     */
    private int totalsPages = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_videolist;
    }

    @Override
    public void initWeight() {
        // Registration must happen before any "PayCallBack" post for RefreshList to receive it.
        EventBus.getDefault().register(this);

        adapter = new VideoListAdapter(this);
        Utils.commonSetEasyRecyclerViewInfo(recyclerView, adapter, this, this);
        // Divider is half a dip thick with 5 dip padding at both ends, and the last item is given
        // a divider too.
        final DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(this, 0.5f), Utils.dip2px(this, 5), Utils.dip2px(this, 5));
        itemDecoration.setDrawLastItem(true);
        recyclerView.addItemDecoration(itemDecoration);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(VideoListActivity.this, VideoListDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The clicked item's id is passed under Constant.KEY_ITEM_ID for the details
                // screen to read.
                bundle.putString(Constant.KEY_ITEM_ID, adapter.getItem(position).id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The first page is loaded as soon as the views are set up.
        onRefresh();
    }

    @OnClick({R.id.baseRightImage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baseRightImage:
                // The search screen is opened with search type 2.
                startActivity(new Intent(VideoListActivity.this, SearchsActivity.class).putExtra(getString(R.string.searchType), 2));
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Example: with totals 3 and pageNo 3 the condition fails, so loading stops instead of
        // requesting page 4.
        if (totalsPages > pageNo) {
            pageNo++;
            method_VideoList();
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        method_VideoList();
    }

    /**
     * True until the first response or error arrives; it is passed with each request.
     */
    private boolean isFirst = true;


    private void method_VideoList() {
        ApiParams params = new ApiParams()
                .with("token", Utils.getToken())
                .with("pageSize", pageSize)
                .with("pageNo", pageNo);
        VolleyUtil.get1ForParams("http://api.hospital.example:8686/doctor/api/doc/video/list", params, isFirst,
                new VolleyUtil.HttpCallback() {

                    @Override
                    public void onResponse(String url, String response) {
                        isFirst = false;
                        LogUtils.e(response);
                        VideoRecommendResult bean = getGson().fromJson(response, VideoRecommendResult.class);
                        // totalsPages is updated even when the list is empty, so later load-more
                        // checks use the server's latest count.
                        if (bean != null)
                            totalsPages = bean.totals;
                        if (bean == null || bean.list == null || bean.list.size() == 0) {
                            pageNo--;
                            // Reaching 0 means page 1 itself came back empty, so the list is
                            // cleared and the empty view is shown.
                            if (pageNo == 0) {
                                datas.clear();
                                adapter.addAll(datas);
                                recyclerView.showEmpty();
                            } else if (adapter.getCount() > 0) {
                                adapter.stopMore();
                            } else {
                                datas.clear();
                                adapter.addAll(datas);
                            }
                            return;
                        }
                        // Page 1 replaces the list; any later page is appended.
                        if (pageNo == 1) {
                            datas.clear();
                            adapter.clear();
                        }
                        datas.addAll(VerifyUtil.notNullListBean(bean.list));
                        adapter.addAll(VerifyUtil.notNullListBean(bean.list));
                        // Example: a page with 9 items when pageSize is 15 is taken as the last
                        // page and load-more stops.
                        if (bean.list.size() < pageSize) {
                            adapter.stopMore();
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        isFirst = false;
                        // Stepping back lets the next load retry the same page; if page 1 fails,
                        // pageNo becomes 0.
                        pageNo--;
                        // With items on screen the list's error view is shown; with none, an empty
                        // add is made instead.
                        if (adapter.getCount() > 0) {
                            recyclerView.showError();
                        } else {
                            datas.clear();
                            adapter.addAll(datas);
                        }
                    }
                });
    }

    /**
     * Any String posted with this tag reloads from page 1; the message itself is ignored.
     */
    @Subscriber(tag = "PayCallBack")
    public void RefreshList(String msg) {
        onRefresh();
    }

}
