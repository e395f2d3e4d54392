/*
 * Pages the current user's posts into one adapter that both tabs share, fetching from one of two
 * endpoints chosen by currentSelect. Switching tabs goes through select, which clears the adapter
 * and restarts at page 1 via onRefresh. onLoadMore advances pageNo, and the same getMyLetters
 * request then appends the next page. Each reply remembers the tab it was asked for and is dropped
 * if the tab changed meanwhile, so two lists never mix. pageNo is shared by refresh, load-more and
 * the error path, which rolls it back when a later page fails.
 */
package com.lorvetro.doctor.activitys;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.MyPushLetterAdapter;
import com.lorvetro.doctor.bean.LetterResult;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.utils.ViewBindHelper;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;
import com.zalritra.appframework.core.lib.json.JsonParser;

/**
 * 我的发帖: the posts the doctor published, in the doctor circles (tab 0) or the patient circles
 * (tab 1). The title's right button switches the edit mode, in which the doctor's own posts show a
 * delete button (see MyPushLetterViewHolder, which reads getCurrentSelect and isModelFlag).
 */
public class MyPublishLetterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener, MyPushLetterAdapter.DeleteLetterListener {

    @ViewBindHelper.ViewID(R.id.baseTitle)
    private BaseTitle baseTitle;
    @ViewBindHelper.ViewID(R.id.tv_doctor_circle)
    private TextView tvDoctorCircle;
    @ViewBindHelper.ViewID(R.id.tv_patient_circle)
    private TextView tvPatientCircle;
    @ViewBindHelper.ViewID(R.id.recyclerView)
    private EasyRecyclerView recyclerView;

    private MyPushLetterAdapter mAdapter;
    /** 0: doctor circles, 1: patient circles. */
    private int currentSelect = 0;
    /** Edit mode: own posts can be deleted. */
    private boolean modelFlag = false;
    private int pageNo = 1;
    /**
     * Also marks the end of the list: a page with fewer than 15 items stops load-more.
     */
    private final int pageSize = 15;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_publish_letter;
    }

    @Override
    public void initWeight() {
        mAdapter = new MyPushLetterAdapter(this);
        mAdapter.setDeleteLetterListener(this);
        // This activity is handed over for both listener arguments, since it implements both
        // OnRefreshListener and OnLoadMoreListener.
        Utils.commonSetEasyRecyclerViewInfo(recyclerView, mAdapter, this, this);
        DividerDecoration itemDecoration = new DividerDecoration(ContextCompat.getColor(this, R.color.commonLineColor),
                Utils.dip2px(this, 0.5f), 0, 0);
        // The half-dp divider is also drawn under the final row.
        itemDecoration.setDrawLastItem(true);
        recyclerView.addItemDecoration(itemDecoration);

        final TextView rightTv = baseTitle.getRightTv();
        // Without a right TextView in the title there is no edit toggle, and modelFlag stays
        // false.
        if (rightTv != null) {
            rightTv.setText("编辑");
            rightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips edit mode, tells the adapter, relabels the button ("完成" while
                    // editing), then redraws every row so the delete buttons appear or vanish.
                    modelFlag = !modelFlag;
                    mAdapter.setReply(modelFlag);
                    rightTv.setText(modelFlag ? "完成" : "编辑");
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
        tvDoctorCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(0);
            }
        });
        tvPatientCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(1);
            }
        });
        select(0);
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    public boolean isModelFlag() {
        return modelFlag;
    }

    private void select(int which) {
        currentSelect = which;
        int selected = ContextCompat.getColor(this, R.color.theme_color);
        int normal = ContextCompat.getColor(this, R.color.black);
        tvDoctorCircle.setTextColor(which == 0 ? selected : normal);
        tvPatientCircle.setTextColor(which == 1 ? selected : normal);
        // Clearing first keeps the previous tab's rows off screen while the new request runs;
        // onRefresh resets pageNo to 1.
        mAdapter.clear();
        onRefresh();
    }

    private void getMyLetters() {
        // Captures the tab at request time so the callbacks can tell whether the reply is stale.
        final int select = currentSelect;
        ApiParams params = new ApiParams();
        params.with("token", Utils.getToken());
        params.with("pageNo", pageNo);
        params.with("pageSize", pageSize);
        String url = select == 0 ? UrlConfig.BaseCircleMyLetterUrl : UrlConfig.Patient_BaseCircleMyLetterUrl;
        VolleyUtil.get(VolleyUtil.buildGetUrl(url, params), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // A reply for the tab that is no longer shown is dropped.
                if (isFinishing() || select != currentSelect) {
                    return;
                }
                // An empty body, or the literal text "null", keeps the rows already shown and only
                // ends paging.
                if (TextUtils.isEmpty(response) || "null".equals(response)) {
                    showToastSHORT("服务器内部正在维护,请稍等.......");
                    mAdapter.stopMore();
                    return;
                }
                LetterResult result = new JsonParser(response).parse(LetterResult.class);
                // Page 1 replaces the list and later pages append. For example, with 15 rows
                // shown, a page 2 of 15 items gives 30 rows and load-more stays on, while a page 2
                // of 7 items gives 22 rows and stops it.
                if (pageNo == 1) {
                    mAdapter.clear();
                }
                if (result != null && result.isResponseOk() && result.getLetterDatas() != null) {
                    mAdapter.addAll(result.getLetterDatas());
                    if (result.getLetterDatas().size() < pageSize) {
                        mAdapter.stopMore();
                    }
                } else {
                    mAdapter.stopMore();
                }
                if (mAdapter.getCount() == 0) {
                    recyclerView.showEmpty();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                if (isFinishing()) {
                    return;
                }
                showToastSHORT("网络异常");
                // Undoes the increment from onLoadMore. If loading page 3 fails, pageNo goes back
                // to 2, so the next load-more asks for page 3 again.
                if (select == currentSelect && pageNo > 1) {
                    pageNo--;
                }
                // With nothing shown, the whole error view appears; otherwise only the load-more
                // footer stops.
                if (mAdapter.getCount() == 0) {
                    recyclerView.showError();
                } else {
                    mAdapter.stopMore();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        getMyLetters();
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        getMyLetters();
    }

    @Override
    public void deleteCallbackListener(int position) {
        // A position outside the current list removes nothing, but the toast and the empty check
        // still run.
        if (position >= 0 && position < mAdapter.getCount()) {
            mAdapter.remove(mAdapter.getItem(position));
        }
        showToastSHORT("删除成功");
        if (mAdapter.getCount() == 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled, keyed by this activity, before the base teardown.
        VolleyUtil.cancelAll(this);
        super.onDestroy();
    }
}
