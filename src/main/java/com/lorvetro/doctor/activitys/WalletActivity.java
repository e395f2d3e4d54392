/*
 * Shows a wallet screen with the account balance, one month's income and order totals, and that
 * month's records in a recycler list, plus a picker over the last six months. initWeight sets up
 * the list and picker. Every onResume, pull-to-refresh or load-more schedules GetData one second
 * later. GetData requests the balance and the income data for SelectTime, which defaults to the
 * current month. Picking a month requests that month's income immediately. Responses are parsed
 * with Gson and written to the text views only while the activity is not finishing, and both
 * requests open LoginActivity instead when no token is available.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.DoctorTopMonthAdapter;
import com.lorvetro.doctor.adapter.WalletAdapter;
import com.lorvetro.doctor.bean.ChooseMonthBean;
import com.lorvetro.doctor.bean.IncomeRecodeBean;
import com.lorvetro.doctor.bean.MyWalletBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.UrlConfig;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.DateFormatUtil;
import com.lorvetro.doctor.utils.TimeFormatUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.utils.VerifyUtil;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;
import com.lorvetro.doctor.widget.view.expend.ExpandableLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * document: 我的钱包
 */

public class WalletActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnItemClickListener {

    //分页页码
    private int pagenum = 0;
    //当前月份
    private int Index2 = 1;
    /**
     * Holds the record rows shown in the recycler; each income response clears and refills it.
     */
    private WalletAdapter mAdapter;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.expandableLayout)
    ExpandableLinearLayout expandableLayout;
    /**
     * Color of the half-dp dividers drawn between list rows.
     */
    @BindColor(R.color.commonLineColor)
    int commonLineColor;
    @BindView(R.id.titleMonthChooseLlay)
    LinearLayout TitleMonthChooseLlay;
    @BindView(R.id.MonthChooseTv)
    TextView MonthChooseTv;
    @BindView(R.id.MonthChooseIv)
    ImageView MonthChooseIv;
    @BindView(R.id.MonthChooseLv)
    ListView MonthChooseLv;
    /**
     * Starts empty and is only used to seed the adapter in initWeight.
     */
    private List<IncomeRecodeBean.recodeListData> data;
    /**
     * Created when the activity is constructed, so the delayed GetData runnables run on that same
     * thread, where touching views is allowed.
     */
    private Handler handler = new Handler();
    private DoctorTopMonthAdapter monthAdapter;
    /**
     * Filled once in initWeight in order, so picker position i is the month i months before now;
     * onItemClick relies on this to compute the requested month.
     */
    private List<ChooseMonthBean> monthDates = new ArrayList<>();
    @BindView(R.id.balance_money)
    TextView balanceMoney;
    @BindView(R.id.lin_total_balance)
    LinearLayout linTotalBalance;
    @BindView(R.id.income_num)
    TextView incomeNum;
    @BindView(R.id.lin_total_money)
    LinearLayout linTotalMoney;
    @BindView(R.id.rel_income)
    RelativeLayout relIncome;
    @BindView(R.id.older_num)
    TextView olderNum;
    @BindView(R.id.lin_total_order)
    LinearLayout linTotalOrder;
    @BindView(R.id.rel_order)
    RelativeLayout relOrder;
    @BindView(R.id.count_money)
    TextView countMoney;
    @BindView(R.id.count_order)
    TextView countOrder;
    @BindView(R.id.lin_record)
    LinearLayout linRecord;
    private View HeaderView;
    @BindView(R.id.btn_back)
    ImageButton btnBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initWeight() {
        // Builds the list and the month picker; the bound views must already be available when
        // this runs.
        data = new ArrayList<>();
        mAdapter = new WalletAdapter(this);
        // Divider uses commonLineColor and is 0.5 dp converted to pixels, with no insets.
        DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(this, 0.5f), 0, 0);
        // No divider is drawn under the last row.
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);
        Utils.commonSetEasyRecyclerViewInfo(recyclerView, mAdapter, this, this);
        mAdapter.addAll(data);
        mAdapter.setOnItemClickListener(this);
        // Today's two-digit month is parsed to an int, for example "03" gives 3, so getMonth
        // receives a value from 1 to 12.
        Index2 = Integer.parseInt(TimeFormatUtil.getTodayTime("MM"));//获取当前月份数字
        MonthChooseTv.setText(getMonth(Index2));
        //最近六个月
        for (int i = 0; i <= 5; i++) {
            //本地时间
            String date = DateFormatUtil.currentAddOrSub(System.currentTimeMillis(), "yyyy年MM月", 0, -i, 0);
            // Each date has the form "yyyy年MM月"; substring(5) drops the four-digit year and the 年
            // character, leaving text such as "03月" for display.
            ChooseMonthBean chooseMonthBean = new ChooseMonthBean(date);
            chooseMonthBean.month = date.substring(5);//显示内容
            monthDates.add(chooseMonthBean);
        }
        monthAdapter = new DoctorTopMonthAdapter(this, monthDates);
        MonthChooseLv.setAdapter(monthAdapter);
    }

    /**
     * Every return to this screen, for example from IncomeDefrayRecodActivity, reloads the balance
     * and the selected month after a one-second delay.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    //刷新钱包及收入数据
    private void GetData(boolean isRefresh) {
        // The balance request runs on every call; the income request follows and uses whichever
        // month is stored in SelectTime.
        getWalletInfo();
        //加载本月的数据
        if (TextUtils.isEmpty(SelectTime)) {
            // Falls back to the current month only when nothing is stored yet. After a month is
            // picked, a refresh keeps showing that month.
            SelectTime = TimeFormatUtil.getMonthTime();
        }
        getIncomInfobyTime(SelectTime);
    }

    /**
     * Month most recently requested; empty until GetData or a picker choice fills it.
     */
    private String SelectTime = "";

    private void getIncomInfobyTime(final String time) {
        ApiParams params = new ApiParams();
        if (Utils.getToken() != null) {
            params.with("token", Utils.getToken());
            params.with("month", time);
            // Stored before the request is sent, so a later refresh asks for this month even if
            // this response never arrives.
            SelectTime = time;
            VolleyUtil.get1ForParams(UrlConfig.URL_INCOME_RECODE, params, false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    // An empty body or the literal text "null" counts as no data: all four totals
                    // show "0" and the list is emptied.
                    if (TextUtils.isEmpty(response) || "null".equals(response)) {
                        // Only the text views are guarded by isFinishing; the adapter is still
                        // updated while finishing.
                        if (!isFinishing()) {
                            incomeNum.setText("0");
                            countMoney.setText("0");
                            olderNum.setText("0");
                            countOrder.setText("0");
                        }
                        mAdapter.clear();
                        List<IncomeRecodeBean.recodeListData> lists = new ArrayList<>();
                        mAdapter.addAll(lists);
                        mAdapter.stopMore();
                    } else {
                        // A non-empty body is parsed as IncomeRecodeBean and applied through
                        // reLoadviews; stopMore follows in both branches.
                        IncomeRecodeBean mIncomeRecodeBean = getGson().fromJson(response, IncomeRecodeBean.class);
                        if (!isFinishing()) {
                            reLoadviews(mIncomeRecodeBean);
                        }
                        mAdapter.stopMore();
                    }
                }


                @Override
                public void onErrorResponse(String url, VolleyError error) {

                }
            });
        } else {
            launchActivity(LoginActivity.class);
        }
    }

    /**
     * Maps the four string totals onto their text views and replaces the list rows; any total that
     * is empty or the text "null" shows as "0".
     */
    private void reLoadviews(IncomeRecodeBean mIncomeRecodeBean) {
        // this is never null inside an instance method, so this branch always runs.
        if (this != null) {
            if (mIncomeRecodeBean != null) {
                IncomeRecodeBean bean = VerifyUtil.notNullBean(mIncomeRecodeBean);
                // For example, an income sum of "null" displays "0", while "120.00" displays
                // unchanged; the same rule applies to the next three totals.
                if (TextUtils.isEmpty(bean.getIncomeSum()) || "null".equals(bean.getIncomeSum())) {
                    incomeNum.setText("0");
                } else {
                    incomeNum.setText(bean.getIncomeSum());
                }
                if (TextUtils.isEmpty(bean.getIncomeTotal()) || "null".equals(bean.getIncomeTotal())) {
                    countMoney.setText("0");
                } else {
                    countMoney.setText(bean.getIncomeTotal());
                }
                if (TextUtils.isEmpty(bean.getOrderCount()) || "null".equals(bean.getOrderCount())) {
                    olderNum.setText("0");
                } else {
                    olderNum.setText(bean.getOrderCount());
                }
                if (TextUtils.isEmpty(bean.getOrderTotal()) || "null".equals(bean.getOrderTotal())) {
                    countOrder.setText("0");
                } else {
                    countOrder.setText(bean.getOrderTotal());
                }
                // Clearing before addAll replaces the rows, so the list always shows exactly the
                // latest response and never accumulates pages.
                mAdapter.clear();
                // A missing list becomes an empty one, so the adapter ends up empty rather than
                // receiving null.
                mAdapter.addAll(bean.list == null ? new ArrayList<IncomeRecodeBean.recodeListData>() : bean.list);
            } else {
                incomeNum.setText("0");
                countMoney.setText("0");
                olderNum.setText("0");
                countOrder.setText("0");
            }

        }

    }


    /**
     * Recycler row clicks are registered in initWeight but have no effect.
     */
    @Override
    public void onItemClick(int position) {

    }

    /**
     * Converts a month number 1 to 12 into its Chinese month name; any other value returns an
     * empty string.
     */
    private String getMonth(int month) {
        String monthstr = "";
        switch (month) {
            case 1:
                monthstr = "一月";
                break;
            case 2:
                monthstr = "二月";
                break;
            case 3:
                monthstr = "三月";
                break;
            case 4:
                monthstr = "四月";
                break;
            case 5:
                monthstr = "五月";
                break;
            case 6:
                monthstr = "六月";
                break;
            case 7:
                monthstr = "七月";
                break;
            case 8:
                monthstr = "八月";
                break;
            case 9:
                monthstr = "九月";
                break;
            case 10:
                monthstr = "十月";
                break;
            case 11:
                monthstr = "十一月";
                break;
            case 12:
                monthstr = "十二月";
                break;
        }
        return monthstr;
    }

    @Override
    public void onRefresh() {
        // Resets the page counter, then waits 1000 ms before loading. Each call posts its own
        // runnable, so several quick triggers each run GetData.
        pagenum = 0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GetData(true);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Advances the page counter and, after the same one-second delay, runs the same two
        // requests as a refresh.
        pagenum++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GetData(false);
            }
        }, 1000);
    }

    /**
     * Of the bound ids, only back, the month title and the record row have cases; clicks on the
     * other ids fall through and do nothing.
     */
    @OnClick({R.id.btn_back, R.id.titleMonthChooseLlay, R.id.lin_total_order, R.id.lin_total_money, R.id.lin_total_balance, R.id.lin_record})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                AppManager.getAppManager().finishActivity(WalletActivity.class);
                break;
            case R.id.titleMonthChooseLlay:
                // Opens or closes the month picker and flips the arrow's selected state along with
                // it.
                expandableLayout.toggle();
                MonthChooseIv.setSelected(!MonthChooseIv.isSelected());
                break;
            case R.id.lin_record:
                startActivity(new Intent(this, IncomeDefrayRecodActivity.class));
                break;
        }
    }

    /**
     * Handles a tap on picker entry position, which is that many months back from now. For
     * example, position 2 shows that month's name and requests the month two months before the
     * current one as "yyyy-MM".
     */
    @OnItemClick(R.id.MonthChooseLv)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击月份筛选
        //用来刷新head的数据
        if (monthDates.size() > 0) {
            String mouthStr = monthDates.get(position).month;
            try {
                // "03月" becomes "03", then 3, then "三月". If parsing fails, the raw entry text such
                // as "03月" is shown instead.
                mouthStr = getMonth(Integer.parseInt(monthDates.get(position).month.replace("月", "")));
            } catch (Exception e) {

            }
            MonthChooseTv.setText(mouthStr);
            // Collapses the picker; the arrow's selected state is not changed here.
            expandableLayout.toggle(false);
            //上服务端去请求
            getIncomInfobyTime(DateFormatUtil.currentAddOrSub(System.currentTimeMillis(), "yyyy-MM", 0, -position, 0));
        }
    }


    /**
     * Last parsed balance response; null until the first reply arrives.
     */
    MyWalletBean walletBean = null;

    /**
     * Requests the balance for the current token and shows it in balanceMoney.
     */
    private void getWalletInfo() {
        ApiParams params = new ApiParams();
        if (Utils.getToken() != null) {
            params.with("token", Utils.getToken());
            VolleyUtil.get1ForParams(UrlConfig.URL_WALEET_INFO, params, true, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    Log.d("TakeCashActivity", "onResponse: " + response);
                    // A null body or the literal text "null" only shows a toast; the balance text
                    // keeps its previous value.
                    if (response == null || "null".equals(response)) {
                        showToastSHORT("获取钱包信息失败");
                    } else {
                        walletBean = getGson().fromJson(response, MyWalletBean.class);
                        if (!isFinishing()) {
                            // The balance is shown only when it is present and not the text
                            // "null"; otherwise "0" is displayed.
                            if (walletBean != null && !TextUtils.isEmpty(walletBean.getBalance()) && !"null".equals(walletBean.getBalance())) {
                                balanceMoney.setText(walletBean.getBalance());
                            } else {
                                balanceMoney.setText("0");
                            }

                        }
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    // Shows the error's own message when it has one, otherwise the generic failure
                    // text.
                    showToastSHORT(TextUtils.isEmpty(error.getMessage()) ? "获取钱包信息失败" : error.getMessage());
                }
            });
        } else {
            // Without a token no request is sent; the login screen opens instead and the attempt
            // is logged.
            launchActivity(LoginActivity.class);
            Log.d("TakeCashActivity", "未登录");

        }

    }
}
