/*
 * Shows circle categories in a left-hand list and the paged circles of the selected category on
 * the right. Categories are fetched once; the first one is loaded at once. Category clicks arrive
 * as message 100 on mHandler, and join or leave actions arrive as message 200, which broadcasts a
 * refresh. Every circle request goes through SetUrl with the shared category id and page number.
 * The isUp flag tells the response callback whether to append a page or replace the list, and
 * whether to roll the page number back on failure.
 */
package com.lorvetro.doctor.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindColor;
import butterknife.BindView;

import com.android.volley.VolleyError;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.lorvetro.doctor.BaseFragment;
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
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class GroupRecommendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener,RecyclerArrayAdapter.OnItemClickListener {
    /**
     * 左侧栏
     */
    @BindView(R.id.fgroupClassList)
    ListView groupClassList;
    /**
     * 右侧栏下拉框
     */
    @BindView(R.id.CircleChildRecyclerView)
    EasyRecyclerView mCircleChildRecyclerView;

    @BindColor(R.color.commonLineColor)
    int commonLineColor;

    @BindView(R.id.head)
    RelativeLayout mHead;
    /**
     * Created on the first successful circle response and reused afterwards.
     */
    private CircleGroupChildAdapter mCGCAdapter;
    private ArrayList<GroupTitlenId> mTitleList;
    //分页

    private String id;
    /**
     * True while a load-more request is pending: its result is appended and a failure undoes the
     * page increment. False means the list is replaced.
     */
    private boolean isUp = true;
    /**
     * The page numbers count from 1; onLoadMore raises it and any fresh load resets it to 1.
     */
    private int mPageNumber = 1;
    private int mPageSize = 20;
    private boolean sendBroadFlag = true;

    /**
     * Holds every page loaded for the current category; the adapter is refilled from it on each
     * response.
     */
    private List<CircleDataResult.CircleRealData> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_recommend;
    }

    @Override
    public void initWeight(View view) {
        // The head view in this layout is hidden on this screen.
        mHead.setVisibility(View.GONE);
        /**
         *
         * 获取标题栏信息
         */
        getCircleTitleDatas();
    }


    /**
     * @Title
     * @Description 获取圈子标题
     */
    private void getCircleTitleDatas() {
        // The category list is fetched once here; circles for a category are fetched separately
        // through SetUrl.
        VolleyUtil.get(UrlConfig.URL_CIRCLE_TITLE, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                JsonParser jsonParser = new JsonParser(response);
                final CircleCategoryResult categoryResult = jsonParser.parse(CircleCategoryResult.class);

                // A null category list leaves the screen empty without an error message; otherwise
                // the views are built through MainWorker.post.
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
                showToast("网络异常");
            }
        });
    }

    /**
     * @param categoryResult
     * @Title
     * @Description 圈子标题处理
     */
    private void initTitleData(CircleCategoryResult categoryResult) {
        //条目数据准备
        mTitleList = new ArrayList<GroupTitlenId>();
        for (int i = 0; i < categoryResult.getCircleCategories().size(); i++) {
            CircleCategoryResult.CircleCategoryData ccData = categoryResult.getCircleCategories().get(i);
            GroupTitlenId data = new GroupTitlenId();
            data.setName(ccData.getCategoryName());
            data.setId(ccData.getCategoryId());
            mTitleList.add(data);
        }
        // mTitleList was just created, so the null check always passes; an empty category list
        // leaves id null and sends no circle request.
        if (mTitleList != null && !mTitleList.isEmpty()) {
            //初始化第一次显示的listview(mTitleList第一个参数的数据)
            id = mTitleList.get(0).getId();//获取ID
            initClassData();//初始化标题栏
            //加载圈子信息,获取首条条目的id,传递给后台一遍获取想要的数据
            SetUrl(id);
            // Marks this first load as a replacement. The callback reads isUp when the response
            // comes back.
            isUp = false;
        }
    }

    private void initClassData() {
        // The adapter receives mHandler, which is how category clicks reach the case 100 branch
        // below.
        RecommendGroupClassListAdapter mRGCAdapter = new RecommendGroupClassListAdapter(getActivity(), mTitleList, mHandler);
        groupClassList.setAdapter(mRGCAdapter);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {   //点击分类
                // The category id comes from the message bundle under "ID". The list restarts at
                // page 1 and is replaced.
                case 100:
                    id = msg.getData().getString("ID");
                    mPageNumber = 1;
                    isUp = false;
                    SetUrl(id);
                    break;
                case 200://点击加入/取消 刷新fragment
                    // Join or leave changes the data on other screens, so a broadcast asks the
                    // fragments listening for it to reload.
                    Intent intent = new Intent(Constant.ACTION_REFRESH_FRAGMENT);
                    getActivity().sendBroadcast(intent);//调用刷新和详情界面刷新的fragment
                    break;
            }
        }
    };


    /**
     * The token goes both into the base URL and into the query parameters, together with the page
     * size, the current page number and the category id.
     */
    private void SetUrl(String id) {
        ApiParams params = new ApiParams();
        String token = Utils.getToken();
        String Url = UrlConfig.getCircleDataBaseUrl(token);

        params.with("token", token);
        params.with("pageSize", mPageSize).with("pageNo", mPageNumber).with("categoryId", id);
        VolleyUtil.getForParams(Url, params, false, mCallback);
    }


    /**
     * 网络请求
     */
    private VolleyUtil.HttpCallback mCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            // Ends the adapter's loading-more state before parsing, so a failed parse does not
            // leave the footer spinning.
            if (mCGCAdapter != null) {
                mCGCAdapter.pauseMore();
            }
            JsonParser jsonParser = new JsonParser(response);
            CircleDataResult info = jsonParser.parse(CircleDataResult.class);
            if (info.isResponseOk()) {
                // An empty page is applied like any other, so a new category with no items clears
                // the list and load-more stops.
                if (info.getReallyCircleData() != null) {
                    populateDataChair(info.getReallyCircleData());
                }
            } else {
                showToast(info.getMessage());
                // Undoes the onLoadMore increment so the same page is asked for again. For
                // example, if page 3 fails, the count returns to 2 and the next load-more asks for
                // 3 again.
                if (isUp) {
                    mPageNumber -= 1;
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");
            if (isUp) {
                mPageNumber -= 1;
            }
            if (mCGCAdapter != null) {
                mCGCAdapter.pauseMore();
            }
        }
    };

    /**
     * With isUp true, the new page is added to the end of list; otherwise list is emptied first.
     * In both cases the adapter is then refilled from the whole list.
     */
    private void populateDataChair(List<CircleDataResult.CircleRealData> result) {
        if (isUp) {//加载下一页的数据
            list.addAll(result);
        } else {//加载新页的数据
            list.clear();
            list.addAll(result);
        }
        // The first response builds the adapter, the refresh and load-more hookup and the divider
        // once. Later responses only clear and re-add, so no extra dividers are stacked.
        if (mCGCAdapter == null) {
            mCGCAdapter = new CircleGroupChildAdapter(mActivity, mHandler);
            mCGCAdapter.addAll(list);
            Utils.commonSetEasyRecyclerViewInfo(mCircleChildRecyclerView, mCGCAdapter, this, this);

            // The divider is 0.5dp thick in the common line color, with no side insets, and is
            // also drawn after the last item.
            DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(getActivity(), 0.5f), 0, 0);
            itemDecoration.setDrawLastItem(true);
            mCircleChildRecyclerView.addItemDecoration(itemDecoration);
            mCircleChildRecyclerView.setAdapter(mCGCAdapter);
        } else {
            mCGCAdapter.clear();
            mCGCAdapter.addAll(list);
        }

        // With a page size of 20, a page of 13 items ends load-more. A full page of 20 only pauses
        // it, so another page may be asked for; if that page is empty, load-more stops.
        if (result.size() < mPageSize) {
            mCGCAdapter.stopMore();
        } else {
            mCGCAdapter.pauseMore();
        }
    }

    /**
     * Goes back to the first category and rebuilds the left-hand adapter, then replaces the
     * right-hand list with page 1. If the categories have not arrived yet, it does nothing.
     */
    public void refreshActivity() {
        if (mTitleList != null && !mTitleList.isEmpty()) {
            mPageNumber = 1;
            //初始化第一次显示的listview(mTitleList第一个参数的数据)
            id = mTitleList.get(0).getId();//获取ID
            initClassData();//初始化标题栏
            //加载圈子信息,获取首条条目的id,传递给后台一遍获取想要的数据
            SetUrl(id);
            isUp = false;
        }

    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Reloads page 1 of the current category and replaces the list.
        mPageNumber = 1;
        isUp = false;
        SetUrl(id);

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Asks for the next page of the current category; the callback appends it, or undoes the
        // increment on failure.
        mPageNumber += 1;
        isUp = true;
        SetUrl(id);
    }
}
