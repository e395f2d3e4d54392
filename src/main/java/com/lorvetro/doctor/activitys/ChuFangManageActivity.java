/*
 * Lists the doctor's prescriptions under three tabs, loading them from two backends into one
 * RecyclerView. Every load starts in getData, which bumps requestSeq, empties the list, and then
 * takes one of two paths. For order type "400" it asks the gateway alone. For other types it first
 * fetches an array through Retrofit, then for "200" and "600" appends gateway rows through
 * getXcxData. Each callback compares its captured sequence number with requestSeq, so replies from
 * superseded loads are dropped. The type field records the selected tab so pull-to-refresh can
 * repeat that query, and isRefresh blocks a second refresh until a callback ends the load.
 */
package com.lorvetro.doctor.activitys;

import android.app.ActionBar;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.CFJAdapter;
import com.lorvetro.doctor.bean.ChuFangListBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.myinterface.ChuFangInterface;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.SimpleDividerDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 处方管理
 */
public class ChuFangManageActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView ivBck;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    @BindView(R.id.ll_cnm)
    LinearLayout llCnm;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv22;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.chufang_list)
    RecyclerView recyclerView;
    @BindView(R.id.Srl_news)
    SwipeRefreshLayout SrlNews;
    /**
     * Built on the first successful load from either backend and rebuilt on each Retrofit success;
     * gateway results are added to it once it exists.
     */
    CFJAdapter adapter;

    boolean one = false;
    /**
     * Selected query: 0 all types, 1 e-prescriptions, 2 inpatient, 3 outpatient, 4 video
     * consultation; onRefresh maps each value back to the getData arguments that selected it.
     */
    int type = 0;
    /**
     * Last Retrofit body; datas below is its list copy handed to the adapter.
     */
    ChuFangListBean[] dataStr;
    ArrayList<ChuFangListBean> datas = new ArrayList<>();
    private boolean isRefresh = false;
    /**
     * Incremented by each getData call and read by its callbacks. For example, tapping tab 2 (seq
     * 2) then tab 3 (seq 3) makes a late reply for seq 2 return without touching the list or the
     * dialog.
     */
    private int requestSeq = 0;
    /**
     * Comma-separated type list sent to the Retrofit endpoint for the all tab, paired with order
     * type "200".
     */
    static final String ALL_TYPE = "IMAGE_TEXT_FREE_CONSULTATION,VIDEO_CONSULTATION,OUTPATIENT_MEDICINE,INPATIENT_MEDICINE,NEW_IMAGE_TEXT_CONSULTATION,NEW_IMAGE_TEXT_FREE_CONSULTATION";

    @Override
    public int getLayoutId() {
        return R.layout.activity_chu_fang_manage;
    }

    @Override
    public void initWeight() {
        ivBck.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);

        // The dialog must exist before getData runs, because getData calls logDialog.show()
        // without a null check.
        initProgressDialog();
        getData(ALL_TYPE, "200");
        // Pull distance, in pixels, needed before onRefresh fires.
        SrlNews.setDistanceToTriggerSync(200);
        SrlNews.setOnRefreshListener(this);
        SrlNews.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
    }

    /**
     * Reads requestSeq without incrementing it, so it shares the sequence number of the getData
     * call that started it. Order type "400" filters on E_PRESCRIPTION, "600" on PRESCRIPTION, and
     * "200" sends no order-type filter.
     */
    private void getXcxData(final String orderType) {
        // 从网关加载处方并追加到列表
        final int seq = requestSeq;
        ApiParams params = new ApiParams();
        params.with("doctor-id", SPHelper.getString("XCX_USERID"));
        params.with("page-index", 1);
        // A single page of Integer.MAX_VALUE rows fetches every match at once.
        params.with("page-size", Integer.MAX_VALUE);
        if ("400".equals(orderType)) {
            params.with("order-type-code", "E_PRESCRIPTION");
        }
        if ("600".equals(orderType)) {
            params.with("order-type-code", "PRESCRIPTION");
        }
        VolleyUtil.get3(VolleyUtil.buildGetUrl("https://gateway.example/internethospital/api/orders/prescriptions/", params), false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (seq != requestSeq) {
                    return;
                }
                if (ChuFangManageActivity.this.logDialog != null) {
                    ChuFangManageActivity.this.logDialog.dismiss();
                }
                // This reply ends the load for every order type that reaches here, so it stops the
                // spinner and re-enables pull-to-refresh.
                SrlNews.setRefreshing(false);
                isRefresh = false;
                if (response != null) {
                    JSONObject bodyobj;
                    try {
                        bodyobj = new JSONObject(response);
                        // Expects a content array. getString throws if any listed field is
                        // missing, and the catch below then drops the whole batch while leaving
                        // the adapter as it was.
                        JSONArray array = bodyobj.getJSONArray("content");
                        ArrayList<ChuFangListBean> chuFangListBeans = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = (JSONObject) array.get(i);
                            ChuFangListBean chuFangListBean = new ChuFangListBean();
                            chuFangListBean.setId(object.getString("id"));
                            chuFangListBean.setCreatedDate(object.getString("createdDate"));
                            chuFangListBean.setOrderHeaderId(object.getString("orderHeaderId"));
                            chuFangListBean.setPatientName(object.getString("patientName"));
                            chuFangListBean.setStatusCode(object.getString("statusCode"));
                            chuFangListBean.setPatientAvatar(object.getString("patientAvatar"));
                            chuFangListBean.setOrderHeaderNumber(object.getString("orderHeaderNumber"));
                            // Inserting at index i is the same as appending, since i always equals
                            // the list size here.
                            chuFangListBeans.add(i, chuFangListBean);
                        }
                        // The adapter is still null only when no earlier load built one, e.g.
                        // opening the e-prescription tab after the first Retrofit load failed.
                        // Otherwise the gateway rows go after the existing ones, such as the
                        // Retrofit rows for order types "200" and "600".
                        if (adapter == null) {
                            adapter = new CFJAdapter(ChuFangManageActivity.this, chuFangListBeans);
                            recyclerView.setLayoutManager(new LinearLayoutManager(ChuFangManageActivity.this));
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.addData(chuFangListBeans);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                if (seq != requestSeq) {
                    return;
                }
                if (ChuFangManageActivity.this.logDialog != null) {
                    ChuFangManageActivity.this.logDialog.dismiss();
                }
                // Stays null when there is no HTTP response or its body has no parsable message,
                // and the toast below is shown with it either way.
                String message = null;
                try {
                    // networkResponse is set only when the server replied, so only then is its
                    // body parsed as JSON for a message field.
                    if (error.networkResponse != null) {
                        message = new JSONObject(new String(error.networkResponse.data)).getString("message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showToast(message);
                SrlNews.setRefreshing(false);
                isRefresh = false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each tab resets all labels via setDefault, highlights its own, records type for
        // onRefresh and reloads.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_1:
                setDefault();
                tv1.setTextColor(getResources().getColor(R.color.c1));
                type = 0;
                getData(ALL_TYPE, "200");
                break;
            case R.id.ll_2:
                setDefault();
                tv22.setTextColor(getResources().getColor(R.color.c1));
                iv1.setBackground(null);
                type = 1;
                // For "400", getData ignores the type string and queries only the gateway, which
                // filters on E_PRESCRIPTION.
                getData("E_PRESCRIPTION", "400");
                break;
            case R.id.ll_3:
                setDefault();
                type = 4;
                tv3.setTextColor(getResources().getColor(R.color.c1));
                getData("VIDEO_CONSULTATION", "600");
                break;
            default:
                break;
        }
    }

    /**
     * Starts a fresh load: it shows the dialog, bumps requestSeq and empties the list before any
     * request, so old rows never mix with new ones. For example, the all tab calls the Retrofit
     * endpoint with ALL_TYPE, and on success the gateway call with no filter appends its rows
     * below.
     */
    private void getData(String type, final String orderType) {
        logDialog.show();
        final int seq = ++requestSeq;
        // cleanItem is skipped when there is no adapter yet or it is already empty.
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.cleanItem();
        }
        if ("400".equals(orderType)) {
            getXcxData("400");
        } else {
            OkHttpClient client = Utils.getClient(this);
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("https://www.api.example:8686/hlwyy-new/api/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            ChuFangInterface chuFangInterface = retrofit.create(ChuFangInterface.class);
            Call<ChuFangListBean[]> call = chuFangInterface.getCall(getToken(), type, true, 1, 1000);
            call.enqueue(new Callback<ChuFangListBean[]>() {
                @Override
                public void onResponse(Call<ChuFangListBean[]> call, Response<ChuFangListBean[]> response) {
                    if (seq != requestSeq) {
                        return;
                    }
                    if (ChuFangManageActivity.this.logDialog != null) {
                        ChuFangManageActivity.this.logDialog.dismiss();
                    }
                    // Stored in a field; a non-null body is turned into the new list below.
                    dataStr = response.body();
                    if (dataStr != null) {
                        // Copies the array into an ArrayList for the adapter; a new adapter
                        // replaces the old one on every success.
                        datas = new ArrayList<ChuFangListBean>(Arrays.asList(dataStr));
                        adapter = new CFJAdapter(ChuFangManageActivity.this, datas);
                        recyclerView.setLayoutManager(new LinearLayoutManager(ChuFangManageActivity.this));
                        recyclerView.addItemDecoration(new SimpleDividerDecoration(ChuFangManageActivity.this));
                        recyclerView.setAdapter(adapter);
                        // The spinner and isRefresh are left as they are here, because the chained
                        // gateway call clears them when it answers.
                        if ("200".equals(orderType)) {
                            getXcxData("200");
                        } else if ("600".equals(orderType)) {
                            getXcxData("600");
                        }

                    } else {
                        // A null body, as on a non-2xx reply, ends the load here, so the spinner
                        // and isRefresh are cleared without any gateway call.
                        SrlNews.setRefreshing(false);
                        isRefresh = false;
                        try {
                            // Reads the raw error body; a JSON body's message field is shown only
                            // when it is non-empty.
                            String error = response.errorBody() != null ? response.errorBody().string() : null;
                            if (!TextUtils.isEmpty(error)) {
                                JSONObject json = new JSONObject(error);
                                if (json != null) {
                                    String msg = json.getString("message");
                                    if (!TextUtils.isEmpty(msg)) {
                                        showToast(msg);
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ChuFangListBean[]> call, Throwable t) {
                    // On network or conversion failure no gateway call follows, so this callback
                    // ends the load itself and shows the throwable's message.
                    if (seq != requestSeq) {
                        return;
                    }
                    if (ChuFangManageActivity.this.logDialog != null) {
                        ChuFangManageActivity.this.logDialog.dismiss();
                    }
                    SrlNews.setRefreshing(false);
                    isRefresh = false;
                    showToast(t.getMessage());
                }
            });
        }
    }

    private void pop() {
        View root = LayoutInflater.from(this).inflate(R.layout.pop_cnm, null);
        final PopupWindow window = new PopupWindow(root);
        window.setContentView(root);
        LinearLayout ll1 = (LinearLayout) root.findViewById(R.id.ll_1);
        LinearLayout ll2 = (LinearLayout) root.findViewById(R.id.ll_2);
        LinearLayout ll3 = (LinearLayout) root.findViewById(R.id.ll_3);

        final TextView tv1 = (TextView) root.findViewById(R.id.tv_1);
        final TextView tv2 = (TextView) root.findViewById(R.id.tv_2);
        final TextView tv3 = (TextView) root.findViewById(R.id.tv_3);

        switch (type) {
            case 1:
                tv1.setTextColor(getResources().getColor(R.color.c1));
                tv2.setTextColor(getResources().getColor(R.color.c2));
                tv3.setTextColor(getResources().getColor(R.color.c2));
                break;
            case 2:
                tv1.setTextColor(getResources().getColor(R.color.c2));
                tv2.setTextColor(getResources().getColor(R.color.c1));
                tv3.setTextColor(getResources().getColor(R.color.c2));
                break;
            case 3:
                tv1.setTextColor(getResources().getColor(R.color.c2));
                tv2.setTextColor(getResources().getColor(R.color.c2));
                tv3.setTextColor(getResources().getColor(R.color.c1));
                break;
            default:
                break;
        }

        window.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setHeight(Utils.dip2pix(105, this));
        window.setBackgroundDrawable(null);
        window.setFocusable(true);
        window.showAsDropDown(llCnm);
        Utils.backgroundAlpaha(this, 0.4f);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.backgroundAlpaha(ChuFangManageActivity.this, 1f);
            }
        });

        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv1.setTextColor(getResources().getColor(R.color.c1));
                tv2.setTextColor(getResources().getColor(R.color.c2));
                tv3.setTextColor(getResources().getColor(R.color.c2));
                tv22.setText("自助处方");
                type = 1;
                window.dismiss();
                getData("OUTPATIENT_MEDICINE,INPATIENT_MEDICINE", "400");
            }
        });

        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv1.setTextColor(getResources().getColor(R.color.c2));
                tv2.setTextColor(getResources().getColor(R.color.c1));
                tv3.setTextColor(getResources().getColor(R.color.c2));
                tv22.setText("住院处方");
                type = 2;
                window.dismiss();
                getData("INPATIENT_MEDICINE", "400");
            }
        });

        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv1.setTextColor(getResources().getColor(R.color.c2));
                tv2.setTextColor(getResources().getColor(R.color.c2));
                tv3.setTextColor(getResources().getColor(R.color.c1));
                tv22.setText("门诊处方");
                type = 3;
                window.dismiss();
                getData("OUTPATIENT_MEDICINE", "400");
            }
        });
    }

    /**
     * Returns all three tab labels to colour c2 and the arrow icon to its down image before the
     * tapped tab highlights itself.
     */
    private void setDefault() {
        tv1.setTextColor(getResources().getColor(R.color.c2));
        tv22.setTextColor(getResources().getColor(R.color.c2));
        tv3.setTextColor(getResources().getColor(R.color.c2));
        iv1.setImageResource(R.mipmap.down);
        one = false;
    }

    /**
     * Ignores the gesture while an earlier refresh is still loading; isRefresh is cleared only by
     * the callbacks that end a load. Each type value maps to the getData arguments used when it
     * was selected, so a refresh repeats the current tab's query, e.g. type 4 reloads video
     * consultations plus gateway PRESCRIPTION rows.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (adapter != null) {
                adapter.cleanItem();
            }
            switch (type) {
                case 0:
                    getData(ALL_TYPE, "200");
                    break;
                case 1:
                    getData("E_PRESCRIPTION", "400");
                    break;
                case 2:
                    getData("INPATIENT_MEDICINE", "400");
                    break;
                case 3:
                    getData("OUTPATIENT_MEDICINE", "400");
                    break;
                case 4:
                    getData("VIDEO_CONSULTATION", "600");
                    break;
            }
        }
    }

    /**
     * Loading dialog, shown by getData and dismissed by whichever current callback answers.
     */
    private Dialog logDialog;

    private void initProgressDialog() {
        logDialog = new Dialog(this, R.style.dialog);
        logDialog.setContentView(R.layout.dialog_loading_layout);
        // The Back key can close it, but a tap outside it cannot.
        logDialog.setCancelable(true);
        logDialog.setCanceledOnTouchOutside(false);
    }
}
