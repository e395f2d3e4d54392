/*
 * Shows the user's feedback list in a paged recycler with pull-to-refresh and load-more. Page one
 * replaces the shown items and later pages append to them. A failed or empty page steps pageNo
 * back, so the next attempt asks for the same page again. Writing new feedback opens a second
 * screen with request code 17, and a result code of 17 refreshes the list. The activity also
 * subscribes to an event-bus tag so that a new reply either reloads the list or marks the matching
 * item unread in place. It clears the stored unread-feedback flag when it opens.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.FeedbackAdapter;
import com.lorvetro.doctor.bean.FeedbackListBean;
import com.lorvetro.doctor.bean.ReplayEntity;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SPHelper;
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

/**
 * 意见反馈列表页
 */

public class Feedback1Activity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindColor(R.color.commonLineColor)
    int commonLineColor;

    private List<FeedbackListBean.DataEntity> datas = new ArrayList<>();
    private FeedbackAdapter adapter;
    /**
     * Page counter starting at 1. onRefresh resets it, and onLoadMore increments it before each
     * request.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Overwritten by the server's totals on every parsed response. onLoadMore compares it with the
     * adapter's item count.
     */
    private int totalsPages = 2;
    private View emptyView;
    private Button feedback1EmptyBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback1;
    }

    @Override
    public void initWeight() {
        baseTitle.getRightImage().setVisibility(View.GONE);
        initEmptyView();
        adapter = new FeedbackAdapter(this);
        Utils.commonSetEasyRecyclerViewInfo(recyclerView, adapter, this, this);

        // Draws a 10dp line between items, and the last item gets no line below it.
        DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(this, 10.0F), 0, 0);
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);

        // The first load goes through the refresh path so that pageNo starts at 1.
        onRefresh();
        // Registering here is what lets updataRedPoint receive "UpdataFeedback" events.
        EventBus.getDefault().register(this);
        SPHelper.putBoolean("notice_new_feedback", false);//去掉未读标记
    }

    private void initEmptyView() {
        // The empty view is inflated without a parent, and the recycler shows it whenever the
        // adapter holds no items.
        emptyView = getLayoutInflater().inflate(R.layout.feedback1_empty, null);
        feedback1EmptyBtn = (Button) emptyView.findViewById(R.id.feedback1EmptyBtn);
        feedback1EmptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same request code 17 as the title button, so resultCallBack handles
                // returns from both entry points.
                launchActivityForResult(Feedback2Activity.class, 17, resultCallBack);
            }
        });
        recyclerView.setEmptyView(emptyView);
    }

    /**
     * 获取意见反馈列表
     */
    private void method_FeedbackList() {
        ApiParams params = new ApiParams();
        params.with("token", VerifyUtil.getToken());
        params.with("pageSize", pageSize);
        params.with("pageNo", pageNo);
        params.with("include", "include");
        VolleyUtil.getForParams("https://www.server.example:8686/mom/api/feedBack/list", params, true, new VolleyUtil.HttpCallback() {

            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(response);
                FeedbackListBean bean = getGson().fromJson(response, FeedbackListBean.class);
                if (bean != null) {
                    // Totals are recorded even when the page itself has no items.
                    totalsPages = bean.totals;
                }
                if (bean != null && bean.data != null && bean.data.size() > 0) {
                    // Page one clears both datas and the adapter, so a refresh replaces the list
                    // instead of duplicating it.
                    if (pageNo == 1) {
                        datas.clear();
                        adapter.clear();
                    }
                    datas.addAll(bean.data);
                    adapter.addAll(bean.data);
                } else {
                    // An empty page undoes the increment from onLoadMore. If items are already
                    // shown, load-more stops. Otherwise, adding an empty list makes the recycler
                    // show its empty view.
                    --pageNo;
                    if (adapter.getCount() > 0) {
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
                // A failure rolls the page back the same way. The error view is shown only if
                // items are already listed, and otherwise the empty view appears.
                --pageNo;
                adapter.stopMore();
                if (adapter.getCount()>0)
                    recyclerView.showError();
                else {
                    datas.clear();
                    adapter.addAll(datas);//刷新接口即使有错,由于开启空布局,得手动添加空数据得以显示空布局视图
                }
            }
        });
    }

    @OnClick({R.id.baseRightImage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baseRightImage:
                launchActivityForResult(Feedback2Activity.class, 17, resultCallBack);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page only while totals exceeds the number of loaded items. With totals
        // 40 and 30 items, pageNo goes from 2 to 3. With totals 30 and 30 items, loading stops.
        if (totalsPages > adapter.getCount()) {
            pageNo++;
            method_FeedbackList();
        } else
            adapter.stopMore();
    }

    @Override
    public void onRefresh() {
        pageNo=1;
        method_FeedbackList();
    }

    private ActivityResultCallBack resultCallBack = new ActivityResultCallBack() {
        @Override
        public void onSuccess(Integer requestCode, Integer resultCode, Intent data) {
            // Only result 17 returned for request 17 triggers a refresh. Any other result is
            // ignored.
            if (17 == requestCode.intValue()) {
                switch (resultCode) {
                    case 17://意见反馈成功返回刷新
                        onRefresh();
                        break;
                }
            }
        }
    };

    //更新反馈未读红点
    @Subscriber(tag = "UpdataFeedback")
    public void updataRedPoint(String feedbackId) {
        // An empty id is ignored. For the first item with a matching id, an expanded item causes a
        // full reload from page 1. A collapsed one is marked unread and given a blank reply so its
        // reply count grows, and the loop then stops.
        if (feedbackId.length() > 0) {
            for (FeedbackListBean.DataEntity bean : adapter.getAllData()) {
                if (bean.feedBackId.equals(feedbackId)) {
                    if (bean.isExpand) {
                        onRefresh();
                    } else {
                        bean.readState = false;
                        bean.replay.add(new ReplayEntity());
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

}
