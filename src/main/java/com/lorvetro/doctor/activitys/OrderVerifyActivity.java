/*
 * Runs one payment. initWeight reads the caller's bundle, shows the subject and amount and, for an
 * existing order, takes its id. The pay button then either creates the order with createOrder and
 * pays the id the server returns, or pays the known orderId at once. pay dispatches on payWay to
 * wechatPay or aliPay, and each first asks the server for signed payment data for that order. The
 * WeChat path hands off to the WeChat app and closes this screen right away. The Alipay path runs
 * PayTask on a worker thread and brings its result back to the main thread through mainHandler for
 * onAliPayResult.
 */
package com.lorvetro.doctor.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.DoctorApplication;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 确认订单: shows what is bought and its price, lets the user choose WeChat or Alipay and pays.
 * <p>
 * The caller's bundle holds the order under the keys R.string.subject, description, amount,
 * currency, module and the first order item (orderItems0_quantity, orderItems0_recordId,
 * orderItems0_price; optional recordId). A bundle with R.string.fromActivity set (a course screen
 * buying something new) first creates the order from those values; without it (an unpaid order of
 * the order list) orderItems0_recordId already is the order to pay.
 * <p>
 * A finished payment is announced with the EventBus tag "PayCallBack" (WeChat's by
 * WXPayEntryActivity), on which the course and order screens reload.
 */
public class OrderVerifyActivity extends BaseActivity {

    /**
     * All three requests are POSTed with the user's token; the pay requests add the order id.
     */
    private static final String ORDER_CREATE_URL = "http://api.clinic.example:8686/doctor/api/order/create";
    private static final String WXPAY_URL = "http://api.clinic.example:8686/doctor/api/order/wxPay";
    private static final String ALIPAY_URL = "http://api.clinic.example:8686/doctor/api/order/aliPay";

