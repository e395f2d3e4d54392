/*
 * Shows recommended circles in two linked lists: a category ListView and a paged EasyRecyclerView
 * of circles for the selected category. Startup fetches the categories. Once they are parsed and
 * posted to the main thread, the first category is selected and its first page requested. Category
 * picks, pull-to-refresh and load-more all go through SetUrl using the shared fields id,
 * mPageNumber and isUp, and one callback merges each page into list. Tapping a circle, or a result
 * coming back from search, finishes with RESULT_OK and the choice in the result Intent.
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
import com.lorvetro.doctor.adapter.RecommendCircleAdapter;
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

/**
 * 类描述:推荐圈子
 */
public class RecommendCircleActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnItemClickListener {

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
     * Created on the first successful page and null until then, which is why the callbacks check
     * it before pausing the load-more footer.
     */
    private RecommendCircleAdapter mCGCAdapter;
    /**
     * Holds every row loaded so far for the current category; the adapter is refilled from it
     * after each page, so an adapter position also indexes this list.
     */
    private List<CircleDataResult.CircleRealData> list = new ArrayList<>();
    private ArrayList<GroupTitlenId> mTitleList;
    /**
     * Category id sent with every page request; it is set from the first category and then from
     * each category pick.
     */
    private String id;
    /**
     * When true the next page is appended to list, when false it replaces list; onLoadMore sets it
     * true, and a refresh or a category pick sets it false.
     */
    private boolean isUp = true;
    /**
     * mPageNumber starts at 1; mPageSize also decides when paging ends, since a page shorter than
     * 20 rows stops load-more.
     */
    private int mPageNumber = 1,mPageSize = 20;
    /**
     * Read from the launching Intent. With 10, which is also the default, the plain category and
     * circle URLs are used; any other value uses the token-based category URL and the patient
     * circle URL.
     */
    private int come_from_where = 10;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_recommend;
    }

    @Override
    public void initWeight() {
        mTitle.setText("推荐圈子");
        come_from_where = getIntent().getIntExtra("come_from_where", 10);
        setBackLinstener(mBack);
        getCircleTitleDatas();
        SearchCircle();
    }
    /**
     * Shows the search icon and opens GroupSearchActivity with request code 10. If it comes back
     * with data, that Intent is passed on unchanged as this activity's result, so the caller gets
     * a search choice the same way as a tapped item.
     */
    private void SearchCircle() {
        mSearch.setVisibility(View.VISIBLE);
        mSearch.setOnClickListener(v -> {
            Bundle bundle= new Bundle();
            bundle.putBoolean(Constant.KEY_COME_FORM_RC, true);
            launchActivityForResult(GroupSearchActivity.class,10, new ActivityResultCallBack() {
                @Override
                public void onSuccess(Integer requestCode, Integer resultCode, Intent data) {
                    if(requestCode == 10 && data != null){
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
            },bundle);
        });
    }
    /**
     * 功能描述：获取圈子分类
     */
    private void getCircleTitleDatas() {
        String cirleCagegoriesUrl = come_from_where == 10 ? UrlConfig.URL_CIRCLE_TITLE
                : UrlConfig.getCircleCategoriesUrl(Utils.getToken());
        VolleyUtil.get(cirleCagegoriesUrl, true,new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // The response is parsed in the callback, and building the lists is posted to
                // MainWorker; if the result has no categories, nothing is shown and no page is
                // requested.
                CircleCategoryResult categoryResult=  new JsonParser(response).parse(CircleCategoryResult.class);
                if(categoryResult.getCircleCategories()!= null){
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
    /**
     * 功能描述：初始化分类并获取第一个分类的分页数据
     */
    private void initTitleData(CircleCategoryResult categoryResult) {
        // Converts each category into a GroupTitlenId, keeping the server's order; with an empty
        // list no adapter is set and id stays null.
        mTitleList = new ArrayList<>();
        for (int i = 0; i < categoryResult.getCircleCategories().size(); i++) {
            CircleCategoryResult.CircleCategoryData ccData= categoryResult.getCircleCategories().get(i);
            GroupTitlenId data = new GroupTitlenId();
            data.setName(ccData.getCategoryName());
            data.setId(ccData.getCategoryId());
            mTitleList.add(data);
        }
        if(!mTitleList.isEmpty()){
            id = mTitleList.get(0).getId();
            // The first category is preselected: the class list gets its adapter, then that
            // category's first page is requested.
            initClassData();
            SetUrl(id);
            // This is set after SetUrl starts the request, but list is still empty here, so the
            // first page shows the same rows whether it is appended or replaced.
            isUp = false;
        }
    }
    /**
     * 功能描述：初始化分类科室
     */
    private void initClassData() {
        // The adapter receives mHandler, which is the channel through which category picks reach
        // this activity.
        RecommendGroupClassListAdapter mRGCAdapter = new RecommendGroupClassListAdapter(this, mTitleList, mHandler);
        groupClassList.setAdapter(mRGCAdapter);
    }
    /**
     * 功能描述：处理分类选择消息
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only what == 100 is handled: the bundle's "ID" becomes the current category, and
                // its first page is fetched in replace mode.
                case 100:
                    id = msg.getData().getString("ID");
                    mPageNumber = 1;
                    isUp = false;
                    SetUrl(id);
                    break;
            }
        };
    };
    /**
     * 功能描述：网络请求路径参数
     */
    private void SetUrl(String id) {
        ApiParams params = new ApiParams();
        String token = Utils.getToken();
        String baseUrl = come_from_where == 10 ? UrlConfig.getCircleDataBaseUrl(token)
                : UrlConfig.getPatientCircleDataBaseUrl(token);
        params.with("token", token);
        params.with("pageSize", mPageSize).with("pageNo", mPageNumber).with("categoryId", id);
        VolleyUtil.getForParams(baseUrl, params, false, mCallback);
    }
    /**
     * 功能描述：网络请求回调
     */
    private VolleyUtil.HttpCallback mCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            // Pausing first takes the load-more footer out of its loading state, whatever the
            // response holds.
            if (mCGCAdapter != null) {
                mCGCAdapter.pauseMore();
            }
            CircleDataResult info = new JsonParser(response).parse(CircleDataResult.class);
            if (info.isResponseOk()) {
                // An empty appended page changes nothing; an empty first page clears the old rows.
                if(info.getReallyCircleData()!= null && info.getReallyCircleData().size()>0)
                    populateDataChair(info.getReallyCircleData());
                else if (!isUp)
                    populateDataChair(new ArrayList<>());
            } else {
                // A failed server status leaves list and the page number unchanged and shows the
                // server's message.
                showToastSHORT(info.getMessage());
            }
        }
        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // Only a load-more request moved the page forward, so only then is it stepped back;
            // for example, a failure on page 3 leaves mPageNumber at 2, and the next load-more
            // asks for 3 again.
            if (isUp && mPageNumber > 1) {
                mPageNumber--;
            }
            if (mCGCAdapter != null) {
                mCGCAdapter.pauseMore();
            }
            showToastSHORT("网络异常");
        }
    };
    /***
     * 功能描述： 动态显示圈子信息
     */
    private void populateDataChair(List<CircleDataResult.CircleRealData> result) {
        // Appending keeps earlier pages; replacing clears them first, as after a refresh or a
        // category change.
        if (isUp) {
            list.addAll(result);
        } else {
            list.clear();
            list.addAll(result);
        }
        // On the first page only, this builds the adapter, passes this activity to the shared
        // recycler setup as its listeners, and adds a 0.5 dp divider in commonLineColor that is
        // also drawn under the last row.
        if (mCGCAdapter == null) {
            mCGCAdapter = new RecommendCircleAdapter(this);
            mCGCAdapter.addAll(list);

            Utils.commonSetEasyRecyclerViewInfo(mCircleChildRecyclerView, mCGCAdapter, this,this);
            DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(this, 0.5f), 0, 0);
            itemDecoration.setDrawLastItem(true);
            mCGCAdapter.setOnItemClickListener(this);
            mCircleChildRecyclerView.addItemDecoration(itemDecoration);
            mCircleChildRecyclerView.setAdapter(mCGCAdapter);
        } else {
            // Later pages clear the adapter and add all of list back, which keeps adapter
            // positions in step with list.
            mCGCAdapter.clear();
            mCGCAdapter.addAll(list);
        }
        // A short page means the end: with mPageSize 20, a page of 12 rows stops load-more, while
        // a page of 20 only pauses it so the next scroll can ask for another page. An empty first
        // page also stops it.
        if (result.size() < mPageSize) {
            mCGCAdapter.stopMore();
        } else {
            mCGCAdapter.pauseMore();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts over at page 1 of the current category in replace mode.
        mPageNumber = 1;
        isUp = false;
        SetUrl(id);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request and undone on a network failure, so a failed page is
        // requested again on the next load.
        mPageNumber++;
        isUp = true;
        SetUrl(id);
    }
    /**
     * item点击事件，返回所选圈子
     */
    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // The position indexes list, which matches the adapter rows; the circle's id and name go
        // back as extras, and the activity finishes with RESULT_OK.
        bundle.putString("key_circle_id", list.get(position).getCircleId());
        bundle.putString(Constant.KEY_CIRCLE_NAME, list.get(position).getCircleName());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }
}
