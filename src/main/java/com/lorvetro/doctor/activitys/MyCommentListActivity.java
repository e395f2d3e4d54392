/*
 * Shows the comments for the doctor id held by VerifyUtil as a paged list with pull-to-refresh and
 * load-more. onRefresh resets pageNo to 1, and onLoadMore advances it while it is below the page
 * count from the server. Both then call method_CommentList, which sends doctorId, pageNo and
 * pageSize and fills the adapter from the JSON reply. The page number, page total and datas list
 * are shared between these callbacks and the response handlers. The handlers step pageNo back when
 * a page yields nothing or the request fails.
 */
package com.lorvetro.doctor.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.MyCommentListAdapter;
import com.lorvetro.doctor.bean.MyCommentListBean;
import com.lorvetro.doctor.bean.MyCommentListItemBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.utils.VerifyUtil;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyCommentListActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.myCommentCountTv)
    TextView myCommentCountTv;

    @BindColor(R.color.commonLineColor)
    int commonLineColor;
    private MyCommentListAdapter adapter;
    private List<MyCommentListItemBean> datas = new ArrayList<>();
    private int pageNo = 1;
    /**
     * Also marks the last page: a reply with fewer than 15 items stops load-more.
     */
    private int pageSize = 15;
    /**
     * Starts above 1 so onLoadMore can move past the first page before any reply has set the real
     * count; each parsed reply overwrites it with totalPages.
     */
    private int totalsPages = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycomment_list;
    }

    @Override
    public void initWeight() {
        adapter = new MyCommentListAdapter(this);

        // The divider is 0.5 dp converted to pixels and drawn in the bound line color.
        DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(this, 0.5f), 0, 0);
        recyclerView.addItemDecoration(itemDecoration);
        Utils.commonSetEasyRecyclerViewInfo(recyclerView, adapter, this, this);
        // Without a doctor id no request is sent and the list stays in its initial state.
        if (VerifyUtil.getDoctorId() != null) {
            onRefresh();
        }
    }

    /**
     * 网络请求-评论列表
     */
    private void method_CommentList() {
        ApiParams apiparams = new ApiParams();
        apiparams.with("doctorId", VerifyUtil.getDoctorId());
        apiparams.with("pageNo", pageNo);
        apiparams.with("pageSize", pageSize);
        LogUtils.e(apiparams);
        VolleyUtil.get1ForParams("http://www.clinic.example:8686/doctor/api/comment/findList", apiparams,
                false, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        LogUtils.e(response);
                        // Gson returns null for an empty body, and that case goes to the outer
                        // else branch.
                        MyCommentListBean commentListBean = getGson().fromJson(response, MyCommentListBean.class);
                        if (commentListBean != null) {
                            totalsPages = commentListBean.totalPages;
                            // The label is totalResults followed by the unit character, so 42
                            // results show as "42条".
                            myCommentCountTv.setText(commentListBean.totalResults + "条");
                            if (commentListBean.list != null && commentListBean.list.size() > 0) {
                                // Only the first page replaces the rows; later pages append, so a
                                // refresh that returns results drops the old rows first.
                                if (pageNo == 1) {
                                    datas.clear();
                                    adapter.clear();
                                }
                                datas.addAll(commentListBean.list);
                                adapter.addAll(commentListBean.list);
                                // A short page means nothing more to load: with pageSize 15, a
                                // page of 9 items stops load-more even if totalPages is larger.
                                if (commentListBean.list.size() < pageSize) {
                                    adapter.stopMore();
                                }
                            } else {
                                // An empty page undoes the increment. On a refresh, pageNo drops
                                // from 1 to 0 and the empty view is shown. On page 3, pageNo
                                // returns to 2 and load-more stops if rows are already shown.
                                pageNo--;
                                if (pageNo == 0) {
                                    datas.clear();
                                    adapter.addAll(datas);
                                    recyclerView.showEmpty();
                                } else {
                                    if (adapter.getCount() > 0) {
                                        adapter.stopMore();
                                    } else {
                                        datas.clear();
                                        adapter.addAll(datas);
                                    }
                                }
                            }
                        } else {
                            // A reply that parses to null gets the same handling as an empty page.
                            pageNo--;
                            if (pageNo == 0) {
                                datas.clear();
                                adapter.addAll(datas);
                                recyclerView.showEmpty();
                            } else {
                                if (adapter.getCount() > 0) {
                                    adapter.stopMore();
                                } else {
                                    datas.clear();
                                    adapter.addAll(datas);
                                }
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        LogUtils.e(url);
                        // A failed request also rolls pageNo back, so the next load-more asks for
                        // the same page again; the error view is shown only when rows already
                        // exist.
                        pageNo--;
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
        // With totalsPages 3 and pageNo 2, page 3 is fetched; with pageNo 3, no request is made
        // and load-more stops.
        if (totalsPages > pageNo) {
            pageNo++;
            method_CommentList();
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void onRefresh() {
        // Setting pageNo to 1 makes the response handler clear the existing rows before adding the
        // new first page.
        pageNo = 1;
        method_CommentList();
    }
}
