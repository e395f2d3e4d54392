/*
 * Shows a month-filtered, paged list of the user's orders and routes taps on an entry to the
 * matching detail, video, live or answer screen. A refresh first queries the paged order service
 * for the month shown in the month label. When the first page's response arrives, it also queries
 * a second consultation service for the same month and appends those entries after the paged ones.
 * The list fields and the page counters are shared across these callbacks, so a refresh resets
 * pageNo to 1 before it sends anything. Picking a month from the expandable list, a result code of
 * 16 from the detail screen, and a "PayCallBack" event each trigger a refresh.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.Constant;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.MyOrderListAdapter;
import com.lorvetro.doctor.adapter.MyOrderMonthAdapter;
import com.lorvetro.doctor.bean.ChooseMonthBean;
import com.lorvetro.doctor.bean.MyOrderListBean;
import com.lorvetro.doctor.bean.MyOrderQuestion;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.DateFormatUtil;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.utils.VerifyUtil;
import com.lorvetro.doctor.widget.ActivityResultCallBack;
import com.lorvetro.doctor.widget.WeakHandler;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;
import com.lorvetro.doctor.widget.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lorvetro.doctor.widget.view.easyrecyclerview.decoration.DividerDecoration;
import com.lorvetro.doctor.widget.view.expend.ExpandableLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyOrderListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.myOrderListChooseMonthTv)
    TextView myOrderListChooseMonthTv;
    @BindView(R.id.expandableLayout)
    ExpandableLinearLayout expandableLayout;
    @BindView(R.id.myOrderListMonthLv)
    ListView myOrderListMonthLv;

    private MyOrderListAdapter adapter;
    private MyOrderMonthAdapter monthAdapter;

    /**
     * Six selectable months: the current one and the five before it, each formatted as yyyy年MM月.
     */
    private List<ChooseMonthBean> monthDates = new ArrayList<>();
    /**
     * Every accepted entry of the paged list loaded so far for the selected month; cleared when
     * page 1 arrives.
     */
    private List<MyOrderListBean.DataEntity> datas = new ArrayList<>();
    /**
     * Holds only the batch from the latest response and is handed to adapter.addAll, so it is
     * cleared before each fill. Both network callbacks share it.
     */
    private List<MyOrderListBean.DataEntity> Tempdatas = new ArrayList<>();
    /**
     * pageNo is the page that was last requested and is rolled back when a request fails or comes
     * back empty. totalsPages is overwritten with the server's totals on every response, and
     * onLoadMore compares it with the adapter's item count.
     */
    private int pageNo = 1, pageSize = 15, totalsPages = 2;
    private boolean isFirst = true;

    public WeakHandler handler = new WeakHandler();

    @BindColor(R.color.commonLineColor)
    int commonLineColor;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myorderlist;
    }

    @Override
    public void initWeight() {
        // Registers this activity so RefreshList receives the "PayCallBack" event.
        EventBus.getDefault().register(this);
        myOrderListChooseMonthTv.setText(DateFormatUtil.longtimeToFromatStr(System.currentTimeMillis(), "yyyy年MM月"));

        for (int i = 0; i < 6; i++) {
            ChooseMonthBean bean = new ChooseMonthBean(DateFormatUtil.currentAddOrSub(System.currentTimeMillis(), "yyyy年MM月",
                    0, -i, 0));
            // The first five characters are the four-digit year and 年, so substring(5) keeps only
            // the month digits and 月.
            bean.month = bean.date.substring(5);
            monthDates.add(bean);
        }
        monthAdapter = new MyOrderMonthAdapter(this, monthDates);
        myOrderListMonthLv.setAdapter(monthAdapter);
        adapter = new MyOrderListAdapter(this);
        // Passes this activity as both the refresh listener and the load-more listener, which
        // wires up onRefresh and onLoadMore.
        Utils.commonSetEasyRecyclerViewInfo(recyclerView, adapter, this, this);

        DividerDecoration itemDecoration = new DividerDecoration(commonLineColor, Utils.dip2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawLastItem(true);
        recyclerView.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The module code picks the target screen. Module codes not listed here do nothing
                // on a tap.
                switch (String.valueOf(adapter.getItem(position).module)) {
                    case "300":
                    case "301":
                    case "320":
                    case "330":
                        bundle.putString(getString(R.string.orderId), adapter.getItem(position).orderId);
                        // Request code 16 pairs with the check below: the list reloads only if the
                        // detail screen finishes with result code 16.
                        launchActivityForResult(MyOrderDetailsActivity.class, 16, new ActivityResultCallBack() {
                            @Override
                            public void onSuccess(Integer requestCode, Integer resultCode, Intent data) {
                                if (requestCode == 16 && resultCode == 16)
                                    onRefresh();
                            }
                        }, bundle);
                        break;
                    case "302":
                        if (TextUtils.equals("1",adapter.getItem(position).status)){
                            // For these entries, completeDate is forwarded as the status extra for
                            // the answer screen. The request only goes out when the status is "1".
                            getAliPayData(adapter.getItem(position).orderId,adapter.getItem(position).completeDate);
                        }
                        break;
                    case "306":
                        if (TextUtils.equals("1",adapter.getItem(position).status)){
                            getAliPayData(adapter.getItem(position).orderId,adapter.getItem(position).completeDate);
                        }
                        break;
                    case "400":
                        // Uses the record id of the first sub-item as the video key.
                        bundle.putString(Constant.KEY_ITEM_ID, adapter.getItem(position).items.get(0).recordId);
                        launchActivity(VideoListDetailsActivity.class, bundle);
                        break;
                    case "500":
                        Intent nowIntent = new Intent(MyOrderListActivity.this, InteractiveLiveActivity.class);
                        nowIntent.putExtra("id", adapter.getItem(position).items.get(0).recordId);
                        startActivity(nowIntent);
                        break;
                    // Modules 1001 and 1002 exist only on entries built by getXcxOrder. There,
                    // orderNum holds the order header number, paymentDate holds endTime and
                    // orderId holds a reference id. Only 1001 also carries an amount.
                    case "1001":
                        bundle.putString("orderHeaderId", adapter.getItem(position).orderNum);
                        bundle.putString("module",adapter.getItem(position).module);
                        bundle.putString("name", adapter.getItem(position).patientName);
                        bundle.putDouble("amount", adapter.getItem(position).amount);
                        bundle.putString("time",adapter.getItem(position).createDate);
                        bundle.putString("endTime",adapter.getItem(position).paymentDate);
                        bundle.putString("chuFangId",adapter.getItem(position).orderId);
                        launchActivity(MyOrderDetailsActivity.class, bundle);
                        break;
                    case "1002":
                        bundle.putString("orderHeaderId", adapter.getItem(position).orderNum);
                        bundle.putString("module",adapter.getItem(position).module);
                        bundle.putString("name", adapter.getItem(position).patientName);
                        bundle.putString("time",adapter.getItem(position).createDate);
                        bundle.putString("endTime",adapter.getItem(position).paymentDate);
                        bundle.putString("chuFangId",adapter.getItem(position).orderId);
                        launchActivity(MyOrderDetailsActivity.class, bundle);
                        break;
                }
            }
        });

        // Loads the first page once the list and its listeners are in place.
        onRefresh();
    }

    //month:[格式：yyyy-MM]
    private void method_MyOrderList() {
        final ApiParams apiParams = new ApiParams();
        // Saves the page this request was for. pageNo can change before the callback runs, and the
        // callback only chains the consultation request when the request was for page 1.
        final int requestPage = pageNo;
        apiParams.with("token", VerifyUtil.getToken());
        // Turns the label text into yyyy-MM, the month format the service takes.
        apiParams.with("month", DateFormatUtil.dateStrToStr(myOrderListChooseMonthTv.getText().toString(), "yyyy年MM月", "yyyy-MM"));
        apiParams.with("pageNo", pageNo);
        apiParams.with("pageSize", pageSize);

        VolleyUtil.getForParams("https://api.example:8686/doctor/api/order/myOrderList", apiParams, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                isFirst = false;
                LogUtils.e(url);
                LogUtils.e(response);
                MyOrderListBean bean = getGson().fromJson(response, MyOrderListBean.class);
                if (bean != null) {
                    totalsPages = bean.totals;
                    Tempdatas.clear();
                }

                // An empty page rolls pageNo back. If that brings it to 0, then page 1 itself was
                // empty, and the list shows its empty view. Otherwise, earlier items stay on
                // screen and load-more stops.
                if (bean == null || bean.data == null || bean.data.size() == 0) {
                    if (--pageNo == 0) {
                        datas.clear();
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
                    // Page 1 replaces the list; later pages append to it.
                    if (pageNo == 1) {
                        datas.clear();
                        adapter.clear();
                    }
                    for (MyOrderListBean.DataEntity Order :
                            bean.data) {
                            // Keeps only these eight module codes, all of which have a tap
                            // handler. Entries with any other module are dropped from the display.
                            if (TextUtils.equals("300",Order.module) || TextUtils.equals("301",Order.module) || TextUtils.equals("320", Order.module)
                                    || TextUtils.equals("330",Order.module) || TextUtils.equals("400",Order.module) || TextUtils.equals("500",Order.module)
                                    || TextUtils.equals("302",Order.module) || TextUtils.equals("306",Order.module)) {
                                datas.add(Order);
                                Tempdatas.add(Order);
                            }
                    }
                    adapter.addAll(Tempdatas);
                    // The check uses the raw page size before filtering. A full page of 15 keeps
                    // load-more active even if some of its entries were filtered out.
                    if (bean.data.size() < pageSize) {
                        adapter.stopMore();
                    }

                }
                //接口链接-查看订单列表
                if (requestPage == 1)
                    getXcxOrder();
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                LogUtils.e(url);
                isFirst = false;
                // Rolls back the increment from onLoadMore so the next attempt asks for the same
                // page again.
                --pageNo;
                if (adapter.getCount() > 0)
                    recyclerView.showError();
                else {
                    datas.clear();
                    adapter.addAll(datas);
                }

            }
        });
    }

    private void getXcxOrder() {

        ApiParams apiParams = new ApiParams();
        // The stored role selects which id parameter is sent with the stored user id.
        if ("nurse".equals(SPHelper.getString("role"))) {
            apiParams.with("nurse-id", SPHelper.getString("XCX_USERID"));
        } else {
            apiParams.with("doctor-id", SPHelper.getString("XCX_USERID"));
        }
        apiParams.with("page-index", 1);
        // Asks for page 1 with a size of Integer.MAX_VALUE, so the whole month's consultations
        // come back in a single response.
        apiParams.with("page-size", Integer.MAX_VALUE);
        // Start of the range is the first day of the selected month.
        String startDate = DateFormatUtil.dateStrToStr(myOrderListChooseMonthTv.getText().toString(), "yyyy年MM月", "yyyy-MM-dd");
        apiParams.with("start-date", startDate);

        //处理月份和年份的判断
        String time = myOrderListChooseMonthTv.getText().toString();
        if (time != null) {
            // Characters 5 to 7 hold the month digits. December ends on day 31 of that month. Any
            // other month ends on the first day of the next month, so "03" is parsed as 3,
            // incremented to 4, and rebuilt as year + "年4月" before conversion.
            if (Integer.parseInt(time.substring(5, 7)) == 12) {
                apiParams.with("end-date", DateFormatUtil.dateStrToStr(time, "yyyy年MM月", "yyyy-MM-") + "31");
            } else {
                int month = Integer.parseInt(time.substring(5, 7));
                month++;
                apiParams.with("end-date", DateFormatUtil.dateStrToStr(time.substring(0, 4) + "年" + month + "月", "yyyy年MM月", "yyyy-MM-dd"));
            }
        }

        VolleyUtil.get3(VolleyUtil.buildGetUrl("https://gateway.example/internethospital/api/orders/consultations", apiParams), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (response != null){
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray jsonArray = object.getJSONArray("content");
                        if (jsonArray.length() > 0){
                            Tempdatas.clear();
                            for (int i = 0;i < jsonArray.length();i++){
                                MyOrderListBean.DataEntity OrderDataEntity = new MyOrderListBean.DataEntity();
                                JSONObject obj = (JSONObject) jsonArray.get(i);

                                // Entries whose statusText is "CREATED" are skipped.
                                if (!"CREATED".equals(obj.getString("statusText"))) {
                                    // The product label sets the module code. An entry matching
                                    // neither label keeps a null module and is not added below.
                                    if ("网络咨询".equals(obj.getString("productText"))){
                                        OrderDataEntity.module = "1001";
                                        OrderDataEntity.amount = obj.getDouble("amount");
                                    } else if ("义诊".equals(obj.getString("productText"))){
                                        OrderDataEntity.module = "1002";
                                    }
                                    OrderDataEntity.patientName = obj.getString("patientName");
                                    // completeDate holds the status text here, and that value is
                                    // what the tap handler would pass on as a status.
                                    OrderDataEntity.completeDate = obj.getString("statusText");
                                    OrderDataEntity.createDate = obj.getString("createdDate");
                                    OrderDataEntity.orderNum = obj.getString("orderHeaderNumber");
                                    OrderDataEntity.paymentDate = obj.getString("endTime");

                                    JSONArray arr = obj.getJSONArray("references");
                                    if (arr.length() > 0){
                                        // When there are several references, each one overwrites
                                        // orderId, so the last reference's orderHeaderId is kept.
                                        for (int j = 0; j < arr.length(); j++){
                                            JSONObject json = (JSONObject) arr.get(j);
                                            OrderDataEntity.orderId = json.getString("orderHeaderId");
                                        }
                                    }
                                    if (OrderDataEntity.module != null)
                                        Tempdatas.add(OrderDataEntity);
                                }
                            }
                            // Appends after the paged entries already in the adapter. These
                            // entries go only into Tempdatas, not into datas.
                            adapter.addAll(Tempdatas);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                String error2 = null;
                // networkResponse is null when the request never reached the server
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    try {
                        JSONObject obj = new JSONObject(new String(error.networkResponse.data));
                        error2 = obj.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                showToast(error2);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // 分页加载
        if (totalsPages > adapter.getCount()) {
            pageNo++;
            method_MyOrderList();
        } else
            adapter.stopMore();

    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        method_MyOrderList();
        // Volley delivers responses later on the main thread, so clearing right after queuing
        // still empties the list before the new page-1 data is added.
        adapter.clear();

    }

    @OnClick({R.id.myOrderListMonthLlay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myOrderListMonthLlay:
                // Shows or hides the month picker list.
                expandableLayout.toggle();
                break;
        }
    }

    @OnItemClick(R.id.myOrderListMonthLv)
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The 300 ms delay lets the tap register before the picker collapses and the list reloads.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                myOrderListChooseMonthTv.setText(monthDates.get(position).date);
                expandableLayout.toggle(false);
                // Clears the old month's items at once, so they are not shown while the new month
                // loads.
                if (adapter.getCount() > 0) {

                    datas.clear();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                onRefresh();
            }
        }, 300);

    }

    @Subscriber(tag = "PayCallBack")
    public void RefreshList(String str) {
        onRefresh();
    }

    /**
     * Looks up the inquiry for an order and opens the answer screen only when the inquiry's order
     * status is "PAYED". The status parameter is only forwarded as an extra.
     */
    public void getAliPayData(final String id, final String status) {
        final ApiParams apiParams = new ApiParams();
        apiParams.with("token", getToken());
        apiParams.with("orderId",id);
        apiParams.with("page_index", 1);
        // Requests one page with a size of Integer.MAX_VALUE, though only the first array element
        // is read.
        apiParams.with("page_size", Integer.MAX_VALUE);
        VolleyUtil.get3(VolleyUtil.buildGetUrl("https://api.example:8686/hlwyy-new/api/graphic_inquiry/", apiParams), true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (!"".equals(response)) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // An empty array makes getJSONObject(0) throw a JSONException, which the
                        // catch below handles, so no screen opens.
                        JSONObject obj = jsonArray.getJSONObject(0);
                        MyOrderQuestion quesBean =  DoctorApplication.getInstance().getGson().fromJson(obj.toString(), MyOrderQuestion.class);
                        if ("PAYED".equals(quesBean.getOrderStatus())) {
                            //支付完成，跳转到回答界面
                            Bundle bundle = new Bundle();
                            bundle.putString("id", quesBean.getId());
                            bundle.putString("sex", quesBean.getPatientSex());
                            bundle.putString("age", quesBean.getPatientAge());
                            bundle.putString("name", quesBean.getPatientName());
                            bundle.putString("doctorName", quesBean.getDoctorName());
                            bundle.putString("num", quesBean.getCommunicateTimes());
                            bundle.putString("status", status);
                            // The "order" extra is set to the fixed value "order" on every launch
                            // from this screen.
                            bundle.putString("order", "order");
                            launchActivity(AliPayAnswerActivity.class, bundle);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
            }
        });
    }

}
