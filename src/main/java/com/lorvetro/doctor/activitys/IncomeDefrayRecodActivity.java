/*
 * Shows income and payment records for one month on two swipeable pages, with a drop-down list of
 * the current month and the five before it. initWeight builds the month list and both fragments,
 * then loads the current month. Picking a month, or a fragment's refresh callback, calls
 * getIncomInfobyTime again with selectTime. Each response is split by the sign of doctorPartMoney
 * into an income list for InComeF and a payment list for DefrayF. The page index ties the tabs
 * together: page 0 is income with tvTitleRecev, and page 1 is payments with tvTitleTake.
 */
package com.lorvetro.doctor.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.BaseFragmentPagerAdapter;
import com.lorvetro.doctor.adapter.MyOrderMonthAdapter;
import com.lorvetro.doctor.bean.ChooseMonthBean;
import com.lorvetro.doctor.bean.IncomeRecodeBean;
import com.lorvetro.doctor.fragments.DefrayFragment;
import com.lorvetro.doctor.fragments.InComeFragment;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.DateFormatUtil;
import com.lorvetro.doctor.utils.TimeFormatUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.expend.ExpandableLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class IncomeDefrayRecodActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_title_recev)
    TextView tvTitleRecev;
    @BindView(R.id.tv_title_take)
    TextView tvTitleTake;
    @BindView(R.id.recode_pager)
    ViewPager recodePager;
    List<Fragment> fragments = new ArrayList<>();
    //构建基类PagerAdapter
    private BaseFragmentPagerAdapter mAdapter;
    /**
     * Created in initWeight and kept so each response can push its list straight to the right
     * page; the request callbacks read both, so initWeight must run before any request.
     */
    private InComeFragment InComeF;
    private DefrayFragment DefrayF;

    @BindView(R.id.expandableLayout)
    ExpandableLinearLayout expandableLayout;
    @BindView(R.id.data_ChooseMonthTv)
    TextView dataChooseMonthTv;
    @BindView(R.id.myDataListMonthLv)
    ListView myDataListMonthLv;
    private MyOrderMonthAdapter monthAdapter;
    private List<ChooseMonthBean> monthDates = new ArrayList<>();
    /**
     * Sent as the month parameter of every request. It starts as the current month in yyyy-MM form
     * and is replaced on each month pick.
     */
    private String selectTime = TimeFormatUtil.getTodayTime("yyyy-MM");

    @Override
    public int getLayoutId() {
        return R.layout.activity_recev_pop_recod;
    }

    @Override
    public void initWeight() {
        dataChooseMonthTv.setText(TimeFormatUtil.getTodayTime("yyyy年MM月"));
        // Six entries, with i from 0 to 5: the current month first, then each earlier month, so
        // list position i means i months back. onItemClick uses the same offset.
        for (int i = 0; i <= 5; i++) {
            String date = DateFormatUtil.currentAddOrSub(System.currentTimeMillis(), "yyyy年MM月", 0, -i, 0);
            ChooseMonthBean chooseMonthBean = new ChooseMonthBean(date);
            // substring(5) drops the four year digits and the 年 character, keeping only the month
            // part for the row label.
            chooseMonthBean.month = date.substring(5);
            monthDates.add(chooseMonthBean);
        }
        monthAdapter = new MyOrderMonthAdapter(this, monthDates);
        myDataListMonthLv.setAdapter(monthAdapter);
        fragments = new ArrayList<>();
        DefrayF = new DefrayFragment();
        InComeF = new InComeFragment();
        // Both fragments get the same callback, so a refresh from either page reloads both lists
        // for the selected month.
        DefrayF.SetCallBackRefreshLinsener(refreshCallBack);
        InComeF.SetCallBackRefreshLinsener(refreshCallBack);
        // The add order sets the page indices: income is page 0 and payments are page 1, matching
        // onPageSelected and the title clicks.
        fragments.add(InComeF);
        fragments.add(DefrayF);
        mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        recodePager.setAdapter(mAdapter);
        recodePager.addOnPageChangeListener(this);
        recodePager.setCurrentItem(0);
        // Loads data straight away for the current month, since selectTime starts at today's
        // month.
        getIncomInfobyTime();
    }

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     */
    @Override
    public void onPageSelected(int position) {
        // Page 0 highlights the income title, and any other position highlights the payment title.
        // Color 0 makes the unselected title's background fully transparent.
        if (position == 0) {
            tvTitleRecev.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
            tvTitleTake.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvTitleRecev.setBackgroundResource(R.drawable.custom_bg5);
            tvTitleTake.setBackgroundColor(0);
        } else {
            tvTitleTake.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
            tvTitleRecev.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvTitleTake.setBackgroundResource(R.drawable.custom_bg5);
            tvTitleRecev.setBackgroundColor(0);
        }
    }

    /**
     * Called when the scroll state changes. Useful for discovering when the user
     * begins dragging, when the pager is automatically settling to the current page,
     * or when it is fully stopped/idle.
     *
     * @param state The new scroll state.
     * @see android.support.v4.view.ViewPager#SCROLL_STATE_IDLE
     * @see android.support.v4.view.ViewPager#SCROLL_STATE_DRAGGING
     * @see android.support.v4.view.ViewPager#SCROLL_STATE_SETTLING
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * Reused across responses: both lists are cleared and refilled on each parsed reply, then
     * handed to the fragments.
     */
    private List<IncomeRecodeBean.recodeListData> incomeData = new ArrayList<>();
    private List<IncomeRecodeBean.recodeListData> defrayData = new ArrayList<>();

    /**
     * 支出、收入记录
     */
    public void getIncomInfobyTime() {
        ApiParams params = new ApiParams();
        // Without a token no request is sent; the login screen opens instead and both pages keep
        // whatever they had.
        if (Utils.getToken() != null) {
            params.with("token", Utils.getToken());
            params.with("month", selectTime);

            VolleyUtil.get1ForParams(UrlConfig.URL_INCOME_RECODE, params, false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String body) {
                    if (body != null) {
                        IncomeRecodeBean mIncomeRecodeBean = getGson().fromJson(body, IncomeRecodeBean.class);
                        if (mIncomeRecodeBean != null && mIncomeRecodeBean.list != null) {
                            // Clearing first keeps records from a previously loaded month from
                            // mixing into the new one.
                            incomeData.clear();
                            defrayData.clear();
                            for (IncomeRecodeBean.recodeListData data : mIncomeRecodeBean.list) {
                                try {
                                    // Zero or positive amounts count as income and negative
                                    // amounts as payments. For example, "12.5" goes to income and
                                    // "-3" to payments. An empty amount is dropped. "NaN" is
                                    // dropped because both tests are false. An unparseable string
                                    // is also dropped, after its NumberFormatException is printed.
                                    if (!TextUtils.isEmpty(data.getDoctorPartMoney())) {
                                        if (Float.parseFloat(data.getDoctorPartMoney()) >= 0) {
                                            incomeData.add(data);
                                            continue;
                                        }
                                    }

                                    if (!TextUtils.isEmpty(data.getDoctorPartMoney())) {
                                        if (Float.parseFloat(data.getDoctorPartMoney()) < 0) {
                                            defrayData.add(data);
                                            continue;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            DefrayF.SetData(defrayData);
                            InComeF.SetData(incomeData);
                        } else {
                            // A reply without a list, a null body or a failed request all give
                            // both pages new empty lists, so neither is left holding the last
                            // result.
                            DefrayF.SetData(new ArrayList<IncomeRecodeBean.recodeListData>());
                            InComeF.SetData(new ArrayList<IncomeRecodeBean.recodeListData>());
                        }
                    } else {
                        DefrayF.SetData(new ArrayList<IncomeRecodeBean.recodeListData>());
                        InComeF.SetData(new ArrayList<IncomeRecodeBean.recodeListData>());
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    DefrayF.SetData(new ArrayList<IncomeRecodeBean.recodeListData>());
                    InComeF.SetData(new ArrayList<IncomeRecodeBean.recodeListData>());
                }
            });
        } else
            launchActivity(LoginActivity.class);
    }

    @OnItemClick(R.id.myDataListMonthLv)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position gives the month offset, the same one initWeight used to label that row, so
        // the shown label and the requested month agree.
        if (monthDates.size() > 0) {
            dataChooseMonthTv.setText(monthDates.get(position).date);
            expandableLayout.toggle(false);
            //根据position获取月份
            selectTime = DateFormatUtil.currentAddOrSub(System.currentTimeMillis(), "yyyy-MM", 0, -position, 0);
            getIncomInfobyTime();
        }
    }


    @OnClick({R.id.btn_back, R.id.mydataListMonthLlay, R.id.tv_title_recev, R.id.tv_title_take})
    public void onClick(View view) {
        switch (view.getId()) {
            // Title clicks only change the page; the page listener then restyles the titles.
            case R.id.btn_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_title_recev:
                recodePager.setCurrentItem(0);
                break;
            case R.id.tv_title_take:
                recodePager.setCurrentItem(1);
                break;
            case R.id.mydataListMonthLlay:
                expandableLayout.toggle();
                break;
        }
    }

    /**
     * Fragments call this to reload. It refetches the month held in selectTime, which is not
     * necessarily the current month.
     */
    private refreshParentCallback refreshCallBack = new refreshParentCallback() {
        @Override
        public void RefreshCallBack() {
            getIncomInfobyTime();
        }
    };


    /**
     * Implemented by refreshCallBack and handed to each fragment through
     * SetCallBackRefreshLinsener.
     */
    public interface refreshParentCallback {
        void RefreshCallBack();
    }

}
