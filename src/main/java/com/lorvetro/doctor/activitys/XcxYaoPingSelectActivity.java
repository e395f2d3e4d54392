/*
 * Lets the user pick drugs from a paged list of all medicine products and returns the picks to the
 * caller. Pages of 20 load into a one-column list, while picks show in a three-column list that
 * starts from the "select" extra. Tapping a full-list item switches its isSelected between "0" and
 * "1" and adds or removes the picked entry with the same id. Deleting a pick clears that flag
 * again, and a drug chosen on the search screen is added if its id is not already picked. The two
 * adapters' lists are the shared state: each change reads a list with getDatas, edits it and
 * passes it back with setDatas.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.XcxDrugsGridAdapter_m1;
import com.lorvetro.doctor.adapter.XcxDrugsGridAdapter_m2;
import com.lorvetro.doctor.bean.DrugsEntity;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.widget.ActivityResultCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//选择药品,展示包括已选中的列表 全部的列表 search 返回模块

public class XcxYaoPingSelectActivity extends BaseActivity {


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.medic_all_recyclerview)
    RecyclerView medicAllRecyclerview;
    @BindView(R.id.medic_selected_recyclerview)
    RecyclerView medicSelectedRecyclerview;
    @BindView(R.id.gray_layout)
    View grayLayout;
    private XcxDrugsGridAdapter_m1 allMedicAdapter;
    private XcxDrugsGridAdapter_m2 mSelectAdapter; //选中的药品适配器
    /**
     * Holds only the page being parsed; loadDrugs replaces it with an empty list before each
     * request, and the response hands it to the full-list adapter.
     */
    private List<DrugsEntity> mDrugsEntity;
    private ArrayList<DrugsEntity> selectlist;//上个页面带过来的,已选中药品
    /**
     * Replaced by totalElements from each response. The scroll listener loads more only while this
     * exceeds pageNum * 20, so before the first response (10 > 20 is false) no extra page is
     * requested.
     */
    private int totalsNum = 10; //药品总数量
    /**
     * One-based page sent as page-index; the scroll listener raises it before calling loadDrugs.
     */
    private int pageNum = 1;//页码
    /**
     * Set for the life of a request and cleared on response or error, so the scroll listener never
     * starts a second page while one is pending.
     */
    private boolean isLoading = false;
    private String chufang;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xcx_yaoping_select;
    }

    @Override
    public void initWeight() {
        selectlist = getIntent().getParcelableArrayListExtra("select");
        chufang = getIntent().getStringExtra("chufang");
        // The caller may send no "select" extra; an empty list keeps the picked adapter from
        // getting null.
        if (selectlist == null) {
            selectlist = new ArrayList<>();
        }
        // Adapters must exist before loadDrugs, because its response reads the picked adapter's
        // list to mark picks.
        initRecyclerViews();
        btnRight.setVisibility(View.VISIBLE);
        loadDrugs();
    }


    private void initRecyclerViews() {
        //设置固定大小
        medicAllRecyclerview.setHasFixedSize(true);
        medicSelectedRecyclerview.setHasFixedSize(true);
        medicAllRecyclerview.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        medicSelectedRecyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mSelectAdapter = new XcxDrugsGridAdapter_m2(XcxYaoPingSelectActivity.this, selectlist, true);
        medicSelectedRecyclerview.setAdapter(mSelectAdapter); //选中药品列表
        allMedicAdapter = new XcxDrugsGridAdapter_m1(XcxYaoPingSelectActivity.this, new ArrayList<DrugsEntity>(), false);
        medicAllRecyclerview.setAdapter(allMedicAdapter);
        medicAllRecyclerview.setItemAnimator(new DefaultItemAnimator());
        medicSelectedRecyclerview.setItemAnimator(new DefaultItemAnimator());
        //RecyclerView 滑动监听, 滑到底部且还有数据时加载下一页
        medicAllRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // Example: with totalsNum 45, page 2 gives 45 > 40, so page 3 may load; on page 3,
                // 45 > 60 fails and paging stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && totalsNum > pageNum * 20) {
                    // A staggered grid reports one last-visible position per span, so the largest
                    // is taken; with the single span used here there is one value.
                    int[] lastPositions = new int[manager.getSpanCount()];
                    manager.findLastVisibleItemPositions(lastPositions);
                    int lastVisibleItem = findMax(lastPositions);
                    int totalItemCount = manager.getItemCount();
                    // 判断是否滚动到底部
                    if (lastVisibleItem == (totalItemCount - 1) && totalsNum > pageNum * 20 && !isLoading) {
                        //加载更多功能的代码
                        pageNum = pageNum + 1;
                        // pageNum is already raised, so this request asks for the next page, and
                        // its response appends instead of replacing.
                        loadDrugs();
                    }
                }
            }
        });
        //view_m1点击事件
        allMedicAdapter.setOnItemClickListener(new XcxDrugsGridAdapter_m1.MedicItemClickListener() {
            @Override
            public void onItemSelectClick(View view, int postion) {
                //全部item 点击事件,添加到selectlist
                if (TextUtils.equals("0", allMedicAdapter.getDatas().get(postion).isSelected)) {
                    ArrayList<DrugsEntity> mlist1 = allMedicAdapter.getDatas();
                    mlist1.get(postion).isSelected = "1";
                    DrugsEntity temp = mlist1.get(postion);
                    ArrayList<DrugsEntity> mlist2 = mSelectAdapter.getDatas();
                    // The same entity object goes into the picked list, so both lists share it and
                    // its isSelected flag.
                    mlist2.add(temp);
                    mSelectAdapter.setDatas(mlist2);
                    allMedicAdapter.setDatas(mlist1);
                } else {
                    ArrayList<DrugsEntity> mlist1 = allMedicAdapter.getDatas();
                    mlist1.get(postion).isSelected = "0";
                    DrugsEntity temp = mlist1.get(postion);
                    ArrayList<DrugsEntity> mlist2 = mSelectAdapter.getDatas();
                    DrugsEntity delBean = null;
                    try {
                        // Matches by id rather than by object, so a pick from the caller or from
                        // search is found too; if several match, the last one is removed.
                        for (int i = 0; i < mlist2.size(); i++) {
                            if (TextUtils.equals(mlist2.get(i).getId(), temp.getId())) {
                                delBean = mlist2.get(i);
                            }
                        }
                        // When no id matches, delBean stays null and no pick is removed.
                        mlist2.remove(delBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mSelectAdapter.setDatas(mlist2);
                    allMedicAdapter.setDatas(mlist1);
                }
            }

            @Override
            public void onItemDelClick(View view, int postion) {
            }
        });
        //已选药品的点击事件
        mSelectAdapter.setOnItemClickListener(new XcxDrugsGridAdapter_m2.MedicItemClickListener() {
            @Override
            public void onItemSelectClick(View view, int postion) {

            }

            @Override
            public void onItemDelClick(View view, int postion) {
                //删除按钮 点击事件
                ArrayList<DrugsEntity> mlist1 = allMedicAdapter.getDatas();
                ArrayList<DrugsEntity> mlist = mSelectAdapter.getDatas();
                // Read before removal, since its id is needed to find the full-list entry.
                DrugsEntity temp = mSelectAdapter.getDatas().get(postion);
                // Clears only the first full-list entry with this id; a pick that is not on a
                // loaded page is just removed from the picked list.
                for (int i = 0; i < mlist1.size(); i++) {
                    if (TextUtils.equals(mlist1.get(i).getId(), temp.getId())) {
                        mlist1.get(i).isSelected = "0";
                        break;
                    }
                }
                allMedicAdapter.setDatas(mlist1);
                mlist.remove(temp);
                mSelectAdapter.setDatas(mlist);
            }
        });

    }

    /**
     * 取出一组数字中的最大值
     */
    private int findMax(int[] lastPositions) {
        // Needs at least one element, because it starts from index 0. Example: {4, 7, 6} gives 7.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }


    @OnClick({R.id.btn_back, R.id.lin_title, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:

                finish();
                break;
            case R.id.lin_title:
                Class<XcxSearchActivity> c = XcxSearchActivity.class;
                Bundle bundle = new Bundle();
                // The search result comes back through resultCallBack, which checks for
                // SEARCH_REQUEST_CODE.
                launchActivityForResult(c, SEARCH_REQUEST_CODE, resultCallBack, bundle);
                break;
            case R.id.btn_right:
                //点击确认之后,将已选列表返回上个页面
                Intent selectIntent = getIntent();
                selectIntent.putParcelableArrayListExtra("medic", mSelectAdapter.getDatas());
                setResult(RESULT_OK, selectIntent);
                finish();
                break;

        }
    }

    //请求 全部数据
    public void loadDrugs() {
        mDrugsEntity = new ArrayList<>();
        isLoading = true;
        ApiParams params = new ApiParams();
        params.with("page-index", pageNum);
        // Page size 20 must match the 20 used in the scroll listener's check for more pages.
        params.with("page-size", 20);
        params.with("type", " MEDICINE");
        params.with("doctor-id", SPHelper.getString("XCX_USERID"));
        VolleyUtil.get3(VolleyUtil.buildGetUrl("http://gateway.hospital.example/internethospital/api/products/", params), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                isLoading = false;
                // An empty body changes nothing, but isLoading has already been cleared.
                if (!"".equals(response)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        totalsNum = Integer.parseInt(object.getString("totalElements"));
                        JSONArray array = object.getJSONArray("content");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            DrugsEntity drugsEntity = DoctorApplication.getInstance().getGson().fromJson(item.toString(), DrugsEntity.class);
                            // Index i always equals the current size of the fresh list, so entries
                            // keep the server order.
                            mDrugsEntity.add(i, drugsEntity);
                        }
                        // Marks every loaded entry whose id is already picked, so picks made
                        // earlier or passed in stay checked on new pages; the inner break stops at
                        // the first match per pick.
                        if (mSelectAdapter.getDatas().size() > 0) {
                            //这里把已选择的和list进行对比,已选的标记为选中
                            for (DrugsEntity e : mSelectAdapter.getDatas()) {
                                for (int j = 0; j < mDrugsEntity.size(); j++) {
                                    if (TextUtils.equals(e.getId(), mDrugsEntity.get(j).getId())) {
                                        mDrugsEntity.get(j).isSelected = "1";
                                        break;
                                    }
                                }
                            }
                        }
                        // The first page replaces the adapter data, and later pages are appended.
                        if (pageNum == 1) {
                            allMedicAdapter.setDatas((ArrayList<DrugsEntity>) mDrugsEntity);
                        } else {
                            allMedicAdapter.addAllData((ArrayList<DrugsEntity>) mDrugsEntity);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                isLoading = false;
                // Stays null when there is no network response or its body has no parsable
                // "message" field.
                String message = null;
                try {
                    if (error.networkResponse != null) {
                        message = new JSONObject(new String(error.networkResponse.data)).getString("message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showToast(message);
            }
        });
    }


    /**
     * Request code for the search screen; resultCallBack ignores any other code.
     */
    private final int SEARCH_REQUEST_CODE = 101;//搜索药品
    //回调
    private ActivityResultCallBack resultCallBack = new ActivityResultCallBack() {
        @Override
        public void onSuccess(Integer requestCode, Integer resultCode, Intent data) {
            // Only a successful search result is handled; other request or result codes are
            // ignored.
            if (requestCode == SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
                /**
                 * 去掉重复添加
                 */
                DrugsEntity bean = data.getParcelableExtra("bean");
                // A drug already picked, by id, is not added a second time.
                boolean isRepeat = false; //未重复
                List<DrugsEntity> selectedList = mSelectAdapter.getDatas();
                //先判断 已选中列表中是否有相同药品,否则直接添加
                for (DrugsEntity sebean : selectedList) {

                    //如果重复则不添加
                    if (TextUtils.equals(bean.getId(), sebean.getId())) {
                        isRepeat = true; //已有重复
                        break;
                    }
                }
                //如果没有重复添加到list中
                if (!isRepeat) {
                    mSelectAdapter.addData(bean);
                    ArrayList<DrugsEntity> mlist1 = allMedicAdapter.getDatas();
                    // Flags every loaded entry with this id, with no break, so duplicates on
                    // separate pages are all marked.
                    for (DrugsEntity e : mlist1) {
                        if (TextUtils.equals(bean.getId(), e.getId())) {
                            e.isSelected = "1";
                        }
                    }
                    allMedicAdapter.setDatas(mlist1);
                }
            }
        }
    };

}
