/*
 * Runs a keyword search over literature or videos, chosen by an int intent extra, and shows paged
 * results in one EasyRecyclerView. initWeight reads the type, creates only the matching adapter
 * and hooks the keyboard search action. Both the right text button and that action set isSearch
 * and call onRefresh, which resets pageNo to 1 and dispatches through method_Search to the type's
 * request. Each response callback replaces or appends rows, stores the server total in totalsPages
 * and stops load-more on a short or empty page. onLoadMore moves to the next page while fewer rows
 * than that total are loaded.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.DocumentLibAdapter;
import com.lorvetro.doctor.adapter.VideoListAdapter;
import com.lorvetro.doctor.bean.DocLibBean;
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
 * Implements both list listener interfaces so the activity can pass itself as the refresh and the
 * load-more listener when each list is set up.
 */
public class SearchsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    //1 是文献 2是视频
    private int searchType;
    @BindView(R.id.baseLeftImage)
    ImageView baseLeftImage;
    @BindView(R.id.baseSearchEt)
    EditText baseSearchEt;
    @BindView(R.id.baseRightTv)
    TextView baseRightTv;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    public static final int DocLibType = 1;
    public static final int VideoType = 2;
    @BindColor(R.color.commonLineColor)
    int commonLineColor;
    /**
     * Created once in initWeight and added by whichever init method runs, so it must exist before
     * the switch on searchType.
     */
    private DividerDecoration itemDecoration;

    private DocumentLibAdapter documentLibAdapter;
    private VideoListAdapter videoListAdapter;
    /**
     * Mirrors the rows appended to documentLibAdapter; it is cleared whenever page 1 replaces the
     * adapter contents, and the video list below is kept the same way.
     */
    private List<DocLibBean.DataEntity> docLibDatas = new ArrayList<>();
    private List<VideoRecommendResult.VideoInfo> videoDatas = new ArrayList<>();

    /**
     * One-based page number. It is incremented before a load-more request and decremented when a
     * page comes back empty or fails, so the next load-more asks for that same page again.
     */
    private int pageNo = 1;
    private int pageSize = 15;

    /**
     * Overwritten with the response's totals value and compared in onLoadMore against the loaded
     * row count, not a page count; the starting 2 only applies until a response arrives.
     */
    private int totalsPages = 2;

    /**
     * Passed to VolleyUtil with every request, and set false by the first response or error of
     * either request.
     */
    private boolean isFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * True from an explicit search until the next response or error, so the change-keyword toast
     * appears for a user's search but not for a load-more page or a swipe refresh after that.
     */
    private boolean isSearch = true;

    @Override
    public void initWeight() {
        String hint = "";
        // If the extra is missing, searchType is -1, no case below matches, no adapter is created
        // and the hint stays empty.
        searchType = getIntent().getIntExtra(getString(R.string.searchType), -1);

        itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(this, 0.5f), Utils.dip2px(this, 5f), Utils.dip2px(this, 5f));
        itemDecoration.setDrawLastItem(true);

        switch (searchType) {
            case DocLibType:
                hint = "请输入医生名字、关键词";
                initDocumentLibAdapter();
                break;
            case VideoType:
                hint = "请输入医生名字搜索";
                initVideoListAdapter();
                break;
        }
        baseSearchEt.setHint(hint);
        baseSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Accepts the IME search action or an Enter key event; event is null for plain IME
                // actions, hence the null check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (baseSearchEt.length() > 0) {
                        isSearch = true;
                        onRefresh();
                    } else {
                        // Empty input sends no request; the type-specific hint doubles as the
                        // toast text.
                        showToastSHORT(baseSearchEt.getHint().toString());
                    }
                    // Returning true consumes the search or Enter action; other actions fall
                    // through to the default handling.
                    result = true;
                }
                return result;
            }
        });
    }

    private void initVideoListAdapter() {
        videoListAdapter = new VideoListAdapter(this);
        // The activity is passed twice, once for each listener interface it implements.
        Utils.commonSetEasyRecyclerViewInfo(recyclerView, videoListAdapter, this, this);
        recyclerView.addItemDecoration(itemDecoration);
        videoListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(SearchsActivity.this, VideoListDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The video detail screen gets the id in a Bundle under Constant.KEY_ITEM_ID,
                // while the literature branch below puts literatureId under a string-resource key.
                bundle.putString(Constant.KEY_ITEM_ID, videoListAdapter.getItem(position).id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initDocumentLibAdapter() {
        documentLibAdapter = new DocumentLibAdapter(this);
        Utils.commonSetEasyRecyclerViewInfo(recyclerView, documentLibAdapter, this, this);
        recyclerView.addItemDecoration(itemDecoration);
        documentLibAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startActivity(new Intent(SearchsActivity.this, DocumentLibraryDetailsActivity.class)
                        .putExtra(getString(R.string.literatureId), documentLibAdapter.getItem(position).literatureId));
            }
        });
    }

    @OnClick({R.id.baseLeftImage, R.id.baseRightTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baseLeftImage:
                finish();
                break;
            case R.id.baseRightTv:
                // Same rule as the keyboard path: search only with non-empty text, otherwise toast
                // the hint.
                if (baseSearchEt.length() > 0) {
                    isSearch = true;
                    onRefresh();
                } else {
                    showToastSHORT(baseSearchEt.getHint().toString());
                }
                break;
        }
    }

    /**
     * Routes both first-page and load-more requests; with an unknown searchType nothing is sent.
     */
    private void method_Search() {
        switch (searchType) {
            case DocLibType:
                method_DocLibList();
                break;
            case VideoType:
                method_VideoList();
                break;
        }
    }

    /**
     * 文献查询
     */
    public void method_DocLibList() {
        ApiParams params = new ApiParams();
        // The keyword is read when each request is built, so a load-more page uses whatever text
        // the field holds then, not the text of the original search.
        params.with("keyword", baseSearchEt.getText().toString());
        params.with("pageSize", pageSize);
        params.with("pageNo", pageNo);
        VolleyUtil.getForParams("http://www.doctor-platform.example:8686/doctor/api/literature/findList", params, isFirst, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                isFirst = false;
                LogUtils.e(url);
                LogUtils.e(response);
                DocLibBean bean = getGson().fromJson(response, DocLibBean.class);
                // Example of an empty result: on the first page pageNo goes 1 to 0 and the empty
                // view is shown. On page 3 it goes back to 2 and, since rows exist, load-more
                // stops. totalsPages becomes 0, so a later onLoadMore stops rather than requesting
                // again.
                if (bean == null || bean.data == null || bean.data.size() == 0) {
                    totalsPages = 0;
                    pageNo--;
                    if (pageNo == 0) {
                        docLibDatas.clear();
                        documentLibAdapter.clear();
                        documentLibAdapter.addAll(docLibDatas);
                        recyclerView.showEmpty();
                    } else {
                        if (documentLibAdapter.getCount() > 0) {
                            documentLibAdapter.stopMore();
                        } else {
                            docLibDatas.clear();
                            // The adapter is still empty here, so it is handed an empty list
                            // instead of calling stopMore.
                            documentLibAdapter.addAll(docLibDatas);
                        }
                    }
                    if (isSearch) {
                        showToastSHORT("请更换关键字搜索");
                    }
                } else {
                    totalsPages = bean.totals;
                    // Page 1 replaces what a previous search showed; later pages append to it.
                    if (pageNo == 1) {
                        docLibDatas.clear();
                        documentLibAdapter.clear();
                    }
                    docLibDatas.addAll(VerifyUtil.notNullListBean(bean.data));
                    documentLibAdapter.addAll(VerifyUtil.notNullListBean(bean.data));

                    // A page shorter than pageSize is treated as the last one: with 40 total rows,
                    // page 3 returns 10, which is below 15, so load-more stops.
                    if (bean.data.size() < pageSize) {
                        documentLibAdapter.stopMore();
                    }
                }
                isSearch = false;
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                LogUtils.e(url);
                isFirst = false;
                isSearch = false;
                // Stepping back lets the next load-more retry the failed page. With rows on screen
                // the error view is shown; otherwise the empty adapter is handed an empty list.
                pageNo--;
                if (documentLibAdapter.getCount() > 0) {
                    recyclerView.showError();
                } else {
                    docLibDatas.clear();
                    documentLibAdapter.addAll(docLibDatas);
                }
            }
        });
    }

    /**
     * 视频列表
     */
    private void method_VideoList() {
        // Unlike the literature request, this one also sends the token, and the search text goes
        // under keyWord rather than keyword.
        ApiParams params = new ApiParams()
                .with("token", Utils.getToken())
                .with("pageSize", pageSize)
                .with("pageNo", pageNo)
                .with("keyWord", baseSearchEt.getText().toString());
        VolleyUtil.get1ForParams("http://www.doctor-platform.example:8686/doctor/api/doc/video/list", params, isFirst, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                isFirst = false;
                LogUtils.e(response);
                VideoRecommendResult bean = getGson().fromJson(response, VideoRecommendResult.class);
                // totalsPages is taken from any parsed response, even one with an empty list,
                // while the literature callback sets it to 0 in that case.
                if (bean != null) {
                    totalsPages = bean.totals;
                }
                if (bean == null || bean.list == null || bean.list.size() == 0) {
                    pageNo--;
                    if (pageNo == 0) {
                        videoDatas.clear();
                        videoListAdapter.clear();
                        videoListAdapter.addAll(videoDatas);
                        recyclerView.showEmpty();
                    } else {
                        if (videoListAdapter.getCount() > 0) {
                            videoListAdapter.stopMore();
                        } else {
                            videoDatas.clear();
                            videoListAdapter.addAll(videoDatas);
                        }
                    }
                    if (isSearch) {
                        showToastSHORT("请更换关键字搜索");
                    }
                } else {
                    if (pageNo == 1) {
                        videoDatas.clear();
                        videoListAdapter.clear();
                    }
                    videoDatas.addAll(VerifyUtil.notNullListBean(bean.list));
                    videoListAdapter.addAll(VerifyUtil.notNullListBean(bean.list));

                    // Same rule as the literature list: fewer than 15 items on a page ends
                    // load-more.
                    if (bean.list.size() < pageSize) {
                        videoListAdapter.stopMore();
                    }
                }
                isSearch = false;
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                LogUtils.e(url);
                isFirst = false;
                isSearch = false;
                // As in the literature callback, the page number steps back so the next attempt
                // asks for the page that failed.
                pageNo--;
                if (videoListAdapter.getCount() > 0) {
                    recyclerView.showError();
                } else {
                    videoDatas.clear();
                    videoListAdapter.addAll(videoDatas);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // only the adapter of the current search type exists
        int loadedCount = searchType == VideoType ? videoListAdapter.getCount() : documentLibAdapter.getCount();
        // Example: with totals 40 and 15 rows per page, 15 and then 30 loaded rows both trigger
        // another page, while at 40 rows load-more is stopped on the current type's adapter.
        if (totalsPages > loadedCount) {
            pageNo++;
            method_Search();
        } else if (searchType == VideoType) {
            videoListAdapter.stopMore();
        } else {
            documentLibAdapter.stopMore();
        }
    }

    @Override
    public void onRefresh() {
        // The page resets first, so both a search and a swipe refresh start from page 1.
        pageNo = 1;
        if (baseSearchEt.length() > 0) {
            method_Search();
        } else {
            switch (searchType) {
                case DocLibType:
                    docLibDatas.clear();
                    documentLibAdapter.addAll(docLibDatas);
                    break;
                case VideoType:
                    videoDatas.clear();
                    videoListAdapter.addAll(videoDatas);
                    break;
            }
        }
    }
}
