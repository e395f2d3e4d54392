/*
 * Shows one category of the signed-in user's saved items in a paged, pull-to-refresh list, with
 * the category chosen by the module value given to newInstance. onResume and pull-to-refresh reset
 * pageNo to 1 and call method_GetFavoriteList. For module 0 (videos) or 1 (interactive lives) it
 * creates the adapter when needed and sends a GET, and the response goes to the matching callback.
 * Each callback adds the page to both a backing list and the adapter, steps pageNo back when a
 * page is empty or fails, and stops load-more on a short page. onLoadMore compares totalsPages
 * with the adapter's item count to decide whether to ask for the next page. No request is sent
 * when no token is stored.
 */
package com.lorvetro.doctor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindView;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zalritra.appframework.core.lib.json.JsonParser;
import com.lorvetro.doctor.BaseFragment;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.InteractiveLiveActivity;
import com.lorvetro.doctor.activitys.MyFavoriteActivity;
import com.lorvetro.doctor.activitys.VideoListDetailsActivity;
import com.lorvetro.doctor.adapter.CollectLiveListAdapter;
import com.lorvetro.doctor.adapter.DocumentLibAdapter;
import com.lorvetro.doctor.adapter.MyCollectLetterAdapter;
import com.lorvetro.doctor.adapter.VideoListAdapter;
import com.lorvetro.doctor.bean.CollectInteractBean;
import com.lorvetro.doctor.bean.DocLibBean;
import com.lorvetro.doctor.bean.MyCollectResult;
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

/**
 * 我的收藏-fragment
 */
