/*
 * Lets the user move checks from a paged grid of all checks into a grid of chosen ones, then
 * returns the chosen list to the caller under "checks". The chosen grid starts from the "select"
 * list in the launching intent. The full grid loads fifty items per page, is filtered through
 * category tabs built from a category tree fetched in onResume, and grows when scrolled to its
 * end. Chosen entries are matched by examineId and mirrored in each full-grid item's isSelected
 * flag ("1" or "0"), which the click handlers, the search result and each page load keep in step.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lorvetro.doctor.adapter.CheckGridAdapter;
import com.lorvetro.doctor.bean.ChecklistBean;
import com.lorvetro.doctor.bean.ChecklistResaultBean;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.bean.ExamineCategorybean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.CommonTool;
import com.lorvetro.doctor.utils.SystemConfig;
import com.lorvetro.doctor.widget.ActivityResultCallBack;
import com.lorvetro.doctor.widget.dialog.CheckClassifiicationPopWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述： 添加检查的选择页面
 */
public class CheckSelectActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.check_family_lin)
    LinearLayout checkFamilyLin;
    @BindView(R.id.check_all_recyclerview)
    RecyclerView checkAllRecyclerview;
    @BindView(R.id.tv_prescription_check_mould)
    TextView tvPrescriptionCheckMould;
    @BindView(R.id.check_selected_recyclerview)
    RecyclerView checkSelectedRecyclerview;
    @BindView(R.id.rel_check_modle)
    RelativeLayout relCheckModle;
    @BindView(R.id.gray_layout)
    View grayLayout;
    /**
     * Full grid of loadable checks; each page load replaces or extends it, and its items carry the
     * isSelected flag.
     */
    private CheckGridAdapter allCheckAdapter;
    private CheckGridAdapter mSelectAdapter;//已选的
    /**
     * Doctor profile read from local config; its doctorId and hospitalId go into list queries, and
     * a null value closes the screen.
     */
    private DoctorDetailsInfoBean docinfo;
    private ArrayList<ChecklistBean> selectlist;//传递过来的显示框中的
    /**
     * Page last requested; picking a category resets it to 1 so the response replaces the grid
     * instead of appending to it.
     */
    private int pageNum = 1;//可无限加载部分开始页数
    /**
     * Taken from each response; starting at 1 means scrolling requests no further page until a
     * response reports more pages.
     */
    private int totalPageNum = 1;
    /**
     * Stays null until the category request succeeds, so onResume keeps retrying it on each
     * resume.
     */
    private List<ExamineCategorybean> mClassifyList;//所有的分类数据
    /**
     * true sends the filter id as formatCode; false sends it as medicineCategoryId or, when the id
     * is empty, asks for the doctor's default list.
     */
    private boolean isClassical = false;//查询是按照处方类型还是科室分类
    /**
     * Categories whose parentId is "0"; each tab view's tag is its index in this list.
     */
    private List<ExamineCategorybean> Flevel = new ArrayList<>();//第一级
    /**
     * Filter of the latest request, reused by the scroll listener so later pages stay within the
     * same category.
     */
    private String classifyId="";//筛选检查用的科室id
    /**
     * Created on the first tab click and reused for every tab after that.
     */
    CheckClassifiicationPopWindow pop1;
    private LayoutInflater mInflater;

    @Override
    public int getLayoutId() {
        return R.layout.activity_checks_select;
    }


    @Override
    public void initWeight() {

        docinfo = SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);
        mInflater = LayoutInflater.from(this);
        // Checks already chosen by the caller; a missing extra becomes an empty list so the chosen
        // grid can still be built.
        selectlist = getIntent().getParcelableArrayListExtra("select");

        if(selectlist==null){
            selectlist = new ArrayList<>();
        }


        // Must follow the line above, because the chosen grid's adapter is built from selectlist.
        initRecyclerViews(); //设置两个Adapter的滚动item点击事件

        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent selectIntent = getIntent();
                // Puts the chosen list back into the launching intent itself, so any extras that
                // intent carried are returned as well.
                selectIntent.putParcelableArrayListExtra("checks", mSelectAdapter.getDatas());
                setResult(RESULT_OK, selectIntent);
                finish();

            }
        });

        if(docinfo==null){
            showToastSHORT("获取个人信息失败，请重新登录");
            finish();
        }


        // Default load with an empty id and false: when a doctorId exists it asks for that
        // doctor's checks sorted by "times", and its response may chain a load of the first
        // top-level category.
        LoadMoreCheckslist("", false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mClassifyList == null) {
            getCheckClassify();
        }
    }

    //初始化两个recyclerview
    private void initRecyclerViews() {
        checkAllRecyclerview.setHasFixedSize(true);
        checkSelectedRecyclerview.setHasFixedSize(true);
        // Both grids use three vertical staggered columns; the scroll listener sizes its position
        // array from this span count.
        checkAllRecyclerview.setLayoutManager(new StaggeredGridLayoutManager
                (3, StaggeredGridLayoutManager.VERTICAL));
        checkSelectedRecyclerview.setLayoutManager(
                new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        mSelectAdapter = new CheckGridAdapter(this, selectlist, true);
        checkSelectedRecyclerview.setAdapter(mSelectAdapter);
        allCheckAdapter = new CheckGridAdapter(this, new ArrayList<ChecklistBean>(), false);
        checkAllRecyclerview.setAdapter(allCheckAdapter);
        checkAllRecyclerview.setItemAnimator(new DefaultItemAnimator());
        checkSelectedRecyclerview.setItemAnimator(new DefaultItemAnimator());

        //点击所有adapter的view
        allCheckAdapter.setOnItemClickListener(new CheckGridAdapter.MedicItemClickListener() {
            //            选择按钮状态，添加到显示框里 ，并更改当前list是否设置为选中
            @Override
            public void onItemSelectClick(View view, int postion) {
                // Any flag other than "0", null included, counts as selected and takes the
                // unselect branch.
                if (TextUtils.equals("0", allCheckAdapter.getDatas().get(postion).isSelected)) {

                    ArrayList<ChecklistBean> mlist1 = allCheckAdapter.getDatas();
                    mlist1.get(postion).isSelected = "1";
                    ChecklistBean temp = mlist1.get(postion);

                    ArrayList<ChecklistBean> mlist2 = mSelectAdapter.getDatas();
                    mlist2.add(temp);

                    mSelectAdapter.setDatas(mlist2);
                    allCheckAdapter.setDatas(mlist1);

                } else {
                    ArrayList<ChecklistBean> mlist1 = allCheckAdapter.getDatas();
                    mlist1.get(postion).isSelected = "0";
                    ChecklistBean temp = mlist1.get(postion);

                    ArrayList<ChecklistBean> mlist2 = mSelectAdapter.getDatas();
                    ChecklistBean delBean=null;
                    try {
                        // Keeps the last chosen entry with the same examineId; if none matches,
                        // delBean stays null and remove(null) leaves the list as it was.
                        for (int i = 0; i < mlist2.size(); i++) {
                            if (TextUtils.equals(mlist2.get(i).getExamineId(), temp.getExamineId())) {
                                 delBean=mlist2.get(i);
                            }
                        }
                        mlist2.remove(delBean);
                    } catch (Exception e) {

                    }

                    mSelectAdapter.setDatas(mlist2);
                    allCheckAdapter.setDatas(mlist1);
                }
            }

            @Override
            public void onItemDelClick(View view, int postion) {

            }
        });
        //点击已选择的Item的view
        mSelectAdapter.setOnItemClickListener(new CheckGridAdapter.MedicItemClickListener() {
            @Override
            public void onItemSelectClick(View view, int postion) {

            }

            @Override
            public void onItemDelClick(View view, int postion) {
                // Clears the flag only on the first full-grid item with the same examineId; if
                // that item is not on a loaded page, only the chosen entry is removed.
                ArrayList<ChecklistBean> mlist1 = allCheckAdapter.getDatas();
                ArrayList<ChecklistBean> mlist = mSelectAdapter.getDatas();
                ChecklistBean temp = mSelectAdapter.getDatas().get(postion);//需要要返到allcheck列表中的

                for (int i = 0; i < mlist1.size(); i++) {
                    if (TextUtils.equals(mlist1.get(i).getExamineId(), temp.getExamineId())) {
                        mlist1.get(i).isSelected = "0";
                        break;
                    }
                }
                allCheckAdapter.setDatas(mlist1);

                mlist.remove(temp);
                mSelectAdapter.setDatas(mlist);

            }
        });

        //checkAllRecyclerview控件的滚动监听
        checkAllRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // Checks only once a scroll settles, and only while the server has reported more
                // pages than loaded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && totalPageNum > pageNum) {
                    int lastVisibleItem;
                    //因为StaggeredGridLayoutManager的特殊性可能导致最后显示的item存在多个，所以这里取到的是一个数组
                    //得到这个数组后再取到数组中position值最大的那个就是最后显示的position值了
                    int[] lastPositions = new int[manager.getSpanCount()];
                    // Fills one last-visible position per column; the largest of them is the
                    // lowest item shown.
                    manager.findLastVisibleItemPositions(lastPositions);
                    lastVisibleItem = findMax(lastPositions);
                    //时判断界面显示的最后item的position是否等于itemCount总数-1也就是最后一个item的position
                    //如果相等则说明已经滑动到最后了

                    int totalItemCount = manager.getItemCount();
                    // Example: column positions {47, 49, 48} with 50 items give 49 == 50 - 1, so
                    // page 2 is requested.
                    if (lastVisibleItem == (totalItemCount - 1) && totalPageNum > pageNum) {
                        pageNum++;
                        // Reuses the stored filter, so the appended page belongs to the category
                        // already shown.
                        LoadMoreCheckslist(classifyId,isClassical);
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    //找到数组中的最大值
    private int findMax(int[] lastPositions) {
        // Expects a non-empty array, which a span count of three guarantees here.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }


    /**
     * Back closes the screen without setting a result; tapping the title opens the search screen,
     * whose pick arrives in resultCallBack.
     */
    @OnClick({R.id.btn_back,R.id.lin_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.lin_title:
                launchActivityForResult(CheckSearchActivity.class, SEARCH_REQUEST_CODE, resultCallBack);
                break;
            default:
                break;
        }
    }


    //获取检查分类
    private void getCheckClassify() {
        VolleyUtil.get1(UrlConfig.URL_GET_CHECKS_CLASSIFY, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // An empty or failed response leaves mClassifyList null, so the next onResume
                // requests it again.
                if (!TextUtils.isEmpty(response)) {
                    mClassifyList = getGson().fromJson(response,
                            new TypeToken<ArrayList<ExamineCategorybean>>() {
                            }.getType());
                    initFirstClassify(mClassifyList);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    //展示 科室筛选 一级View
    private void initFirstClassify(List<ExamineCategorybean> ClassifyList) {
        checkFamilyLin.removeAllViews();
        for (ExamineCategorybean bean : ClassifyList) {
            // Only top-level entries (parentId "0") become tabs; the popup receives the whole
            // tree.
            if (TextUtils.equals(bean.getParentId(), "0")) {
                Flevel.add(bean);
            }
        }

        if (Flevel.size() == 0) {
            return;
        }

        for (int i = 0; i < Flevel.size(); i++) {
            View live1view = mInflater.inflate(R.layout.layout_check_item, null);
            // The index lets the click handler find this tab's category in Flevel.
            live1view.setTag(i);
            TextView tvcheck = (TextView) live1view.findViewById(R.id.tv_check1);
            tvcheck.setText(Flevel.get(i).getName());

            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            1.0f);
            live1view.setLayoutParams(lp);

            live1view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == pop1) {
                        pop1 = new CheckClassifiicationPopWindow(CheckSelectActivity.this,
                                new CheckClassifiicationPopWindow.DataCallBackListener() {
                                    @Override
                                    public void success(String name, String id) {
                                        // Resetting pageNum makes the response replace the grid; a
                                        // name equal to "全部" sends the id as formatCode, any other
                                        // name as medicineCategoryId.
                                        pageNum = 1;
                                        LoadMoreCheckslist(id,("全部").equals(name));//加载更多检查项
                                    }
                                }, CommonTool.getScreenHeight(CheckSelectActivity.this)   //尝试获取屏幕高度
                                , mClassifyList);
                    }

                    // Points the shared popup at the clicked tab's top-level category before
                    // showing it.
                    pop1.setData(Flevel.get((Integer) v.getTag()).getId());
                    pop1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            grayLayout.setVisibility(View.GONE);
                        }
                    });
                    // The gray overlay appears with the popup, and the dismiss listener hides it
                    // again.
                    pop1.showAsDropDown(v);
                    grayLayout.setVisibility(View.VISIBLE);

                }
            });
            checkFamilyLin.addView(live1view);
        }
    }

    //加载更多检查项目
    private void LoadMoreCheckslist(String id,boolean isclassical) {

        ApiParams params = new ApiParams();
        // Saved for the scroll listener, which calls back in with the same filter for later pages.
        classifyId=id;
        isClassical=isclassical;

        if(isclassical==false){

            // An empty id without a doctorId falls through to the else branch and sends an empty
            // medicineCategoryId.
            if (TextUtils.isEmpty(id) && docinfo != null && docinfo.data != null && docinfo.data.doctorId != null) {
                params.with("sort", "times");
                params.with("doctorId", docinfo.data.doctorId);
            }else{
                params.with("medicineCategoryId", id);//药品分类Id
            }

        }else {
            params.with("formatCode", id);
        }

        // hospitalId is added only when doctorId is non-null, whatever hospitalId itself holds.
        if (null != docinfo && null != docinfo.data && docinfo.data.doctorId != null) {
            params.with("hospitalId", docinfo.data.hospitalId);
        }
        // Fifty items per page; totalPageNum from the response decides whether scrolling asks for
        // more.
        params.with("pageNo", pageNum);
        params.with("pageSize", 50);
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.URL_GET_CHECK_LIST, params), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // Drops responses that arrive while the screen is closing.
                if (isFinishing()) {
                    return;
                }
                if (!TextUtils.isEmpty(response)) {
                    ChecklistResaultBean ResaultBean = getGson().fromJson(response, ChecklistResaultBean.class);
                    if (ResaultBean != null) {
                        totalPageNum = ResaultBean.getTotalPages();


                        // Marks loaded items that are already in the chosen grid, so their flags
                        // hold across reloads and category switches.
                        if (mSelectAdapter.getDatas().size() > 0) {
                            for (ChecklistBean select : mSelectAdapter.getDatas()) {
                                for (int i = 0; i < ResaultBean.list.size(); i++) {
                                    if (TextUtils.equals(select.getExamineId(), ResaultBean.list.get(i).getExamineId())) {
                                        ResaultBean.list.get(i).isSelected = "1";
                                        break;
                                    }
                                }
                            }
                        }else{
                            // With nothing chosen, a default load (empty id, false) whose
                            // categories are ready chains a load of the first top-level category
                            // as formatCode; since pageNum is still 1, that response replaces the
                            // grid when it arrives.
                            if(isclassical==false&&TextUtils.isEmpty(id)&&mClassifyList!=null){//第一次进入，默认第一个分类
                                for(ExamineCategorybean ebean:mClassifyList){
                                    if(TextUtils.equals(ebean.getParentId(),"0")){
                                        LoadMoreCheckslist(ebean.getId(),true);
                                        break;
                                    }
                                }
                            }

                        }


                        // Page 1 replaces the grid's contents; later pages are appended.
                        if (pageNum == 1) {
                            allCheckAdapter.setDatas(ResaultBean.list);
                        } else {
                            allCheckAdapter.addAllData(ResaultBean.list);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }





    /**
     * Links the search launch in onClick to the check in resultCallBack.
     */
    private final int SEARCH_REQUEST_CODE=130;
    private ActivityResultCallBack resultCallBack = new ActivityResultCallBack() {
        @Override
        public void onSuccess(Integer requestCode, Integer resultCode, Intent data) {
            // Cancelled searches and other request codes are ignored.
            if (requestCode == SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
                ChecklistBean bean = data.getParcelableExtra("search");

                ArrayList<ChecklistBean> selectedList=mSelectAdapter.getDatas();
                // A check already in the chosen grid only raises a toast and is not added twice.
                for(ChecklistBean sebean:selectedList){
                    if(TextUtils.equals(bean.getExamineId(),sebean.getExamineId())){
                        showToastSHORT("已开具："+bean.getExamineName());
                        return;
                    }
                }

                // The selected list gets the item; a matching entry in the full grid is flagged
                // as selected.
                ArrayList<ChecklistBean> allList = allCheckAdapter.getDatas();
                for (int i = 0; i < allList.size(); i++) {
                    if (TextUtils.equals(allList.get(i).getExamineId(), bean.getExamineId())) {
                        allList.get(i).isSelected = "1";
                        break;
                    }
                }
                allCheckAdapter.setDatas(allList);
                mSelectAdapter.addData(bean);
            }
        }
    };


}
