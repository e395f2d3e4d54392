/*
 * Shows one consultation order's details: order number, amount, status, patient name, dates,
 * service type, the patient's comment and a prescription link. initWeight picks one of two paths
 * by whether the launching intent carries a "module" extra. Without it, two asynchronous requests
 * fetch the order and its comment, and each callback fills its own views. With it, the views are
 * filled straight from intent extras and nothing is fetched. The fetched order is kept in entity,
 * which the click handler needs to open the chat, and returning from that chat with result 16
 * fetches the order again.
 */
package com.lorvetro.doctor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.MyCommentListItemBean;
import com.lorvetro.doctor.bean.MyOrderListBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.mvpmodel.view.activity.ChuFangJianActivity;
import com.lorvetro.doctor.utils.CommonTool;
import com.lorvetro.doctor.utils.DateFormatUtil;
import com.lorvetro.doctor.utils.SPHelper;
import com.lorvetro.doctor.utils.VerifyUtil;
import com.lorvetro.doctor.widget.ActivityResultCallBack;
import com.lorvetro.doctor.widget.common_class.NoLineURLSpan;
import com.lorvetro.doctor.widget.view.BaseTitle;
import com.lorvetro.doctor.widget.view.MyRatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;

public class MyOrderDetailsActivity extends BaseActivity {
    /**
     * ButterKnife fills these view fields in onCreate, so they are null until bind has run.
     */
    @BindView(R.id.baseTitle)
    BaseTitle baseTitle;
    @BindView(R.id.myOrderDetailsOrderNumTv)
    TextView myOrderDetailsOrderNumTv;
    @BindView(R.id.myOrderDetailsAmountTv)
    TextView myOrderDetailsAmountTv;
    @BindView(R.id.myOrderDetailsSessionStatusTv)
    TextView myOrderDetailsSessionStatusTv;
    @BindView(R.id.myOrderDetailsMotherNameTv)
    TextView myOrderDetailsMotherNameTv;
    @BindView(R.id.myOrderDetailsCreateDateTv)
    TextView myOrderDetailsCreateDateTv;
    @BindView(R.id.myOrderDetailsEndDateTv)
    TextView myOrderDetailsEndDateTv;
    @BindView(R.id.myOrderDetailsModuleTv)
    TextView myOrderDetailsModuleTv;
    @BindView(R.id.myOrderDetailsCommentHeadRiv)
    ImageView myOrderDetailsCommentHeadRiv;
    @BindView(R.id.myOrderDetailsCommentRating)
    MyRatingBar myOrderDetailsCommentRating;
    @BindView(R.id.myOrderDetailsCommentTv)
    TextView myOrderDetailsCommentTv;
    @BindView(R.id.myOrderDetailsCommentContentTv)
    TextView myOrderDetailsCommentContentTv;
    @BindView(R.id.myOrderDetailsCommentDateTv)
    TextView myOrderDetailsCommentDateTv;
    @BindView(R.id.myOrderDetailsCallForServiceTv)
    TextView myOrderDetailsCallForServiceTv;
    @BindView(R.id.myOrderDetailsExistCommentLlay1)
    LinearLayout myOrderDetailsExistCommentLlay1;
    @BindView(R.id.myOrderDetailsExistCommentLlay2)
    LinearLayout myOrderDetailsExistCommentLlay2;
    /**
     * Resolved by ButterKnife from a color resource into a packed ARGB int, ready for setTextColor
     * and ForegroundColorSpan.
     */
    @BindColor(R.color.tvColorFF9B9B9B)
    int tvColorFF9B9B9B;
    /**
     * Read from the intent extras with an empty-string default, so it is null only when the intent
     * carries no extras at all; it is sent as the orderId parameter by both requests.
     */
    private String orderId;
    @BindColor(R.color.tvColorFF4A4A4A)
    int tvColorFF4A4A4A;
    @BindColor(R.color.theme_color_yellow)
    int theme_color_yellow;
    @BindColor(R.color.theme_color_red)
    int theme_color_red;
    /**
     * Set only by the details response, so it stays null while that request is pending, after it
     * fails, and always on the module-extra path; onClick checks it before opening the chat.
     */
    private MyOrderListBean.DataEntity entity;
    /**
     * Filled from the "amount" extra; getDouble yields 0.0 when the key is missing.
     */
    private double amout;
    private String name;
    private String time;
    private String orderHeaderId;
    private String endTime;
    private String module;
    @BindView(R.id.tv_goto_see)
    TextView tv_goto_see;
    /**
     * Prescription id from the intent; only used on the module-extra path, where a non-null value
     * enables viewing the prescription.
     */
    private String chuFangId;
    /**
     * Table row holding the prescription link; hidden for the nurse role on some modules.
     */
    @BindView(R.id.tr_chufang)
    TableRow trChufang;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myorderlist_details;
    }

    @Override
    public void initWeight() {
        // Builds a SpannableString from the layout text so that characters from index 7 to the end
        // become a tappable phone link in the dark grey colour; the text must be at least 7
        // characters long for these spans to be set.
        SpannableString spannableString = new SpannableString(myOrderDetailsCallForServiceTv.getText());
        spannableString.setSpan(new NoLineURLSpan("tel:4000000000"),
                7, myOrderDetailsCallForServiceTv.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(tvColorFF4A4A4A),
                7, myOrderDetailsCallForServiceTv.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        myOrderDetailsCallForServiceTv.setText(spannableString);
        // Without LinkMovementMethod the link span would be drawn but taps on it would not be
        // dispatched.
        myOrderDetailsCallForServiceTv.setMovementMethod(LinkMovementMethod.getInstance());
        if (getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getString(getString(R.string.orderId), "");
            module = getIntent().getExtras().getString("module");
            // No module extra: everything comes from the server. Otherwise the extras already
            // carry the data and no request is made.
            if (module == null) {
                method_MyOrderDetails();
                method_OrderComment();
            } else {
                // Default label for this path; the 1002 nurse branch below replaces it.
                myOrderDetailsModuleTv.setText("网络咨询");
                // The prescription row is hidden only when the stored role is "nurse" and the
                // module is 1001 or 1002; every other module or role shows it.
                if ("1001".equals(module) && TextUtils.equals("nurse", SPHelper.getString("role"))) {
                    trChufang.setVisibility(View.GONE);
                } else if ("1002".equals(module) && TextUtils.equals("nurse", SPHelper.getString("role"))) {
                    trChufang.setVisibility(View.GONE);
                    myOrderDetailsModuleTv.setText("义诊");
                } else {
                    trChufang.setVisibility(View.VISIBLE);
                }
                name = getIntent().getExtras().getString("name");
                amout = getIntent().getExtras().getDouble("amount");
                time = getIntent().getExtras().getString("time");
                orderHeaderId = getIntent().getStringExtra("orderHeaderId");
                endTime = getIntent().getExtras().getString("endTime");
                chuFangId = getIntent().getStringExtra("chuFangId");
                // An empty endTime shows the "not finished" placeholder; otherwise the value is
                // reformatted from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd (HH:mm), moving the time into
                // parentheses.
                myOrderDetailsEndDateTv.setText((VerifyUtil.isEmpty(endTime) ? "尚未完成咨询" : DateFormatUtil.dateStrToStr(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd (HH:mm)")));
                myOrderDetailsOrderNumTv.setText(orderHeaderId);
                // String.valueOf on a double always shows a decimal part, e.g. 50 becomes "50.0".
                myOrderDetailsAmountTv.setText(String.valueOf(amout));
                myOrderDetailsMotherNameTv.setText(name);
                myOrderDetailsCreateDateTv.setText(DateFormatUtil.dateStrToStr(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd (HH:mm)"));
            }
        }
    }

    private void method_MyOrderDetails() {
        ApiParams params = new ApiParams();
        params.with("token", VerifyUtil.getToken());
        params.with("orderId", orderId);
        VolleyUtil.get1ForParams("https://api.clinic.example:8686/doctor/api/order/findById", params, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(response);
                // The whole body is parsed as one DataEntity. A null result or null items list
                // ends here, so the views keep whatever the layout or earlier calls set.
                entity = getGson().fromJson(response, MyOrderListBean.DataEntity.class);
                if (entity == null || entity.items == null)
                    return;
                myOrderDetailsOrderNumTv.setText("No." + VerifyUtil.nullToEmpty(entity.orderNum));
                // Taken from the first item and checked by the 301 branch below; null when there
                // are no items.
                String newFreeClinic = entity.items.size() > 0 ? entity.items.get(0).ext : null;
                // Session state is shown only for paid orders (status "1") with at least one item.
                // A sessionStatus other than "0" or "1" leaves the status text and title button
                // unchanged.
                if (TextUtils.equals(entity.status, "1") && entity.items.size() > 0) {
                    switch (VerifyUtil.nullToEmpty(entity.items.get(0).sessionStatus)) {
                        case "0":
                            myOrderDetailsSessionStatusTv.setText("咨询中");
                            myOrderDetailsSessionStatusTv.setTextColor(theme_color_yellow);
                            myOrderDetailsEndDateTv.setTextColor(theme_color_yellow);
                            baseTitle.getRightTv().setText("聊天");
                            break;
                        case "1":
                            myOrderDetailsSessionStatusTv.setText("咨询完成");
                            myOrderDetailsSessionStatusTv.setTextColor(tvColorFF9B9B9B);
                            myOrderDetailsEndDateTv.setTextColor(tvColorFF4A4A4A);
                            baseTitle.getRightTv().setText("浏览记录");
                            break;
                    }
                }
                // Runs after the session switch, so its status texts overwrite the ones set above;
                // the empty status "1" branches keep the session text.
                switch (VerifyUtil.nullToEmpty(entity.module)) {
                    case "300"://图文咨询
                        myOrderDetailsModuleTv.setText("图文咨询");
                        if (TextUtils.equals(entity.status, "0")) {
                            myOrderDetailsSessionStatusTv.setText("未支付");
                            myOrderDetailsSessionStatusTv.setTextColor(tvColorFF9B9B9B);
                        } else if (TextUtils.equals(entity.status, "1")) {

                        } else if (TextUtils.equals(entity.status, "5")) {
                            myOrderDetailsSessionStatusTv.setText("订单已取消");
                            myOrderDetailsSessionStatusTv.setTextColor(tvColorFF9B9B9B);
                        } else if (TextUtils.equals(entity.status, "6")) {
                            myOrderDetailsSessionStatusTv.setText("已退款");
                            myOrderDetailsSessionStatusTv.setTextColor(tvColorFF9B9B9B);
                        }
                        break;
                    case "301"://义诊
                        myOrderDetailsModuleTv.setText("义诊");
                        myOrderDetailsAmountTv.setText(String.valueOf(entity.amount));
                        // Substring test: any ext containing NewFreeClinic hides the title button,
                        // so the chat cannot be opened for it.
                        if (newFreeClinic != null && newFreeClinic.indexOf("NewFreeClinic") != -1) {
                            baseTitle.getRightTv().setVisibility(View.GONE);
                        }
                        break;
                    // These modules set no label, leaving the service-type view as the layout
                    // defines it.
                    case "100":
                    case "200":
                    case "310":

                        break;
                    case "320"://网络门诊
                        myOrderDetailsModuleTv.setText("网络门诊");
                        baseTitle.getRightTv().setVisibility(View.GONE);
                        // extend "2" is checked first, so a finished visit shows as complete
                        // whatever its payment status.
                        if (TextUtils.equals(entity.extend, "2")) {
                            myOrderDetailsSessionStatusTv.setText("完成");
                            myOrderDetailsSessionStatusTv.setTextColor(tvColorFF9B9B9B);
                        } else if (TextUtils.equals(entity.status, "0")) {
                            myOrderDetailsSessionStatusTv.setText("未支付");
                            myOrderDetailsSessionStatusTv.setTextColor(tvColorFF9B9B9B);
                        } else if (TextUtils.equals(entity.status, "1")) {

                        } else if (TextUtils.equals(entity.status, "5")) {
                            myOrderDetailsSessionStatusTv.setText("订单已取消");
                            myOrderDetailsSessionStatusTv.setTextColor(tvColorFF9B9B9B);
                        } else if (TextUtils.equals(entity.status, "6")) {
                            myOrderDetailsSessionStatusTv.setText("已退款");
                            myOrderDetailsSessionStatusTv.setTextColor(tvColorFF9B9B9B);
                        }
                        break;
                    case "330"://私人医生
                        myOrderDetailsModuleTv.setText("私人医生");
                        break;
                }
                // Grey when both amounts are exactly 0.0, red otherwise; e.g. amount 0.0 with
                // doctorPartAmount 12.5 is red.
                if (entity.doctorPartAmount == 0.0 && entity.amount == 0.0)
                    myOrderDetailsAmountTv.setTextColor(tvColorFF9B9B9B);
                else
                    myOrderDetailsAmountTv.setTextColor(theme_color_red);
                // Module 301 keeps the full amount written in its case above; every other module
                // overwrites the view with the doctor's share, e.g. 30.0 shows as "30.0".
                if (!"301".equals(entity.module))
                    myOrderDetailsAmountTv.setText(entity.doctorPartAmount + "");
                myOrderDetailsMotherNameTv.setText(entity.items.size() > 0 ? VerifyUtil.nullToEmpty(entity.items.get(0).patientName) : "");
                myOrderDetailsCreateDateTv.setText(DateFormatUtil.dateStrToStr(entity.createDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd (HH:mm)"));
                // End date source depends on module: 330 uses the first item's serviceEndDate, 320
                // uses completeDate with its own placeholder, and all others use completeDate.
                if (TextUtils.equals("330", entity.module) && entity.items != null && entity.items.size() > 0) {
                    myOrderDetailsEndDateTv.setText(VerifyUtil.isEmpty(entity.items.get(0).serviceEndDate) ? "尚未完成咨询" : DateFormatUtil.dateStrToStr(entity.items.get(0).serviceEndDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd (HH:mm)"));
                } else if (TextUtils.equals("320", entity.module) && entity.items != null && entity.items.size() > 0) {
                    myOrderDetailsEndDateTv.setText(VerifyUtil.isEmpty(entity.completeDate) ? "尚未完成就诊" : DateFormatUtil.dateStrToStr(entity.completeDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd (HH:mm)"));
                } else {
                    myOrderDetailsEndDateTv.setText(VerifyUtil.isEmpty(entity.completeDate) ? "尚未完成咨询" : DateFormatUtil.dateStrToStr(entity.completeDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd (HH:mm)"));
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // Failures are only logged; the views keep their earlier content and entity stays
                // as it was.
                LogUtils.e(url);
            }
        });
    }

    /**
     * 根据订单Id获取订单评论
     */
    private void method_OrderComment() {
        ApiParams params = new ApiParams();
        params.with("token", VerifyUtil.getToken());
        params.with("orderId", orderId);
        VolleyUtil.get1ForParams("https://api.clinic.example:8686/doctor/api/comment/findByOrderId", params, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(response);
                // Gson returns null for an empty body, which selects the no-comment layout in the
                // else branch.
                MyCommentListItemBean commentItemBean = getGson().fromJson(response, MyCommentListItemBean.class);
                if (commentItemBean != null) {
                    MyCommentListItemBean commentBean = VerifyUtil.notNullBean(commentItemBean);
                    // Comment found: the comment block is shown and the empty-state block hidden.
                    myOrderDetailsExistCommentLlay1.setVisibility(View.VISIBLE);
                    myOrderDetailsExistCommentLlay2.setVisibility(View.GONE);
                    // The rating stays 0 when score is an empty string.
                    float rating = 0;
                    if (!commentBean.score.equals("")) {
                        // Rounded half-up to two places before the float conversion, e.g. "4.675"
                        // becomes 4.68; the same value feeds both the stars and the text.
                        rating = new BigDecimal(commentBean.score).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    }
                    myOrderDetailsCommentRating.setStar(rating);
                    myOrderDetailsCommentTv.setText(rating + "分");
                    ImageLoader.getInstance().displayImage(commentBean.avatarUrl, myOrderDetailsCommentHeadRiv, CommonTool.getInstance().getCirclePicOptions());
                    myOrderDetailsCommentContentTv.setText(commentBean.content);
                    myOrderDetailsCommentDateTv.setText(commentBean.createDate);
                } else {
                    // No comment: the two blocks swap, showing the empty-state layout.
                    myOrderDetailsExistCommentLlay1.setVisibility(View.GONE);
                    myOrderDetailsExistCommentLlay2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                LogUtils.e(url);
            }
        });
    }

    @OnClick({R.id.baseRightTv, R.id.tv_goto_see})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baseRightTv:
                // entity is null until the details response arrives, and it is never set when the
                // activity was opened with a module extra, so that path always ends in the toast.
                if (entity != null) {// 聊天
                    Intent intent3 = new Intent(this, GroupChartActivity.class);
                    intent3.putExtra("targetId", entity.roomId);//roomId
                    if (entity.items != null && entity.items.size() > 0)
                        intent3.putExtra("groupname", VerifyUtil.nullToEmpty(entity.items.get(0).patientName));
                    // The chat screen receives state "7" for module 300 and "6" for 301; other
                    // modules send no state extra.
                    switch (VerifyUtil.nullToEmpty(entity.module)) {
                        case "300"://图文咨询
                            intent3.putExtra("state", "7");
                            break;
                        case "301"://义诊
                            intent3.putExtra("state", "6");
                            break;
                        case "100":
                        case "200":
                        case "310":
                        case "320"://网络门诊

                            break;
                    }
                    // Request code 16 ties this launch to the check in the callback below.
                    launchActivityForResult(intent3, 16, new ActivityResultCallBack() {
                        @Override
                        public void onSuccess(Integer requestCode, Integer resultCode, Intent data) {
                            // Only result 16 from this launch counts: the activity passes 16 on to
                            // its own caller and reloads the order so the new session status is
                            // shown.
                            if (requestCode == 16 && resultCode == 16) {
                                setResult(16);
                                method_MyOrderDetails();
                            }
                        }
                    });
                } else {
                    showToastSHORT("详情数据获取中，请耐心等待");
                }
                break;
            case R.id.tv_goto_see://跳转到查看处方
                // With a module extra, a prescription id opens the prescription view, passed under
                // the orderHeaderId key; without an id, a toast is shown. Without a module extra,
                // the prescription screen opens with this order's id.
                if (chuFangId != null && module != null) {//查看 处方详情
                    Intent intent = new Intent(this, XcxChuFangDetailsActivity.class);
                    intent.putExtra("orderHeaderId", chuFangId);
                    startActivity(intent);
                } else if (module != null) {
                    showToast("订单未开处方");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    launchActivity(ChuFangJianActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view and colour fields to this activity's content views.
        ButterKnife.bind(this);
    }

}