public class MyFavoriteFragment extends BaseFragment<MyFavoriteActivity> implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Passed to the request helpers on every call; the library callback sets it to false after its
     * first response or error.
     */
    private boolean isFirst = true;
    /**
     * One-based page number sent with the next request. onLoadMore raises it, onRefresh resets it,
     * and the callbacks lower it when a page brings nothing, so the next attempt asks for the same
     * page again.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Compared with the adapter's item count in onLoadMore. It starts at 2, so the first check
     * passes while the list holds fewer than 2 rows. The video and interactive callbacks raise it
     * to Integer.MAX_VALUE after a full page, and the library callback sets it to the server's
     * totals.
     */
    private int totalsPages = 2;
    /**
     * Selects the category: 0 is videos, 1 is interactive lives, and any other value makes
     * method_GetFavoriteList send nothing.
     */
    private int module;
    private VideoListAdapter videoListAdapter;
    private CollectLiveListAdapter mLiveAdapter;
    private DividerDecoration itemDecoration;
    @BindColor(R.color.commonLineColor)
    int commonLineColor;
    private DocumentLibAdapter documentLibAdapter;
    private List<DocLibBean.DataEntity> doclibDatas = new ArrayList<>();
    private List<VideoRecommendResult.VideoInfo> videoInfos = new ArrayList<>();
    private List<CollectInteractBean.collectCls> InteractiList = new ArrayList<>();
    /**
     * Filled by the letter callback from the server's totals string.
     */
    int total;
    int totalPages;
    private MyCollectLetterAdapter mCollectLetterAdapter;
    List<MyCollectResult.MyCollectData> collectLetterData = new ArrayList<>();

    /**
     * module is written straight into the field, not into the fragment's arguments Bundle.
     */
    public static MyFavoriteFragment newInstance(int module) {
        MyFavoriteFragment fragment = new MyFavoriteFragment();
        fragment.module = module;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myfavorite;
    }

    @Override
    public void initWeight(View v) {

        // The divider gets the bound line color, a 0.5dp value and two 5dp values, each converted
        // to pixels through Utils.dip2px with the host activity.
        itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(mActivity, 0.5F), Utils.dip2px(mActivity, 5), Utils.dip2px(mActivity, 5));
        itemDecoration.setDrawLastItem(true);
        recyclerView.addItemDecoration(itemDecoration);
    }


    /**
     * 问答信件
     */
    private VolleyUtil.HttpCallback MyCollectLetterCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String str) {

            // The body is parsed into MyCollectResult, and isResponseOk decides whether it is
            // used.
            MyCollectResult info = new JsonParser(str).parse(MyCollectResult.class);

            if (!info.isResponseOk()) {
                // On a failed response the server message is shown and paging stops for this
                // adapter.
                showToast(info.getMessage());
                mCollectLetterAdapter.stopMore();
                return;
            }
            // An empty page shows the empty view and steps pageNo back, but never below 1.
            if (info.getMyCollectData() == null || info.getMyCollectData().size() == 0) {
                mCollectLetterAdapter.stopMore();
                recyclerView.showEmpty();
                if (pageNo > 1) {
                    pageNo--;
                }
                return;
            }
            total = Integer.parseInt(info.getTotals());
            // Ceiling division gives the page count, for example 31 items at 15 per page gives (31
            // + 14) / 15 = 3.
            totalPages = (total + pageSize - 1) / pageSize;
            // The first page replaces the accumulated letters and later pages append to them.
            if (pageNo == 1) {
                collectLetterData.clear();
                collectLetterData.addAll(info.getMyCollectData());
            } else {
                collectLetterData.addAll(info.getMyCollectData());
            }
            // The adapter is refilled from the whole accumulated list each time instead of
            // receiving only the new page.
            mCollectLetterAdapter.clear();
            mCollectLetterAdapter.addAll(collectLetterData);
            if (collectLetterData.size() < totalPages) {
                mCollectLetterAdapter.pauseMore();
            } else {
                mCollectLetterAdapter.stopMore();
            }

        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }
    };


    /**
     * 我的收藏  文库
     */
    private VolleyUtil.HttpCallback myFavoriteDocLibCallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String jsonStr) {
            isFirst = false;
            LogUtils.e(url);
            LogUtils.e(jsonStr);
            DocLibBean bean = mActivity.getGson().fromJson(jsonStr, DocLibBean.class);
            if (bean != null) {
                // The server's totals value becomes the bound that onLoadMore compares with the
                // item count.
                totalsPages = bean.totals;
            }
            // An empty or unparsed page steps pageNo back. If that reaches 0, the first page was
            // empty, so the empty view is shown. Otherwise paging stops when rows already exist,
            // or an empty list is handed to the adapter when none do.
            if (bean == null || bean.data == null || bean.data.size() == 0) {
                pageNo--;
                if (pageNo == 0) {
                    doclibDatas.clear();
                    documentLibAdapter.addAll(doclibDatas);
                    recyclerView.showEmpty();
                } else {
                    if (documentLibAdapter.getCount() > 0) {
                        documentLibAdapter.stopMore();
                    } else {
                        doclibDatas.clear();
                        documentLibAdapter.addAll(doclibDatas);
                    }
                }
                return;
            }
            // Page 1 clears both the backing list and the adapter, so a refresh does not duplicate
            // rows.
            if (pageNo == 1) {
                doclibDatas.clear();
                documentLibAdapter.clear();
            }
            doclibDatas.addAll(VerifyUtil.notNullListBean(bean.data));
            documentLibAdapter.addAll(VerifyUtil.notNullListBean(bean.data));
            // A page shorter than pageSize is treated as the last one, for example 9 rows with
            // pageSize 15 stops load-more.
            if (bean.data.size() < pageSize) {
                documentLibAdapter.stopMore();
            }

        }


        @Override
        public void onErrorResponse(String url, VolleyError error) {
            LogUtils.e(url);
            isFirst = false;
            // The failed page is undone so the next load-more retries it. The error view is shown
            // only when rows already exist.
            pageNo--;
            if (documentLibAdapter.getCount() > 0) {
                recyclerView.showError();
            } else {
                doclibDatas.clear();
                documentLibAdapter.addAll(doclibDatas);
            }
        }
    };


    /**
     * 我的收藏  视频
     */
    private VolleyUtil.HttpCallback mMycollectVideoCallback = new VolleyUtil.HttpCallback() {


        @Override
        public void onResponse(String url, String jsonStr) {
            LogUtils.e(url);
            LogUtils.e(jsonStr);

            ArrayList<VideoRecommendResult.VideoInfo> tempItems = null;
            // A JsonSyntaxException leaves tempItems null, so malformed JSON takes the same path
            // as an empty page.
            try {
                tempItems = mActivity.getGson().fromJson(jsonStr, new TypeToken<ArrayList<VideoRecommendResult.VideoInfo>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            // The same empty-page handling as the library callback, applied to the video list.
            if (tempItems == null || tempItems.size() == 0) {
                pageNo--;
                if (pageNo == 0) {
                    videoInfos.clear();
                    videoListAdapter.addAll(videoInfos);
                    recyclerView.showEmpty();
                } else {
                    if (videoListAdapter.getCount() > 0) {
                        videoListAdapter.stopMore();
                    } else {
                        videoInfos.clear();
                        videoListAdapter.addAll(videoInfos);
                    }
                }
                return;
            }
            if (pageNo == 1) {
                videoInfos.clear();
                videoListAdapter.clear();
            }
            videoInfos.addAll(VerifyUtil.notNullListBean(tempItems));
            videoListAdapter.addAll(VerifyUtil.notNullListBean(tempItems));
            // A short page stops paging. A full page of 15 sets totalsPages to Integer.MAX_VALUE,
            // so onLoadMore keeps asking until a short page arrives.
            if (tempItems.size() < pageSize) {
                videoListAdapter.stopMore();
            } else {
                totalsPages = Integer.MAX_VALUE;
            }
        }


        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // The page is rolled back, and the error view is shown only when the list already has
            // rows.
            pageNo--;
            if (videoListAdapter.getCount() > 0) {
                recyclerView.showError();
            } else {
                videoInfos.clear();
                videoListAdapter.addAll(videoInfos);
            }
        }
    };


    /**
     * 我的收藏  互动
     */

    private VolleyUtil.HttpCallback mMycollectInteractiveCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.d("MyFavoriteFragment", "onResponse: " + url + response);
            CollectInteractBean temp = mActivity.getGson().fromJson(response, CollectInteractBean.class);
            // Only a null bean or null data counts as empty here. An empty data list takes the
            // append path, where a size of 0 is below pageSize and stops load-more.
            if (temp == null || temp.data == null) {
                pageNo--;
                if (pageNo == 0) {
                    InteractiList.clear();
                    mLiveAdapter.addAll(InteractiList);
                    recyclerView.showEmpty();
                } else {
                    if (mLiveAdapter.getCount() > 0) {
                        mLiveAdapter.stopMore();
                    } else {
                        InteractiList.clear();
                        mLiveAdapter.addAll(InteractiList);
                    }
                }
                return;
            }
            if (pageNo == 1) {
                InteractiList.clear();
                mLiveAdapter.clear();
            }
            InteractiList.addAll(VerifyUtil.notNullListBean(temp.data));
            mLiveAdapter.addAll(VerifyUtil.notNullListBean(temp.data));
            if (temp.data.size() < pageSize) {
                mLiveAdapter.stopMore();
            } else {
                totalsPages = Integer.MAX_VALUE;
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // After rolling back the page and choosing between the error view and an empty list,
            // load-more is stopped in every case.
            pageNo--;
            if (mLiveAdapter.getCount() > 0) {
                recyclerView.showError();
            } else {
                InteractiList.clear();
                mLiveAdapter.addAll(InteractiList);
            }
            mLiveAdapter.stopMore();

        }
    };

    public void method_GetFavoriteList() {
        // A null or empty token skips the whole request, leaving the list as it was.
        String token = Utils.getToken();
        if (token != null && token.length() > 0) {
            ApiParams params = new ApiParams();
            params.with("token", token);
            params.with("pageSize", pageSize);
            params.with("pageNo", pageNo);
            switch (module) {
                case 0:
                    // A new adapter is built and attached on the first call or on any page-1 load,
                    // so a refresh starts from an empty adapter. This fragment is passed twice,
                    // matching the two listener interfaces it implements.
                    if (videoListAdapter == null || pageNo == 1) {
                        videoListAdapter = new VideoListAdapter(mActivity);
                        Utils.commonSetEasyRecyclerViewInfo(recyclerView, videoListAdapter, this, this);
                    }
                    // The click listener is set again on every call. It opens the video details
                    // screen with the clicked item's id under Constant.KEY_ITEM_ID.
                    videoListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(mActivity, VideoListDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString(Constant.KEY_ITEM_ID, videoListAdapter.getItem(position).id);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    params.with("module", "doc_video");

                    // The response goes to mMycollectVideoCallback, which reads the body as a bare
                    // JSON array of VideoInfo.
                    VolleyUtil.get1ForParams("http://api.example:8686/doctor/api/collection/list", params, isFirst, mMycollectVideoCallback);
                    break;
                case 1:
                    // The same adapter reset as the video case, applied to the interactive list.
                    if (mLiveAdapter == null || pageNo == 1) {
                        mLiveAdapter = new CollectLiveListAdapter(mActivity);
                        Utils.commonSetEasyRecyclerViewInfo(recyclerView, mLiveAdapter, this, this);
                    }
                    mLiveAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Opens the interactive live screen, passing the clicked item's id
                            // under the key "id".
                            Intent intent = new Intent(mActivity, InteractiveLiveActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", mLiveAdapter.getItem(position).id);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    params.with("module", "doc_zhuanjia_interact");
                    // The response goes to mMycollectInteractiveCallback, which reads a
                    // CollectInteractBean with a data list.
                    VolleyUtil.getForParams("http://api.example:8686/doctor/api/collection/list", params, isFirst, mMycollectInteractiveCallback);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so items removed or added elsewhere show up on return.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        if (recyclerView.getAdapter() != null) {
            // For example, after a full first video page, totalsPages is Integer.MAX_VALUE, which
            // exceeds 15, so page 2 is requested. Once the count reaches totalsPages, the
            // adapter's load-more is stopped instead.
            if (totalsPages > recyclerView.getAdapter().getItemCount()) {
                pageNo++;
                method_GetFavoriteList();
            } else {
                ((RecyclerArrayAdapter) recyclerView.getAdapter()).stopMore();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and onResume both restart paging at page 1 before fetching.
        pageNo = 1;
        method_GetFavoriteList();
    }
}
