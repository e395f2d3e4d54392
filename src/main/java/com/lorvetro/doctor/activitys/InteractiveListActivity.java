/*
 * Shows expert-interaction live sessions in three groups, each fetched from the same list endpoint
 * with a different lssStatus: "2" for current, "1" for upcoming and "3" for past. The current and
 * upcoming groups sit in two nested lists inside a header view above the main ListView, and the
 * main list's own adapter shows past sessions page by page. Every resume and every pull-to-refresh
 * resets pageNo to 1 and sends all three requests. Scrolling to the bottom asks for the next past
 * page while pageNo is below the page count from the last past response. Tapping a row whose type
 * is "lss" opens the live screen with that row's id.
 */
package com.lorvetro.doctor.activitys;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.LiveListAdapter1;
import com.lorvetro.doctor.bean.LiveContList;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.refresh.MaterialRefreshLayout;
import com.lorvetro.doctor.widget.refresh.MaterialRefreshListener;
import com.lorvetro.doctor.widget.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class InteractiveListActivity extends BaseActivity {
    @BindView(R.id.ibtn_right2)
    ImageButton notice;
    @BindView(R.id.ibtn_right1)
    ImageButton find;
    @BindView(R.id.m_listview)
    ListView mlistview;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.btn_back)
    ImageView back;
    @BindView(R.id.m_refresh)
    MaterialRefreshLayout mRefresh;
    /**
     * Inflated once in initWeight. It holds the current and upcoming sections, their nested lists
     * and the empty-state text.
     */
    private View header;
    private LinearLayout nowLin, futureLin, pastLin;
    private CustomListView nowList, futureList;
    private TextView tvEmpty;

    private LiveListAdapter1 nowAdapter, futureAdapter, hisAdapter;
    /**
     * The 1-based past page that was last requested. It is reset to 1 on resume and on refresh,
     * raised on scroll-to-bottom, and lowered again when a page comes back empty.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Total past pages from the latest past response. Starting at 1 means no second page is
     * requested before the first response arrives.
     */
    private int his_Totalpages = 1;
    /**
     * Past items gathered across pages. The same list is handed to hisAdapter at construction and
     * again through setData.
     */
    List<LiveContList.ListEntity> data = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_interactivelist;
    }

    @Override
    public void initWeight() {

        initViews();

        // Built before any response arrives, so the main list has an adapter from the start and
        // setHisListAdapter's null branch is not taken.
        hisAdapter = new LiveListAdapter1(InteractiveListActivity.this, data);
        header = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.livelist_headerview, null);
        nowLin = (LinearLayout) header.findViewById(R.id.lin_now);
        futureLin = (LinearLayout) header.findViewById(R.id.lin_future);
        pastLin = (LinearLayout) header.findViewById(R.id.lin_past);
        nowList = (CustomListView) header.findViewById(R.id.now_listview);
        futureList = (CustomListView) header.findViewById(R.id.future_listview);
        tvEmpty = (TextView) header.findViewById(R.id.empty_tv);
        // The header goes in before setAdapter because older Android versions reject addHeaderView
        // after an adapter is set. Passing false makes the header row unselectable. Because of the
        // header, main-list positions are offset by one, which HisItemClickListener corrects.
        mlistview.addHeaderView(header, null, false);
        mlistview.setAdapter(hisAdapter);

        nowList.setOnItemClickListener(NowItemClickListener);
        futureList.setOnItemClickListener(FutItemClickListener);
        mlistview.setOnItemClickListener(HisItemClickListener);

        InitRefresh();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // With pageNo at 1, setHisListAdapter replaces the gathered past items instead of
        // appending to them.
        pageNo = 1;
        getNowVideo();
        getfutureVideo();
        getHistVideo();
    }

    private void initViews() {
        find.setVisibility(View.VISIBLE);
        notice.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);

        find.setImageResource(R.mipmap.ic_search);
        notice.setImageResource(R.mipmap.nav_help);
        
        title.setText("在线直播");
    }

    private void InitRefresh() {
        mRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNo = 1;
                getNowVideo();
                getfutureVideo();
                getHistVideo();
            }
        });
        mlistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 当前页面最后一条数据的索引
                int lastItem = firstVisibleItem + visibleItemCount;
                // onScroll fires repeatedly while scrolling. This test holds when the last adapter
                // row, the header included in the count, is on screen. For example, first 3 plus
                // visible 5 equals total 8.
                if (lastItem == totalItemCount) {
                    if (mlistview.getChildCount() > 0) {
                        // 最后一条可见的item
                        View lastItemView = mlistview
                                .getChildAt(mlistview.getChildCount() - 1);

                        // 滑动到底部时加载下一页
                        if (mlistview.getBottom() == lastItemView.getBottom()) {
                            // For example, pageNo 1 with his_Totalpages 3 requests page 2. At page
                            // 3 nothing more is requested.
                            if (pageNo < his_Totalpages) {
                                pageNo += 1;
                                getHistVideo();
                            }

                        }
                    }
                }
            }
        });
    }

    private void getNowVideo() {
        ApiParams nowParams = new ApiParams();
        nowParams.with("lssStatus", "2");
        // The token is sent only when Utils.getToken() returns non-null, so requests still go out
        // without it.
        if (Utils.getToken() != null) {
            nowParams.with("token", Utils.getToken());
        }
        VolleyUtil.get(VolleyUtil.buildGetUrl("https://www.hospital.example:8686/doctor/api/doc/zhuanJiaInteract/list", nowParams), false,
                NowListCallback);
    }

    private void getfutureVideo() {
        ApiParams futureParams = new ApiParams();
        futureParams.with("lssStatus", "1");
        if (Utils.getToken() != null) {
            futureParams.with("token", Utils.getToken());
        }
        VolleyUtil.get(VolleyUtil
                .buildGetUrl("https://www.hospital.example:8686/doctor/api/doc/zhuanJiaInteract/list", futureParams), false,
                FutureListCallback);
    }

    private void getHistVideo() {
        ApiParams histParams = new ApiParams();
        if (Utils.getToken() != null) {
            histParams.with("token", Utils.getToken());
        }
        histParams.with("lssStatus", "3");
        // The page size is fixed at 10. Only the past request is paged; the current and upcoming
        // requests carry no page parameters.
        histParams.with("pageSize", pageSize);
        histParams.with("pageNo", pageNo);

        VolleyUtil.get(VolleyUtil
                .buildGetUrl("https://www.hospital.example:8686/doctor/api/doc/zhuanJiaInteract/list", histParams), false,
                HistListCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    VolleyUtil.HttpCallback NowListCallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String what, String data) {
            // On success this callback does not stop the refresh indicator; the past callback does
            // that, and this callback stops it only on error.
            LiveContList temp = getGson().fromJson(data, LiveContList.class);
            if (temp != null && temp.data != null) {
                setNowListAdapter(temp.data.list, temp.data.whereParameters.status);
                // Any parsed response with data hides the empty text, even when its list is empty.
                tvEmpty.setVisibility(View.GONE);
            }

        }

        @Override
        public void onErrorResponse(String what, VolleyError error) {
            mRefresh.finishRefresh();
        }
    };

    VolleyUtil.HttpCallback FutureListCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String what, String data) {
            LiveContList temp = getGson().fromJson(data, LiveContList.class);
            if (temp != null && temp.data != null) {
                setFutureListAdapter(temp.data.list, temp.data.whereParameters.status);
                tvEmpty.setVisibility(View.GONE);
            }
        }

        @Override
        public void onErrorResponse(String what, VolleyError error) {
            mRefresh.finishRefresh();
        }
    };

    VolleyUtil.HttpCallback HistListCallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String what, String data) {
            LiveContList temp = getGson().fromJson(data, LiveContList.class);
            if (temp != null && temp.data != null) {
                // Stored before the list update so the next scroll check compares pageNo against
                // the fresh total.
                his_Totalpages = temp.data.totalPages;
                setHisListAdapter(temp.data.list, temp.data.whereParameters.status);
                tvEmpty.setVisibility(View.GONE);
                mRefresh.finishRefresh();
            } else {
                // A response without data drops every gathered past item.
                InteractiveListActivity.this.data.clear();
                mRefresh.finishRefresh();
            }

        }

        @Override
        public void onErrorResponse(String what, VolleyError error) {
            mRefresh.finishRefresh();
        }
    };

    /**
     * Shows the current section only for a non-empty list and hides it otherwise. The adapter is
     * created on the first non-empty result and then refreshed through setData and
     * notifyDataSetChanged.
     */
    private void setNowListAdapter(List<LiveContList.ListEntity> temps, String state) {
        if (temps != null && temps.size() > 0) {
            nowLin.setVisibility(View.VISIBLE);
            nowList.setVisibility(View.VISIBLE);
            if (nowAdapter == null) {
                nowAdapter = new LiveListAdapter1(InteractiveListActivity.this, temps);
                nowList.setAdapter(nowAdapter);
            }
            nowAdapter.setData(temps);
            nowAdapter.notifyDataSetChanged();
        } else {
            nowLin.setVisibility(View.GONE);
            nowList.setVisibility(View.GONE);
        }

    }

    /**
     * Works the same way as setNowListAdapter, for the upcoming section and its own adapter.
     */
    private void setFutureListAdapter(List<LiveContList.ListEntity> temps, String state) {
        if (temps != null && temps.size() > 0) {
            futureLin.setVisibility(View.VISIBLE);
            futureList.setVisibility(View.VISIBLE);
            if ( futureAdapter == null) {
                futureAdapter = new LiveListAdapter1(InteractiveListActivity.this, temps);
                futureList.setAdapter(futureAdapter);
            }
            futureAdapter.setData(temps);
            futureAdapter.notifyDataSetChanged();
        } else {
            futureLin.setVisibility(View.GONE);
            futureList.setVisibility(View.GONE);
        }

    }

    /**
     * Adds a page of past items to the main list, or handles an empty page by stepping pageNo
     * back.
     */
    private void setHisListAdapter(List<LiveContList.ListEntity> temps, String state) {
        if (temps != null && temps.size() > 0) {
            pastLin.setVisibility(View.VISIBLE);
            if (hisAdapter == null) {
                hisAdapter = new LiveListAdapter1(InteractiveListActivity.this, temps);
                mlistview.setAdapter(hisAdapter);
            }
            // The first page replaces the gathered items and later pages append. For example, page
            // 1 with 10 items and then page 2 with 4 items gives 14.
            if (pageNo == 1) {
                data.clear();
            }
            data.addAll(temps);
            hisAdapter.setData(data);
        } else {
            // An empty page undoes the increment made on scroll, so the same page number is asked
            // for again next time. For example, an empty page 2 sets pageNo back to 1.
            pageNo -= 1;
            showToastSHORT("没有更多了");
            // The past section heading is hidden only when no past items have been gathered at
            // all.
            if(data.size() == 0){
                pastLin.setVisibility(View.GONE);
            }
        }

    }

    private AdapterView.OnItemClickListener NowItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The nested list has no header, so position indexes nowAdapter directly.
            if (((LiveContList.ListEntity) nowAdapter.getItem(position)).type.equals("lss")) {
                Intent nowIntent = new Intent(InteractiveListActivity.this, InteractiveLiveActivity.class);
                nowIntent.putExtra("id", ((LiveContList.ListEntity) nowAdapter.getItem(position)).id);
                startActivity(nowIntent);
            }
        }
    };


    private AdapterView.OnItemClickListener FutItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Indexes futureAdapter directly, since the nested upcoming list has no header.
            if (((LiveContList.ListEntity) futureAdapter.getItem(position)).type.equals("lss")) {

                Intent nowIntent = new Intent(InteractiveListActivity.this, InteractiveLiveActivity.class);
                nowIntent.putExtra("id", ((LiveContList.ListEntity) futureAdapter.getItem(position)).id);
                startActivity(nowIntent);
            }
        }
    };

    private AdapterView.OnItemClickListener HisItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions in mlistview count the header, so the header count is subtracted. With one
            // header, tapped position 1 maps to item 0.
            if (((LiveContList.ListEntity) hisAdapter.getItem(position - mlistview.getHeaderViewsCount())).type.equals("lss")) {
                Intent nowIntent = new Intent(InteractiveListActivity.this, InteractiveLiveActivity.class);
                nowIntent.putExtra("id", ((LiveContList.ListEntity) hisAdapter.getItem(position - mlistview.getHeaderViewsCount())).id);
                startActivity(nowIntent);
            }
        }
    };

    /**
     * Back closes this activity through AppManager. The search icon opens the search screen and
     * the help icon opens the notice screen.
     */
    @OnClick({R.id.btn_back, R.id.ibtn_right1, R.id.ibtn_right2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.ibtn_right1:
                startActivity(new Intent(this,InteractiveSearchActivity.class));
                break;
            case R.id.ibtn_right2:
                Intent intent = new Intent(InteractiveListActivity.this,LiveNoticeActivity.class);
                startActivity(intent);
                break;
        }
    }
}
