/*
 * Lets a doctor pick medicines from a paged server catalogue and return the chosen list to the
 * screen that opened this one. The "select" extra seeds a three-column grid of chosen medicines. A
 * single-column catalogue grid is loaded 20 rows per request, reloaded from page 1 when a category
 * is picked in the drop-down popup, and extended when scrolling stops at its last row. Both grids
 * stay in step through each bean's isSelected flag ("1" chosen, "0" not), which is updated on
 * toggles, on removals, on search results and on every new page. The right-hand title button
 * returns the chosen list as the "medic" extra with RESULT_OK.
 */
package com.lorvetro.doctor.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.MedicGridAdapter_m1;
import com.lorvetro.doctor.adapter.MedicGridAdapter_m2;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.bean.MedicBean;
import com.lorvetro.doctor.bean.MedicClassifyBean;
import com.lorvetro.doctor.bean.MedicaTempResponse;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.CommonTool;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.widget.ActivityResultCallBack;
import com.lorvetro.doctor.widget.dialog.MedicClassifiicationPopWindow;

import java.util.ArrayList;
import java.util.List;

public class MedicinalSelectActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.tv_western_medicine)
    TextView tvWesternMedicine;
    @BindView(R.id.rel_western_medicine)
    RelativeLayout relWesternMedicine;
    @BindView(R.id.tv_chinese_medicine)
    TextView tvChineseMedicine;
    @BindView(R.id.rel_chinese_medicine)
    RelativeLayout relChineseMedicine;
    @BindView(R.id.medic_all_recyclerview)
    RecyclerView medicAllRecyclerview;
    @BindView(R.id.medic_selected_recyclerview)
    RecyclerView medicSelectedRecyclerview;
    @BindView(R.id.gray_layout)
    View grayLayout;

    /**
     * Loaded from SystemConfig under "doctor_info"; its data.hospitalId goes into every catalogue
     * request, and its data.doctorId into the unfiltered one.
     */
    private DoctorDetailsInfoBean docinfo;

    private MedicGridAdapter_m2 mSelectAdapter;
    private MedicGridAdapter_m1 allMedicAdapter;
    /**
     * Comes from the launching intent and is passed on to the search screen; when it equals "200",
     * catalogue requests also carry newHospitalRecipeUse=true.
     */
    private String chufang;
    /**
     * The chosen-medicine adapter is built on this list, so it is replaced by an empty list when
     * the intent has no "select" extra.
     */
    private ArrayList<MedicBean> selectlist;
    /**
     * Ties the search screen's result to resultCallBack.
     */
    private final int SEARCH_REQUEST_CODE = 101;

    private ActivityResultCallBack resultCallBack = new ActivityResultCallBack() {
        @Override
        public void onSuccess(Integer requestCode, Integer resultCode, Intent data) {
            // Only an OK result from the search screen is handled; any other request code or a
            // cancelled search changes nothing.
            if (requestCode == SEARCH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                MedicBean bean = data.getParcelableExtra("bean");
                List<MedicBean> selectedList = mSelectAdapter.getDatas();
                // Duplicates are found by medicine id rather than by reference; a medicine that is
                // already chosen only shows a toast with its name.
                for (MedicBean sebean : selectedList) {
                    if (TextUtils.equals(bean.getMedicineId(), sebean.getMedicineId())) {
                        showToastSHORT("已开具：" + bean.getMedicineName());
                        return;
                    }
                }
                mSelectAdapter.addData(bean);
                ArrayList<MedicBean> catalogue = allMedicAdapter.getDatas();
                // The loop does not break, so every catalogue row with the same id is marked, and
                // the two grids agree on it.
                for (MedicBean row : catalogue) {
                    if (TextUtils.equals(bean.getMedicineId(), row.getMedicineId())) {
                        row.isSelected = "1";
                    }
                }
                allMedicAdapter.setDatas(catalogue);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_medicinal_select;
    }

    @Override
    public void initWeight() {
        // Reads the inputs before initRecyclerViews, because the chosen-medicine adapter is built
        // on selectlist.
        docinfo = SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);
        selectlist = getIntent().getParcelableArrayListExtra("select");
        chufang = getIntent().getStringExtra("chufang");
        if (selectlist == null) {
            selectlist = new ArrayList<>();
        }

        initRecyclerViews();

        btnRight.setVisibility(View.VISIBLE);
        LoadMoreMedics();
    }

    /**
     * The total row count from the last response. Starting at 10 blocks paging until the first
     * response arrives, because with pageNum 1 the test 10 > 20 is false.
     */
    private int totalsNum = 10;
    /**
     * 1-based page of the latest request; a category pick resets it to 1 and scrolling to the end
     * raises it.
     */
    private int pageNum = 1;
    /**
     * Filter of the last request, stored by getAllMedicList so the next page repeats the same
     * query.
     */
    private String parentId = "";
    private boolean isClassical = false;
    private void initRecyclerViews() {

        medicAllRecyclerview.setHasFixedSize(true);
        medicSelectedRecyclerview.setHasFixedSize(true);
        // A one-span staggered layout makes the catalogue a plain vertical list; the chosen grid
        // uses three columns.
        medicAllRecyclerview.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        medicSelectedRecyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        //SelectAdapter
        mSelectAdapter = new MedicGridAdapter_m2(this, selectlist,true);
        medicSelectedRecyclerview.setAdapter(mSelectAdapter);

        // Starts empty; the first catalogue response fills it.
        allMedicAdapter = new MedicGridAdapter_m1(this, new ArrayList<MedicBean>(), false);
        medicAllRecyclerview.setAdapter(allMedicAdapter);

        medicAllRecyclerview.setItemAnimator(new DefaultItemAnimator());
        medicSelectedRecyclerview.setItemAnimator(new DefaultItemAnimator());

        medicAllRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //获取最后一个可见的item position
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager)recyclerView.getLayoutManager();
                // Another page is fetched only while more rows remain. For example, with totals 45
                // and page 2, 45 > 40 asks for page 3; at page 3, 45 > 60 stops paging.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && totalsNum>(pageNum*20))//页面停止滚动
                {
                    int lastVisibleItem;
                    // One slot per span; findMax then picks the furthest visible position over all
                    // spans.
                    int[] lastPositions = new int[manager.getSpanCount()];
                    manager.findLastVisibleItemPositions(lastPositions);
                    lastVisibleItem = findMax(lastPositions);
                    int totalItemCount = manager.getItemCount();
                    // Loads only when the last loaded row is visible. pageNum is raised first, so
                    // getAllMedicList requests the new page.
                    if (lastVisibleItem == (totalItemCount - 1) && totalsNum>(pageNum*20)) {
                        pageNum = pageNum+1;
                        getAllMedicList(parentId,isClassical);
                    }
                }
            }

        });
        allMedicAdapter.setOnItemClickListener(new MedicGridAdapter_m1.MedicItemClickListener() {
            @Override
            public void onItemDelClick(View view, int postion) {
            }

            @Override
            public void onItemSelectClick(View view, int postion){

                // Only the exact value "0" counts as unchosen; any other value, null included,
                // takes the removal branch.
                if (TextUtils.equals("0",allMedicAdapter.getDatas().get(postion).isSelected)){
                    ArrayList<MedicBean> mlist1=allMedicAdapter.getDatas();
                    mlist1.get(postion).isSelected="1";
                    MedicBean temp=mlist1.get(postion);
                    ArrayList<MedicBean> mlist2=mSelectAdapter.getDatas();
                    // The same bean object goes into both lists, so its isSelected flag reads the
                    // same in either grid.
                    mlist2.add(temp);
                    mSelectAdapter.setDatas(mlist2);
                    allMedicAdapter.setDatas(mlist1);
                }else{
                    ArrayList<MedicBean> mlist1=allMedicAdapter.getDatas();
                    mlist1.get(postion).isSelected="0";
                    MedicBean temp=mlist1.get(postion);
                    ArrayList<MedicBean> mlist2=mSelectAdapter.getDatas();
                    MedicBean delBean = null;
                    try{
                        // The loop keeps the last match. If nothing matches, delBean stays null
                        // and remove(null) leaves the list unchanged.
                        for (int i=0;i<mlist2.size();i++){
                            if (TextUtils.equals(mlist2.get(i).getMedicineId(),temp.getMedicineId())){
                                delBean =  mlist2.get(i);
                            }
                        }
                        mlist2.remove(delBean);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    mSelectAdapter.setDatas(mlist2);
                    allMedicAdapter.setDatas(mlist1);
                }
            }
        });
        mSelectAdapter.setOnItemClickListener(new MedicGridAdapter_m2.MedicItemClickListener() {
            @Override
            public void onItemDelClick(View view, int postion) {
                // Removing a chosen medicine clears the flag on the first catalogue row with the
                // same id, then drops the entry from the chosen list.
                ArrayList<MedicBean> mlist1=allMedicAdapter.getDatas();
                ArrayList<MedicBean> mlist=mSelectAdapter.getDatas();
                MedicBean temp=mSelectAdapter.getDatas().get(postion);

                for(int i=0;i<mlist1.size();i++){
                    if (TextUtils.equals(mlist1.get(i).getMedicineId(),temp.getMedicineId())){
                        mlist1.get(i).isSelected="0";
                        break;
                    }
                }
                allMedicAdapter.setDatas(mlist1);
                mlist.remove(temp);
                mSelectAdapter.setDatas(mlist);

            }

            @Override
            public void onItemSelectClick(View view, int postion) {

            }
        });

    }

    /**
     * Returns the largest entry and needs a non-empty array. For example, {4, 7, 5} gives 7; here
     * the catalogue layout has one span, so the array holds one value.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both category lists are fetched again on every resume. The fields stay null until the
        // first responses arrive.
        getMedicClassify("1");
        getMedicClassify("2");
    }


    @OnClick({R.id.btn_back, R.id.lin_title, R.id.btn_right, R.id.rel_western_medicine, R.id.rel_chinese_medicine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.lin_title:
                // Opens the search screen with chufang; the picked medicine comes back through
                // resultCallBack.
                Bundle bundle = new Bundle();
                bundle.putString("chufang", chufang);
                launchActivityForResult(MedicSearchActivity.class, SEARCH_REQUEST_CODE, resultCallBack, bundle);
                break;
            case R.id.btn_right:
                // Reuses the launching intent, so its original extras go back together with
                // "medic".
                Intent selectIntent = getIntent();
                selectIntent.putParcelableArrayListExtra("medic",  mSelectAdapter.getDatas());
                setResult(Activity.RESULT_OK, selectIntent);
                finish();
                break;
            case R.id.rel_western_medicine:
                // One popup instance serves both category buttons; after it is created, later taps
                // only swap its listener and data.
                if (pop1 == null) {
                    //新建实例
                    pop1 = new MedicClassifiicationPopWindow(this, new MedicClassifiicationPopWindow.DataCallBackListener() {
                        @Override
                        public void success(String name, String id) {
                            tvWesternMedicine.setTextColor(ContextCompat.getColor(MedicinalSelectActivity.this, R.color.theme_color));
                            tvChineseMedicine.setTextColor(ContextCompat.getColor(MedicinalSelectActivity.this, R.color.onet_color));
                            // A category pick restarts paging at page 1. The name "全部" switches to
                            // the formatCode query with this id; any other name queries by
                            // categoryIdThree.
                            pageNum = 1;
                            getAllMedicList(id,TextUtils.equals("全部",name)?true:false);
                        }
                    }, "2", CommonTool.getScreenHeight(this));
                } else {
                    pop1.setCallBackListener(new MedicClassifiicationPopWindow.DataCallBackListener() {
                        @Override
                        public void success(String name, String id) {
                            tvWesternMedicine.setTextColor(ContextCompat.getColor(MedicinalSelectActivity.this, R.color.theme_color));
                            tvChineseMedicine.setTextColor(ContextCompat.getColor(MedicinalSelectActivity.this, R.color.onet_color));
                            pageNum = 1;
                            getAllMedicList(id,TextUtils.equals("全部",name)?true:false);
                        }
                    });
                }
                // Refills the shared popup with the category list of type "2" before showing it.
                pop1.setData(WesternMedicineList, "2");
                pop1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        grayLayout.setVisibility(View.GONE);
                    }
                });
                // The gray overlay is shown while the popup is open; the dismiss listener hides it
                // again.
                pop1.showAsDropDown(view);
                grayLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.rel_chinese_medicine:
                if (pop1 == null) {
                    //新建实例
                    pop1 = new MedicClassifiicationPopWindow(this, new MedicClassifiicationPopWindow.DataCallBackListener() {
                        @Override
                        public void success(String name, String id) {
                            tvChineseMedicine.setTextColor(ContextCompat.getColor(MedicinalSelectActivity.this, R.color.theme_color));
                            tvWesternMedicine.setTextColor(ContextCompat.getColor(MedicinalSelectActivity.this, R.color.onet_color));
                            pageNum = 1;
                            getAllMedicList(id,TextUtils.equals("全部",name)?true:false);
                        }
                    }, "1", CommonTool.getScreenHeight(this));
                } else {
                    pop1.setCallBackListener(new MedicClassifiicationPopWindow.DataCallBackListener() {
                        @Override
                        public void success(String name, String id) {
                            tvChineseMedicine.setTextColor(ContextCompat.getColor(MedicinalSelectActivity.this, R.color.theme_color));
                            tvWesternMedicine.setTextColor(ContextCompat.getColor(MedicinalSelectActivity.this, R.color.onet_color));
                            pageNum = 1;
                            getAllMedicList(id,TextUtils.equals("全部",name)?true:false);
                        }
                    });
                }
                // Same flow as above, but with the list of type "1".
                pop1.setData(ChineseMedicineList, "1");
                pop1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        grayLayout.setVisibility(View.GONE);
                    }
                });

                pop1.showAsDropDown(view);
                grayLayout.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Shared by both category buttons and created on first use.
     */
    MedicClassifiicationPopWindow pop1;
    List<MedicClassifyBean> ChineseMedicineList;
    List<MedicClassifyBean> WesternMedicineList;

    /*
   *
   * 获取中西药的分类
   * */
    private void getMedicClassify(final String type) {
        // The type is appended to the URL. Type "1" fills ChineseMedicineList and any other type
        // fills WesternMedicineList. An empty response keeps the old list, and errors are only
        // logged.
        VolleyUtil.get1(UrlConfig.URL_GET_MEDICS_CLASSIFY + type, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.d("MedicClassify", url + "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (TextUtils.equals("1", type)) {
                        ChineseMedicineList = getGson().fromJson(response, new TypeToken<ArrayList<MedicClassifyBean>>() {
                        }.getType());
                    } else {
                        WesternMedicineList = getGson().fromJson(response, new TypeToken<ArrayList<MedicClassifyBean>>() {
                        }.getType());
                    }
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.d("MedicClassify", url + "onErrorResponse: ");
            }
        });
    }

    /********************
     *获取所有的药品列表
     ********************/
    private void getAllMedicList(String id,boolean isclassical) {

        // Stored first so that the scroll listener can ask for later pages with the same filter.
        parentId = id;
        isClassical = isclassical;
        ApiParams paramsmd = new ApiParams();
        // The query is chosen in this order: isclassical sends id as formatCode; otherwise a
        // non-empty id sends categoryIdThree; otherwise rows are sorted by "times" for this
        // doctor. For example, ("2", true) sends formatCode=2.
        if(isclassical){
            paramsmd.with("formatCode",id);
        }else if(!TextUtils.isEmpty(id)){
            paramsmd.with("categoryIdThree",id);
        }else{
            paramsmd.with("sort","times");
            paramsmd.with("doctorId",docinfo.data.doctorId);
        }

        paramsmd.with("hospitalId", docinfo.data.hospitalId);
        paramsmd.with("pageNo", pageNum);
        // Must match the 20 used in the scroll listener's page test.
        paramsmd.with("pageSize", 20);
        paramsmd.with("token", getToken());
        if ("200".equals(chufang)) {
            paramsmd.with("newHospitalRecipeUse", "true");
        }
        VolleyUtil.get(VolleyUtil.buildGetUrl(UrlConfig.URL_DOC_GET_ALL_MEDICS, paramsmd), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.d("chen", "onResponse: " + url);
                // A response that arrives after the screen has started finishing is ignored.
                if (!isFinishing() && !TextUtils.isEmpty(response)) {
                    MedicaTempResponse MedicaTemp = getGson().fromJson(response, MedicaTempResponse.class);
                    if (MedicaTemp != null && MedicaTemp.data != null) {
                        totalsNum = MedicaTemp.totals;
                        // Rows in the new page that are already chosen are flagged "1". The inner
                        // loop stops at the first match for each chosen medicine.
                        if(mSelectAdapter.getDatas().size()>0){//已选择列表中有药品时，新加载的对应药品置为选中状态
                            for(MedicBean select : mSelectAdapter.getDatas()){
                                for(int j=0;j<MedicaTemp.data.size();j++){
                                    if(TextUtils.equals(select.getMedicineId(),MedicaTemp.data.get(j).getMedicineId())){
                                        MedicaTemp.data.get(j).isSelected = "1";
                                        break;
                                    }

                                }
                            }
                        }
                        // Page 1 replaces the catalogue, which covers the first load and category
                        // changes; later pages are appended.
                        if (pageNum == 1)
                            allMedicAdapter.setDatas((ArrayList<MedicBean>) MedicaTemp.data);
                        else
                            allMedicAdapter.addAllData((ArrayList<MedicBean>) MedicaTemp.data);
                    }
                }
            }

            // Failed requests leave the catalogue as it is.
            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }
    /********************
     *加载默认的药品列表
     ********************/
    private void LoadMoreMedics() {
        // The first load uses the formatCode query with id "2".
        getAllMedicList("2", true);
    }
}
