/*
 * Shows a paged list of literature entries that can be filtered by a two-level category picker and
 * ordered by a sort picker, each shown in a full-height popup. initWeight builds the popups,
 * requests the category tree once and starts the first list load through onRefresh. Taps in the
 * popups write the shared categoryId and sortType fields and call onRefresh, which resets pageNo
 * to 1. method_docLibList sends those fields as query parameters, and its callback either replaces
 * or appends to datas and the adapter depending on pageNo. The chooseSortType indices remember
 * past choices so that reopening a popup restores its highlighted rows.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.DocLibExpandAdapter1;
import com.lorvetro.doctor.adapter.DocLibExpandAdapter2;
import com.lorvetro.doctor.adapter.DocLibExpandAdapter3;
import com.lorvetro.doctor.adapter.DocumentLibAdapter;
import com.lorvetro.doctor.bean.DocLibBean;
import com.lorvetro.doctor.bean.DocLibCategoryBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.utils.VerifyUtil;
import com.lorvetro.doctor.utils.ViewUtil;
import com.lorvetro.doctor.widget.dialog.CommonPopupWindow;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文献库
 */
public class DocumentLibraryActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.docLibLlay1Tv)
    TextView docLibLlay1Tv;
    @BindView(R.id.docLibLlay1)
    LinearLayout docLibLlay1;
    @BindView(R.id.docLibLlay2)
    LinearLayout docLibLlay2;
    @BindView(R.id.docLibSortTv)
    TextView docLibSortTv;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    @BindColor(R.color.commonLineColor)
    int commonLineColor;   //分割线颜色


    private CommonPopupWindow popupWindow1;  //pw1
    private CommonPopupWindow popupWindow2;  //pw2

    ListView docLibExpandLv1;   //pw1的左边listview
    ListView docLibExpandLv2;   //pw1的右边listview
    ListView docLibExpandLv3;   //pw2的listview

    private DocLibExpandAdapter1 expandAdapter1;
    private DocLibExpandAdapter2 expandAdapter2;
    private DocLibExpandAdapter3 expandAdapter3;
    /**
     * First-level categories for the left list of popupWindow1; once the category adapter is
     * created, index 0 is a prepended entry with no categoryId.
     */
    private ArrayList<DocLibCategoryBean> expandDatas1 = new ArrayList<>();
    /**
     * Second-level categories grouped by parentId; a left row's children are looked up by that
     * row's categoryId, and a null result makes the row a leaf that applies its filter at once.
     */
    private ArrayMap<String, ArrayList<DocLibCategoryBean>> arrayMap = new ArrayMap<>();
    /**
     * Rows of the right list. The same instance backs expandAdapter2, so it is cleared and
     * refilled in place, never replaced.
     */
    private ArrayList<DocLibCategoryBean> expandDatas2 = new ArrayList<>();
    /**
     * Sort labels from a string array; a row's position picks the sortType value in the
     * docLibExpandLv3 listener.
     */
    private ArrayList<String> expandDatas3 = new ArrayList<>();

    private DocumentLibAdapter adapter;
    private List<DocLibBean.DataEntity> datas = new ArrayList<>();

    /**
     * 1-based page to request. It is raised before a load-more request and lowered again when that
     * request yields nothing or fails, so it ends at the last page actually shown.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Overwritten by the response's totals field; onLoadMore compares it with the adapter's item
     * count.
     */
    private int totalsPages = 2;
    /**
     * True until the first list response or error arrives; it is passed as the boolean argument of
     * getForParams.
     */
    private boolean isFirst = true;

    /*--------网络请求参数----------*/
    private String categoryId;
    private String sortType;   // sort 综合， readTimes 阅读量， newest 最新

    /**
     * Committed left-list position, or -1 before any choice; it changes only when a leaf left row
     * or a right row is picked.
     */
    private int chooseSortType1 = -1;
    /**
     * Left position last tapped, held until a right row confirms it, so closing the popup without
     * picking a child keeps the earlier committed choice.
     */
    private int chooseSortType1temp = -1;
    private int chooseSortType2 = -1;
    private int chooseSortType3 = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_document_library;
    }

    /**
     * initPopup must run first, because it creates docLibExpandLv3, which the sort adapter is
     * attached to a few lines later.
     */
    @Override
    public void initWeight() {
        initPopup();


        expandDatas3.addAll(Arrays.asList(getResources().getStringArray(R.array.DcoLibSortStrs)));
        expandAdapter3 = new DocLibExpandAdapter3(DocumentLibraryActivity.this, expandDatas3);
        docLibExpandLv3.setAdapter(expandAdapter3);


        // Asynchronous; expandAdapter1 and expandAdapter2 stay null until this request succeeds.
        method_DocumentLibCategory();  //获取分类


        adapter = new DocumentLibAdapter(this);
        Utils.commonSetEasyRecyclerViewInfo(recyclerView, adapter, this, this);

        DividerDecoration itemDecoration = new DividerDecoration(commonLineColor,
                Utils.dip2px(this, 0.5f), Utils.dip2px(this, 5f), Utils.dip2px(this, 5f));
        itemDecoration.setDrawLastItem(true);
        recyclerView.addItemDecoration(itemDecoration);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the detail screen with the tapped item's literatureId under the key held
                // in the literatureId string resource.
                startActivity(new Intent(DocumentLibraryActivity.this, DocumentLibraryDetailsActivity.class)
                        .putExtra(getString(R.string.literatureId), adapter.getItem(position).literatureId));
            }
        });

        // Loads page 1 at once, without waiting for the categories to arrive.
        onRefresh();
    }


    /**
     * Opening a tab also marks it selected and clears the other tab; each popup's dismiss listener
     * removes the mark again.
     */
    @OnClick({R.id.docLibLlay1, R.id.docLibLlay2, R.id.baseRightImage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.docLibLlay1:
                popupWindow1.showPopupWindows(docLibLlay1, 2, 1);
                docLibLlay1.setSelected(true);
                docLibLlay2.setSelected(false);
                // chooseSortType1 is only set by taps on the left list, so the category adapters
                // exist here. Taps on the left list may have changed expandDatas2 without a
                // right-row choice, so the committed row's children are shown again.
                if (chooseSortType1 != -1) {   //说明选择过
                    expandDatas2.clear();    //重置expandDatas2的数据源
                    if (arrayMap.get(expandDatas1.get(chooseSortType1).categoryId) != null) {
                        expandDatas2.addAll(arrayMap.get(expandDatas1.get(chooseSortType1).categoryId));
                        expandAdapter2.notifyDataSetChanged();
                    } else {
                        // A committed leaf row has no child list, so its categoryId is applied
                        // again as the filter.
                        categoryId = expandDatas1.get(chooseSortType1).categoryId;
                    }
                    expandAdapter1.setChoosePos(chooseSortType1);
                    if (chooseSortType2 != -1)
                        expandAdapter2.setChoosePos(chooseSortType2);
                }
                break;
            case R.id.docLibLlay2:
                popupWindow2.showPopupWindows(docLibLlay2, 2, 1);
                docLibLlay1.setSelected(false);
                docLibLlay2.setSelected(true);
                if (chooseSortType3 != -1)
                    expandAdapter3.setChoosePos(chooseSortType3);
                break;

            case R.id.baseRightImage:   //搜索
                startActivity(new Intent(this, SearchsActivity.class).
                        putExtra(getString(R.string.searchType), 1 /*文献搜索*/));
                break;
        }
    }


    /**
     * 文献分类
     */
    public void method_DocumentLibCategory() {
        // Requests the full category list once and splits it by levelIndex into expandDatas1 and
        // the children map arrayMap.
        VolleyUtil.get1("http://www.doctor-api.example:8686/doctor/api/category/categories",
                true, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        LogUtils.e(url);
                        LogUtils.e(response);

                        ArrayList<DocLibCategoryBean> tempItems = null;

                        try {
                            // On malformed JSON the exception is printed and tempItems stays null,
                            // so the lists and adapters are left as they were.
                            tempItems = getGson().fromJson(response, new TypeToken<ArrayList<DocLibCategoryBean>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (tempItems != null) {
                            expandDatas1.clear();
                            expandDatas2.clear();
                            for (DocLibCategoryBean categoryBean : tempItems) {
                                // Entries whose levelIndex is neither "1" nor "2" are skipped.
                                switch (categoryBean.levelIndex) {   //分类级别
                                    case "1":   //一级数据
                                        ArrayList<DocLibCategoryBean> temp = new ArrayList<>();
                                        arrayMap.put(categoryBean.parentId, temp);
                                        expandDatas1.add(categoryBean);
                                        break;
                                    case "2":   //二级数据
                                        // Children may arrive before any bucket exists for their
                                        // parentId; a new list is created for the first one.
                                        if (arrayMap.containsKey(categoryBean.parentId)) {
                                            arrayMap.get(categoryBean.parentId).add(categoryBean);
                                        } else {
                                            ArrayList<DocLibCategoryBean> item = new ArrayList<>();
                                            item.add(categoryBean);
                                            arrayMap.put(categoryBean.parentId, item);
                                        }
                                        break;
                                }
                            }

                                // The adapters are built only once. The prepended entry has no
                                // categoryId, and the left-list listener treats position 0 as
                                // clearing the filters.
                                if (expandAdapter1 == null) {
                                    DocLibCategoryBean categoryBean1 = new DocLibCategoryBean();
                                    categoryBean1.levelIndex = "1";
                                    categoryBean1.categoryName = "全科";
                                    expandDatas1.add(0, categoryBean1);

                                    expandAdapter1 = new DocLibExpandAdapter1(DocumentLibraryActivity.this, expandDatas1);
                                    docLibExpandLv1.setAdapter(expandAdapter1);
                                }

                                //设置左listview的选中项的子项

                                if (expandDatas1.size() > 1 && arrayMap.get(expandDatas1.get(1).categoryId) != null)
                                    expandDatas2.addAll(arrayMap.get(expandDatas1.get(1).categoryId));
                                // The right list starts out showing the children of the first real
                                // category (index 1), when it has any.
                                if (expandAdapter2 == null) {
                                    expandAdapter2 = new DocLibExpandAdapter2(DocumentLibraryActivity.this, expandDatas2);
                                    docLibExpandLv2.setAdapter(expandAdapter2);
                                }

                                expandAdapter1.notifyDataSetChanged();
                                expandAdapter2.notifyDataSetChanged();

                                ViewGroup.LayoutParams params = docLibExpandLv2.getLayoutParams();
                                // The right list is given the full height of the left list as
                                // measured by ViewUtil.
                                params.height = ViewUtil.getTotalHeightofListView(docLibExpandLv1);
                                docLibExpandLv2.setLayoutParams(params);
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        // Only logged, so the category popup stays empty and both category
                        // adapters stay null.
                        LogUtils.e(url);
                    }
                });
    }

    /**
     * 文献列表
     */
    public void method_docLibList() {
        // Builds the query; an empty categoryId or sortType is left out, so clearing both to ""
        // asks for the unfiltered default order.
        ApiParams params = new ApiParams();
        params.with("pageSize", pageSize);
        params.with("pageNo", pageNo);
        if (!VerifyUtil.isEmpty(categoryId))
            params.with("categoryId", categoryId);
        if (!VerifyUtil.isEmpty(sortType))
            params.with("sort", sortType);

        VolleyUtil.getForParams("http://www.doctor-api.example:8686/doctor/api/literature/findList", params,
                isFirst, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        isFirst = false;
                        LogUtils.e(url);
                        LogUtils.e(response);
                        DocLibBean bean = getGson().fromJson(response, DocLibBean.class);
                        if (bean != null) {
                            // Status "503" means no content. pageNo steps back; if that makes it 0
                            // (a page-1 request), the list is emptied and the empty view shown,
                            // otherwise load-more stops. Example: a load-more for page 3 gets 503,
                            // pageNo drops to 2, and stopMore is called.
                            if ("503".equals(bean.getStatus())) {
                                showToast("暂无内容");
                                --pageNo;
                                if (pageNo == 0) {
                                    datas.clear();
                                    adapter.clear();
                                    recyclerView.showEmpty();
                                } else {
                                    adapter.stopMore();
                                }
                                return;
                            } else {
                                totalsPages = bean.totals;
                            }
                        }

                        // The same step-back applies when the body is missing or has no rows. On
                        // page 1 this clears the list; on later pages it stops load-more when rows
                        // exist, or else feeds the adapter an empty list.
                        if (bean == null || bean.data == null || bean.data.size() == 0) {
                            --pageNo;
                            if (pageNo == 0) {
                                datas.clear();
                                adapter.clear();
                                adapter.addAll(datas);
                                recyclerView.showEmpty();
                            } else {
                                if (adapter.getCount() > 0)
                                    adapter.stopMore();
                                else {
                                    datas.clear();
                                    adapter.addAll(datas);
                                }
                            }
                        } else {
                            // A page-1 response replaces the old results, which is how a new
                            // filter applied through onRefresh swaps the list.
                            if (pageNo == 1) {
                                datas.clear();
                                adapter.clear();
                            }
                            // Both datas and the adapter receive the list as returned by
                            // notNullListBean.
                            datas.addAll(VerifyUtil.notNullListBean(bean.data));  //防止消息实体类中有NULL对象
                            adapter.addAll(VerifyUtil.notNullListBean(bean.data));

                            // A short page ends paging. Example: with pageSize 15, a page of 9
                            // rows calls stopMore.
                            if (bean.data.size() < pageSize) {
                                adapter.stopMore();
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        // pageNo steps back so the next load-more asks for the same page again;
                        // the error view is shown only when rows are already loaded.
                        LogUtils.e(url);
                        isFirst = false;
                        --pageNo;
                        if (adapter.getCount() > 0) {
                            recyclerView.showError();
                        } else {
                            datas.clear();
                            adapter.addAll(datas);
                        }
                    }
                });
    }


    /**
     * Example: with totals 40 and 30 loaded items, pageNo rises and the next page is requested;
     * with totals 30 and 30 items, load-more stops.
     */
    @Override
    public void onLoadMore() {
        if (totalsPages > adapter.getCount()) {
            pageNo++;
            method_docLibList();
        } else {
            adapter.stopMore();
        }
    }

    /**
     * Old rows stay visible until the page-1 response clears them.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        method_docLibList();
    }


    /**
     * 初始化两个pop
     */
    public void initPopup() {
        // Both popups span the window width; their dismiss listeners only clear the matching tab's
        // selected state.
        View v1 = getLayoutInflater().inflate(R.layout.popupwindow_doclib1, null);
        popupWindow1 = new CommonPopupWindow(this, v1, Utils.getWindowWidth(this),
                new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        docLibLlay1.setSelected(false);
                    }
                });

        View v2 = getLayoutInflater().inflate(R.layout.popupwindow_doclib2, null);
        docLibExpandLv3 = (ListView) v2.findViewById(R.id.docLibExpandLv3);
        popupWindow2 = new CommonPopupWindow(this, v2, Utils.getWindowWidth(this),
                new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        docLibLlay2.setSelected(false);
                    }
                });
        popupWindow1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);


        // The two category lists live in the first popup's layout, side by side.
        docLibExpandLv1 = (ListView) v1.findViewById(R.id.docLibExpandLv1);
        docLibExpandLv2 = (ListView) v1.findViewById(R.id.docLibExpandLv2);

        //listview的一级目录点击监听
        docLibExpandLv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row that has children only refills the right list and keeps the popup open. A
                // leaf row applies its filter, refreshes, closes the popup and commits its
                // position.
                expandDatas2.clear();
                if (arrayMap.get(expandDatas1.get(position).categoryId) != null) {
                    expandAdapter2.setChoosePos(-1);
                    expandDatas2.addAll(arrayMap.get(expandDatas1.get(position).categoryId));
                    expandAdapter2.notifyDataSetChanged();
                } else {
                    // Position 0 is the prepended entry, so it clears both the category and the
                    // sort filter.
                    if (position == 0) {
                        sortType = "";
                        categoryId = "";
                    } else {
                        categoryId = expandDatas1.get(position).categoryId;
                    }
                    docLibLlay1Tv.setText(expandDatas1.get(position).categoryName);
                    onRefresh();
                    popupWindow1.dismiss();
                    chooseSortType1 = position;
                }
                // The left highlight follows every tap, but chooseSortType1 stays unchanged until
                // a leaf or a child is chosen.
                expandAdapter1.setChoosePos(position);
                chooseSortType1temp = position;
            }
        });


        docLibExpandLv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A right-row tap commits the category: it filters by the child's categoryId,
                // shows its name on the tab and promotes the pending left position to committed.
                view.setSelected(true);
                categoryId = expandDatas2.get(position).categoryId;
                docLibLlay1Tv.setText(expandDatas2.get(position).categoryName);
                onRefresh();
                popupWindow1.dismiss();
                chooseSortType2 = position;
                expandAdapter2.setChoosePos(chooseSortType2);
                chooseSortType1 = chooseSortType1temp;
            }
        });


        docLibExpandLv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0, 1 and 2 map to "sort", "newest" and "readTimes"; any other position
                // keeps the previous sortType.
                docLibExpandLv3.getChildAt(position).setSelected(true);
                switch (position) {   //排序方式
                    case 0:
                        sortType = "sort";
                        break;
                    case 1:
                        sortType = "newest";
                        break;
                    case 2:
                        sortType = "readTimes";
                        break;
                }
                chooseSortType3 = position;
                docLibSortTv.setText(expandDatas3.get(chooseSortType3));
                onRefresh();
                popupWindow2.dismiss();
            }
        });
    }
}
