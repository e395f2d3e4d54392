/*
 * Shows a screen for picking a circle to subscribe to: a left list of circle categories and a
 * right paged list of the circles in the chosen category. initWeight loads the categories, selects
 * the first one and requests page 1 of its circles. Later requests come from refresh, load-more or
 * a category tap (a Handler message), and all of them share id, mPageNumber and isUp. Every data
 * response goes through mCallback into populateDataChair, which rebuilds the adapter from list.
 * Tapping a circle, or getting a result back from the search screen, returns that choice through
 * setResult and closes the screen.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.android.volley.VolleyError;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.CircleGroupChildAdapter;
import com.lorvetro.doctor.adapter.RecommendGroupClassListAdapter;
import com.lorvetro.doctor.bean.CircleCategoryResult;
import com.lorvetro.doctor.bean.CircleDataResult;
import com.lorvetro.doctor.bean.GroupTitlenId;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.MainWorker;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.ActivityResultCallBack;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class SubscribeCircleActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.leftImage)
    ImageView mBack;
    @BindView(R.id.rightImage)
    ImageView mSearch;
    @BindView(R.id.fgroupClassList)
    ListView groupClassList;
    @BindView(R.id.CircleChildRecyclerView)
    EasyRecyclerView mCircleChildRecyclerView;

    @BindColor(R.color.commonLineColor)
    int commonLineColor;

    /**
     * Holds the circles shown on the right, in adapter order, so onItemClick can read an item by
     * its adapter position.
     */
    private List<CircleDataResult.CircleRealData> list = new ArrayList<>();
    private CircleGroupChildAdapter mCGCAdapter;
    private ArrayList<GroupTitlenId> mTitleList;
    /**
     * Sets how the next response is applied: true appends it as a further page (load-more), false
     * replaces the list (first load, refresh or a category change).
     */
    private boolean isUp = true;
    /**
     * 1-based page requested by SetUrl.
     */
    private int mPageNumber = 1;
    private int mPageSize = 20;
    /**
     * Category whose circles are currently shown or being requested.
     */
    private String id;
    /**
     * Selects which category and data URLs are used; it stays 10 unless the starting intent
     * supplies another value.
     */
    private int come_from_where = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_recommend;
    }

    @Override
    public void initWeight() {
        mTitle.setText("订阅圈子");

        come_from_where = getIntent().getIntExtra("come_from_where", 10);

        setBackLinstener(mBack);
        getCircleTitleDatas();
        SearchCircle();
    }

    private void SearchCircle() {
        mSearch.setVisibility(View.VISIBLE);
        // When the search screen comes back with data under request code 10, that intent is passed
        // on unchanged as this screen's result, so the caller gets the search pick the same way it
        // gets a tapped item.
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(Constant.KEY_COME_FORM_RC, true);
                launchActivityForResult(GroupSearchActivity.class, 10, new ActivityResultCallBack() {
                    @Override
                    public void onSuccess(Integer requestCode, Integer resultCode, Intent data) {
                        if (requestCode == 10 && data != null) {
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                }, bundle);
            }
        });
    }

    //圈子标签
    private void getCircleTitleDatas() {
        // The category request goes to URL_CIRCLE_TITLE when come_from_where is 10, and to the
        // token-based categories URL otherwise.
        VolleyUtil.get(come_from_where == 10 ? UrlConfig.URL_CIRCLE_TITLE : UrlConfig.getCircleCategoriesUrl(Utils.getToken()), true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                JsonParser parser = new JsonParser(response);
                final CircleCategoryResult categoryResult = parser.parse(CircleCategoryResult.class);
                // With no category list the screen does nothing more: no default category is
                // chosen and no circles are requested.
                if (categoryResult.getCircleCategories() != null) {
                    MainWorker.post(new Runnable() {
                        @Override
                        public void run() {
                            initTitleData(categoryResult);
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToastSHORT("网络异常");
            }
        });
    }

    //圈子标签
    private void initTitleData(CircleCategoryResult categoryResult) {
        // Copies each category's name and id into GroupTitlenId entries for the left list adapter.
        mTitleList = new ArrayList<>();
        for (int i = 0; i < categoryResult.getCircleCategories().size(); i++) {
            CircleCategoryResult.CircleCategoryData ccData = categoryResult.getCircleCategories().get(i);
            GroupTitlenId data = new GroupTitlenId();
            data.setName(ccData.getCategoryName());
            data.setId(ccData.getCategoryId());
            mTitleList.add(data);
        }
        if (mTitleList != null && !mTitleList.isEmpty()) {
            //处理左侧标签
            id = mTitleList.get(0).getId();
            initClassData();
            SetUrl(id);
            isUp = false;
        }
    }

    private void initClassData() {
        // The adapter gets mHandler, so it can report a category change back as message 100
        // carrying the new id.
        RecommendGroupClassListAdapter mRGCAdapter = new RecommendGroupClassListAdapter(this, mTitleList, mHandler);
        groupClassList.setAdapter(mRGCAdapter);
    }

    private void SetUrl(String id) {
        ApiParams params = new ApiParams();
        String token = Utils.getToken();
        String url = come_from_where == 10 ? UrlConfig.getCircleDataBaseUrl(token) : UrlConfig.getPatientCircleDataBaseUrl(token);
        params.with("token", token);
        // Each request sends the token, a page size of 20, the current page number and the
        // category id. Only the page number and category change between calls.
        params.with("pageSize", mPageSize).with("pageNo", mPageNumber).with("categoryId", id);
        VolleyUtil.getForParams(url, params, false, mCallback);
    }

    //获取到圈子数据
    private VolleyUtil.HttpCallback mCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            // pauseMore runs first on every response, so the load-more footer stops waiting even
            // when the body is an error or empty.
            if (mCGCAdapter != null) {
                mCGCAdapter.pauseMore();
            }
            JsonParser parser = new JsonParser(response);
            CircleDataResult info = parser.parse(CircleDataResult.class);
            if (info.isResponseOk()) {
                if (info.getReallyCircleData() != null && info.getReallyCircleData().size() > 0) {
                    populateDataChair(info.getReallyCircleData());
                } else if (!isUp) {
                    list.clear();
                    if (mCGCAdapter != null) {
                        mCGCAdapter.clear();
                    }
                }
            } else {
                showToastSHORT(info.getMessage());
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // Rolls back the page counter after a failed load-more so the next load-more asks for
            // the same page again. For example, if page 3 fails, mPageNumber goes back to 2 and
            // the next onLoadMore requests 3 again.
            if (isUp && mPageNumber > 1) {
                mPageNumber--;
            }
            if (mCGCAdapter != null) {
                mCGCAdapter.pauseMore();
            }
            showToastSHORT("网络异常");
        }
    };
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 100 switches to the category id in the "ID" extra and starts again from page
            // 1 in replace mode. Message 200 only broadcasts ACTION_REFRESH_FRAGMENT.
            switch (msg.what) {
                case 100:
                    id = msg.getData().getString("ID");
                    mPageNumber = 1;
                    isUp = false;
                    SetUrl(id);
                    break;
                case 200:
                    //启动通知发帖子页面刷新
                    Intent intent = new Intent(Constant.ACTION_REFRESH_FRAGMENT);
                    sendBroadcast(intent);
                    break;
            }
        }
    };

    private void populateDataChair(List<CircleDataResult.CircleRealData> result) {
        // Appends for load-more and replaces otherwise, so list always holds exactly what the
        // adapter is about to show.
        if (isUp) {
            list.addAll(result);
        } else {
            list.clear();
            list.addAll(result);
        }
        // The adapter, its divider, the refresh/load-more listeners and the item click listener
        // are set up only once, on the first non-empty page. Later pages just refill the adapter
        // from list.
        if (mCGCAdapter == null) {
            mCGCAdapter = new CircleGroupChildAdapter(this, mHandler, come_from_where);
            //初始化全部
            mCGCAdapter.addAll(list);
            Utils.commonSetEasyRecyclerViewInfo(mCircleChildRecyclerView, mCGCAdapter, this, this);
            DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(this, 0.5f), 0, 0);
            itemDecoration.setDrawLastItem(true);
            mCGCAdapter.setOnItemClickListener(this);
            mCircleChildRecyclerView.addItemDecoration(itemDecoration);
            mCircleChildRecyclerView.setAdapter(mCGCAdapter);
        } else {
            mCGCAdapter.clear();
            mCGCAdapter.addAll(list);
        }
        // A short page means the last page. For example, 7 results with a size of 20 call
        // stopMore, which ends load-more. A full page of 20 calls pauseMore, which keeps it
        // available.
        if (result.size() < mPageSize) {
            //显示已经加载全部
            mCGCAdapter.stopMore();
        } else {
            mCGCAdapter.pauseMore();
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads page 1 of the current category and replaces the list.
        mPageNumber = 1;
        isUp = false;
        SetUrl(id);
    }

    @Override
    public void onLoadMore() {
        mPageNumber += 1;
        isUp = true;
        SetUrl(id);
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // Returns the tapped circle's id and name as the result. position indexes list, which
        // matches the adapter because the adapter is always refilled from list.
        bundle.putString("key_circle_id", list.get(position).getCircleId());
        bundle.putString(Constant.KEY_CIRCLE_NAME, list.get(position).getCircleName());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
