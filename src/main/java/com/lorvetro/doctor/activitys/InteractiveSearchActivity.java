/*
 * Searches expert interaction entries by keyword and shows the paged results in a list with
 * pull-to-refresh and load-more. A search click, a refresh or a load-more sets pageNo and then
 * calls getSearchVideos, which sends a GET request. Its callback parses the reply and passes the
 * page to setHisListAdapter. That method merges the page into both the data list and the adapter,
 * shows or hides the header note, and tells the adapter whether more pages may load. pageNo,
 * Totalpages and keywords are shared by these calls, so pageNo must be set before each request.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.LiveListAdapter;
import com.lorvetro.doctor.bean.LiveContList;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class InteractiveSearchActivity extends BaseActivity implements
        RecyclerArrayAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.tv_title)
    EditText tvTitle;

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;


    private LiveListAdapter mAdapter;


    /**
     * One-based page to request; reset to 1 for a new search or refresh, raised before each
     * load-more, and lowered again when a later page comes back empty.
     */
    private int pageNo=1;
    private int pageSize=10;
    /**
     * Page count from the last response; setHisListAdapter compares pageNo with it to choose
     * stopMore or pauseMore.
     */
    private int Totalpages = 0;
    /**
     * Mirrors the items in the adapter; its size tells an empty first result apart from an empty
     * later page.
     */
    List<LiveContList.ListEntity> data = new ArrayList<>();
    /**
     * Last submitted keyword, reused by refresh and load-more so they page through the same
     * search.
     */
    private String keywords="";


    @BindColor(R.color.commonLineColor)
    int commonLineColor;
    /**
     * Lives in the header view added in initWeight, so it is only set once that header's view has
     * been created; it carries the no-results note.
     */
    private TextView footertv;

    /**
     * 设置layout
     *
     * @return
     */

    @Override
    public int getLayoutId() {
        return R.layout.activity_interactive_search;
    }

    @Override
    public void initWeight() {

        mAdapter = new LiveListAdapter(this);
        // Half a dp converted to pixels for this screen gives the divider thickness; no divider is
        // drawn after the last item or around the header and footer.
        DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(this,0.5f), 0, 0);
        itemDecoration.setDrawLastItem(false);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        Utils.commonSetEasyRecyclerViewInfo(recyclerView,mAdapter,this,this);
        mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View Header = getLayoutInflater().inflate(R.layout.teachnote_footer,null);
                footertv = (TextView) Header.findViewById(R.id.tv_note);
                return Header;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });

        recyclerView.setAdapter(mAdapter);
        mAdapter.addAll(data);

        mAdapter.setOnItemClickListener(this);

    }


    /**
     * 获取搜索列表数据
     *
     * @param key
     */
    private void getSearchVideos(String key) {
        ApiParams params = new ApiParams();
        // The token is sent only when one is stored.
        if (Utils.getToken() != null) {
            params.with("token", Utils.getToken());
        }
        params.with("keyWord", key);
        params.with("pageSize", pageSize);
        params.with("pageNo", pageNo);

        VolleyUtil.get(VolleyUtil.buildGetUrl("https://www.doctor-service.example:8686/doctor/api/doc/zhuanJiaInteract/list", params), false,
               SearchListCallback);
    }
    VolleyUtil.HttpCallback SearchListCallback=new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            // A null reply counts as no results: the note is shown and load-more is stopped.
            if(response!=null){
                LiveContList temp=getGson().fromJson(response,LiveContList.class);
                if(temp!=null){
                    // Must be stored before setHisListAdapter runs, since that method reads it.
                    Totalpages=temp.data.totalPages;
                    setHisListAdapter(temp.data.list);

                }
            }else
            {
                footertv.setText("无相关内容，请更换关键字搜索");
                mAdapter.stopMore();
            }

        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            mAdapter.stopMore();
            showToastSHORT(error.getMessage());
        }
    };
    private void setHisListAdapter(List<LiveContList.ListEntity> temps) {
        if (temps != null && temps.size() > 0) {
            footertv.setVisibility(View.GONE);
            if (mAdapter == null) {
                data.clear();
                data.addAll(temps);
                recyclerView.setAdapter(mAdapter);
                mAdapter.addAll(data);
            } else {
                // Page 1 replaces the old results and later pages append. With 3 total pages,
                // pageNo 2 appends and pauses, so the next scroll fires onLoadMore; pageNo 3
                // appends and stops paging.
                if (pageNo == 1) {
                    data.clear();
                    mAdapter.clear();
                }
                data.addAll(temps);
                mAdapter.addAll(temps);
            }


            if (pageNo >= Totalpages) {
                mAdapter.stopMore();
            } else {
                mAdapter.pauseMore();
            }

        } else {
            // Nothing is shown yet, so only the no-results note appears.
            if (data.size() == 0) {
                footertv.setVisibility(View.VISIBLE);
                footertv.setText("无相关内容，请更换关键字搜索");
                mAdapter.clear();
                mAdapter.addAll(temps);

            } else {
                if (1 == pageNo) {
                    footertv.setVisibility(View.VISIBLE);
                    footertv.setText("无相关内容，请更换关键字搜索");
                    data.clear();
                    mAdapter.clear();
                }
                mAdapter.addAll(temps);
                // An empty later page undoes the increment from onLoadMore. For example, an empty
                // page 3 sets pageNo back to 2.
                pageNo=pageNo-1;
                showToastSHORT("没有更多了");
            }

            mAdapter.stopMore();

        }
    }


    @OnClick({R.id.btn_back, R.id.commit_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.commit_search:
                data.clear();
                // Empty input sends no request and only shows a prompt toast.
                if (!tvTitle.getText().toString().equals("")) {
                    keywords = tvTitle.getText().toString();
                    pageNo = 1;
                    data.clear();
                    mAdapter.clear();
                    getSearchVideos(keywords);
                } else {
                    showToastSHORT("请输入要搜索的关键字");
                }
                break;

        }
    }

    @Override
    public void onItemClick(int position) {
        // Only items whose type is "lss" open the live screen with their id; taps on other types
        // do nothing.
        if(mAdapter.getItem(position).type.equals("lss")){
            Intent nowIntent=new Intent(this,InteractiveLiveActivity.class);
            nowIntent.putExtra("id",mAdapter.getItem(position).id);
            startActivity(nowIntent);

        }
    }

    @Override
    public void onRefresh() {
        // Restarts the last submitted search from its first page.
        pageNo=1;
        getSearchVideos(keywords);
    }

    @Override
    public void onLoadMore() {
        pageNo=pageNo+1;
        getSearchVideos(keywords);
    }
}