    private static final int PAY_WECHAT = 1;
    private static final int PAY_ALIPAY = 2;

    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.orderVerifyPayTitleTv)
    TextView orderVerifyPayTitleTv;
    @BindView(R.id.orderVerifyWechatChtv1)
    CheckedTextView orderVerifyWechatChtv1;
    @BindView(R.id.orderVerifyWechatPayLlay1)
    LinearLayout orderVerifyWechatPayLlay1;
    @BindView(R.id.orderVerifyAlipayChtv2)
    CheckedTextView orderVerifyAlipayChtv2;
    @BindView(R.id.orderVerifyAlipayPayLlay2)
    LinearLayout orderVerifyAlipayPayLlay2;
    @BindView(R.id.orderVerifyPayMoneyTv)
    TextView orderVerifyPayMoneyTv;
    @BindView(R.id.orderVerifyPayBtn)
    Button orderVerifyPayBtn;

    private Bundle orderBundle;
    /**
     * The default matches the WeChat choice that initWeight checks.
     */
    private int payWay = PAY_WECHAT;
    /** Set once the order exists on the server, so a second tap pays it instead of creating another. */
    private String orderId;
    /**
     * Bound to the main looper so the Alipay result, produced on a worker thread, can touch views
     * and finish the activity.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_verify;
    }

    @Override
    public void initWeight() {
        orderBundle = getIntent().getExtras();
        // Missing extras become an empty bundle, so the getters return their defaults: subject ""
        // and amount 0, which shows "￥0.00".
        if (orderBundle == null) {
            orderBundle = new Bundle();
        }
        orderVerifyPayTitleTv.setText(orderBundle.getString(getString(R.string.subject), ""));
        double amount = orderBundle.getDouble(getString(R.string.amount), 0);
        // Two decimals with a yuan sign; for example, 12.5 shows as "￥12.50".
        orderVerifyPayMoneyTv.setText(String.format(Locale.CHINA, "￥%.2f", amount));

        // An order from the order list exists already; its id came as the item's record id.
        if (orderBundle.getInt(getString(R.string.fromActivity), 0) == 0) {
            orderId = orderBundle.getString(getString(R.string.orderItems0_recordId));
        }
        setPayWay(PAY_WECHAT);
    }

    @OnClick({R.id.orderVerifyWechatPayLlay1, R.id.orderVerifyAlipayPayLlay2, R.id.orderVerifyPayBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.orderVerifyWechatPayLlay1:
                setPayWay(PAY_WECHAT);
                break;
            case R.id.orderVerifyAlipayPayLlay2:
                setPayWay(PAY_ALIPAY);
                break;
            case R.id.orderVerifyPayBtn:
                // Without a token, the tap does nothing, with no message.
                if (getToken() == null) {
                    return;
                }
                if (TextUtils.isEmpty(orderId)) {
                    createOrder();
                } else {
                    pay(orderId);
                }
                break;
        }
    }

    /**
     * Keeps exactly one of the two options checked.
     */
    private void setPayWay(int way) {
        payWay = way;
        orderVerifyWechatChtv1.setChecked(way == PAY_WECHAT);
        orderVerifyAlipayChtv2.setChecked(way == PAY_ALIPAY);
    }

    /**
     * Creates the order from the caller's values; the bundle keys are the request's parameter
     * names.
     */
    private void createOrder() {
        ApiParams params = new ApiParams();
        params.with("token", getToken());
        // putString skips keys absent from the bundle, so an order with no recordId sends no such
        // parameter.
        putString(params, R.string.subject);
        putString(params, R.string.description);
        putString(params, R.string.currency);
        putString(params, R.string.module);
        putString(params, R.string.orderItems0_recordId);
        putString(params, R.string.recordId);
        // The numeric values use their own defaults when absent: amount 0, price 0 and quantity 1.
        params.with(getString(R.string.amount), orderBundle.getDouble(getString(R.string.amount), 0));
        params.with(getString(R.string.orderItems0_price), orderBundle.getDouble(getString(R.string.orderItems0_price), 0));
        params.with(getString(R.string.orderItems0_quantity), orderBundle.getInt(getString(R.string.orderItems0_quantity), 1));

        // Disabled while the create request runs, so a double tap cannot send two creates; both
        // callbacks enable it again.
        orderVerifyPayBtn.setEnabled(false);
        VolleyUtil.post(ORDER_CREATE_URL, params, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                orderVerifyPayBtn.setEnabled(true);
                try {
                    JSONObject json = new JSONObject(response);
                    if (isOk(json)) {
                        JSONObject data = json.optJSONObject("data");
                        // Looks first for data.orderId, then data.id, and without a data object
                        // the top-level orderId; optString yields "" when a key is missing. For
                        // example, {"status":"200","data":{"id":"77"}} gives "77".
                        orderId = data != null ? data.optString("orderId", data.optString("id")) : json.optString("orderId");
                        if (TextUtils.isEmpty(orderId)) {
                            showToastSHORT("创建订单失败");
                        } else {
                            // Paid with whichever method is checked when the reply arrives.
                            pay(orderId);
                        }
                    } else {
                        showToastSHORT("创建订单失败," + json.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToastSHORT("创建订单失败,服务器异常");
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                orderVerifyPayBtn.setEnabled(true);
                showToastSHORT("网络异常");
            }
        });
    }

    private void putString(ApiParams params, int keyRes) {
        String value = orderBundle.getString(getString(keyRes));
        if (value != null) {
            params.with(getString(keyRes), value);
        }
    }

    private void pay(String id) {
        if (payWay == PAY_ALIPAY) {
            aliPay(id);
        } else {
            wechatPay(id);
        }
    }

    /**
     * Gets the signed WeChat request for the order and hands it to WeChat; the outcome arrives in
     * WXPayEntryActivity.
     */
    private void wechatPay(String id) {
        ApiParams params = new ApiParams();
        params.with("token", getToken());
        params.with("orderId", id);
        VolleyUtil.post(WXPAY_URL, params, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    // A non-success status or a missing data object shows the server's "msg",
                    // which is empty if the server sent none.
                    if (!isOk(json) || data == null) {
                        showToastSHORT("微信支付失败," + json.optString("msg"));
                        return;
                    }
                    // Prefers the app-wide IWXAPI and creates one only when the application has
                    // none.
                    IWXAPI api = DoctorApplication.getInstance().getApi();
                    if (api == null) {
                        api = WXAPIFactory.createWXAPI(OrderVerifyActivity.this, "YOUR_WECHAT_APP_ID");
                    }
                    PayReq req = new PayReq();
                    // Copies the server's lowercase keys into the request; any missing key becomes
                    // "".
                    req.appId = data.optString("appid");
                    req.partnerId = data.optString("partnerid");
                    req.prepayId = data.optString("prepayid");
                    req.packageValue = data.optString("package");
                    req.nonceStr = data.optString("noncestr");
                    req.timeStamp = data.optString("timestamp");
                    req.sign = data.optString("sign");
                    // Closes this screen as soon as WeChat accepts the request; if the hand-off
                    // fails, the screen stays so the user can retry.
                    if (api.sendReq(req)) {
                        finish();
                    } else {
                        showToastSHORT("无法打开微信支付");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToastSHORT("微信支付失败,服务器异常");
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToastSHORT("网络异常");
            }
        });
    }

    /**
     * Gets the signed Alipay order string and pays it; the Alipay call blocks, so it runs off the
     * main thread.
     */
    private void aliPay(String id) {
        ApiParams params = new ApiParams();
        params.with("token", getToken());
        params.with("orderId", id);
        VolleyUtil.post(ALIPAY_URL, params, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Here "data" is the signed order string itself, not an object.
                    final String orderInfo = json.optString("data");
                    if (!isOk(json) || TextUtils.isEmpty(orderInfo)) {
                        showToastSHORT("支付宝支付失败," + json.optString("msg"));
                        return;
                    }
                    // PayTask.pay blocks until Alipay returns, so it runs on a fresh thread for
                    // each attempt.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final String result = new PayTask(OrderVerifyActivity.this).pay(orderInfo, true);
                            // Toasts and finish need the main thread, so the result is posted back
                            // through mainHandler.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onAliPayResult(result);
                                }
                            });
                        }
                    }).start();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToastSHORT("支付宝支付失败,服务器异常");
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToastSHORT("网络异常");
            }
        });
    }

    /**
     * Alipay reports "resultStatus={9000};memo={...};result={...}"; 9000 is paid, 8000 is being
     * confirmed, 6001 is cancelled by the user.
     */
    private void onAliPayResult(String result) {
        String status = null;
        if (result != null) {
            // For "resultStatus={6001};memo={}", the first part loses its prefix to "{6001}" and
            // then its braces to "6001". A null result or one without resultStatus leaves status
            // null, which reaches the failure toast.
            for (String part : result.split(";")) {
                if (part.startsWith("resultStatus=")) {
                    status = part.substring("resultStatus=".length()).replace("{", "").replace("}", "");
                }
            }
        }
        if ("9000".equals(status)) {
            showToastSHORT("支付宝支付成功");
            // The event carries an empty payload; only the "PayCallBack" tag matters. It is posted
            // before this screen closes.
            EventBus.getDefault().post("", "PayCallBack");
            finish();
        } else if ("8000".equals(status)) {
            showToastSHORT("支付结果确认中");
        } else if ("6001".equals(status)) {
            showToastSHORT("支付宝支付取消");
        } else {
            showToastSHORT("支付宝支付失败");
        }
    }

    /**
     * optString turns a numeric status into text too, so both 200 and "200" pass, as does "1"; any
     * other value, or no status, fails.
     */
    private boolean isOk(JSONObject json) {
        String status = json.optString("status");
        return "200".equals(status) || "1".equals(status);
    }

    @Override
    protected void onDestroy() {
        // Drops an Alipay result still queued for the main thread, and cancels pending requests
        // keyed by this activity.
        mainHandler.removeCallbacksAndMessages(null);
        VolleyUtil.cancelAll(this);
        super.onDestroy();
    }
}
