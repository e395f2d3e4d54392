/*
 * Binds one live-stream order into a reused list row: status label, price, the first item's doctor
 * and hospital details, and an online-payment icon. setData fills the views from the DataEntity
 * and then attaches two click handlers. The pay area packs order fields into a Bundle and opens
 * OrderVerifyActivity. The cancel area asks for confirmation and then calls method_OrderCancel,
 * whose response refreshes the hosting list screen. Only the first entry of data.items is ever
 * read.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.MyOrderListActivity;
import com.lorvetro.doctor.activitys.OrderVerifyActivity;
import com.lorvetro.doctor.bean.DoctorDepartmentsEntity;
import com.lorvetro.doctor.bean.MyOrderListBean;
import com.lorvetro.doctor.http.ApiParams;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.CommonTool;
import com.lorvetro.doctor.utils.DialogUtil;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.utils.VerifyUtil;
import com.lorvetro.doctor.widget.CommonDialogListener;

/**
 * 我的订单的直播
 */
public class MyOrderListAdapterVH4 extends BaseFinalViewHolder<BaseActivity, MyOrderListBean.DataEntity> {

    @BindColor(R.color.theme_color_red)
    int theme_color_red;
    @BindColor(R.color.tvColorFF9B9B9B)
    int tvColorFF9B9B9B;
    /**
     * Set as the logo background on every bind, so the round badge is shown in place of an image.
     */
    @BindDrawable(R.drawable.shape_theme_oval)
    Drawable shape_theme_oval;

    @BindView(R.id.myOrderListItemLogoTv)
    TextView myOrderListItemLogoTv;
    @BindView(R.id.myOrderListItemTitleTv)
    TextView myOrderListItemTitleTv;
    @BindView(R.id.myOrderListItemDocNameGoodTv)
    TextView myOrderListItemDocNameGoodTv;
    @BindView(R.id.myOrderListItemHosNameDepartmentTv)
    TextView myOrderListItemHosNameDepartmentTv;
    @BindView(R.id.myOrderListItemBottomIv2)
    ImageView myOrderListItemBottomIv2;
    @BindView(R.id.myOrderListItemBottomTv3)
    TextView myOrderListItemBottomTv3;
    /**
     * Cancel button, per the click handler attached to it in setData; it is visible only while the
     * order is unpaid.
     */
    @BindView(R.id.myOrderListItemBottomLlay4)
    LinearLayout myOrderListItemBottomLlay4;
    /**
     * Pay button, which opens the order verification screen; it is visible only while the order is
     * unpaid.
     */
    @BindView(R.id.myOrderListItemBottomLlay5)
    LinearLayout myOrderListItemBottomLlay5;
    @BindView(R.id.myOrderListItemStateTv)
    TextView myOrderListItemStateTv;

    public MyOrderListAdapterVH4(BaseActivity context, ViewGroup parent) {
        // Every view id bound above must exist in this shared layout, or ButterKnife's required
        // binding fails when the holder is created.
        super(context, parent, R.layout.myorderlist_viewholder3);//布局一样
    }

    @Override
    public void setData(final MyOrderListBean.DataEntity data) {
        //利用logo作为title
        myOrderListItemLogoTv.setBackground(shape_theme_oval);
        myOrderListItemLogoTv.setText("在线\n直播");

        String tempForPay = "￥";
        //0待支付 1已支付 5取消(作废)
        switch (CommonTool.nullToEmpty(data.status)){
            // Only an unpaid order shows the pay and cancel buttons and hides the state label.
            // Paid and cancelled orders do the reverse and show a fixed label.
            case "0":
                //待支付
                myOrderListItemStateTv.setVisibility(View.GONE);
                // The price is the yuan sign plus the amount, so an amount of 99.5 is shown as
                // ￥99.5.
                myOrderListItemBottomTv3.setText(tempForPay + data.amount);
                myOrderListItemBottomLlay5.setVisibility(View.VISIBLE);
                myOrderListItemBottomLlay4.setVisibility(View.VISIBLE);
                break;
            case "1":
                //已支付
                myOrderListItemStateTv.setVisibility(View.VISIBLE);
                myOrderListItemStateTv.setText("已付款");
                myOrderListItemBottomTv3.setText(tempForPay + data.amount);
                myOrderListItemBottomLlay5.setVisibility(View.GONE);
                myOrderListItemBottomLlay4.setVisibility(View.GONE);
                break;
            case "5":
                //已取消
                myOrderListItemStateTv.setVisibility(View.VISIBLE);
                myOrderListItemStateTv.setText("已取消");
                myOrderListItemBottomTv3.setText(tempForPay + data.amount);
                myOrderListItemBottomLlay5.setVisibility(View.GONE);
                myOrderListItemBottomLlay4.setVisibility(View.GONE);
                break;

        }

        final MyOrderListBean.DataEntity.ItemsEntity temp;
        // This check is needed because get(0) on an empty list would throw.
        if (data.items != null && data.items.size() > 0){
            temp = VerifyUtil.notNullBean(data.items.get(0));
        }else{
            temp = null;
        }
        if (temp != null) {
            myOrderListItemTitleTv.setText(temp.subject);
            myOrderListItemDocNameGoodTv.setText(temp.doctorName + " " + temp.doctorPosition);
            // Each department name is added with a leading space. Departments A and B give " A B",
            // and the line then reads hospitalName + " A B".
            String temp2 = "";
            if (temp.doctorDepartments != null) {
                for (DoctorDepartmentsEntity entity : temp.doctorDepartments) {
                    temp2 = temp2 + " " + CommonTool.nullToEmpty(entity.departmentName);
                }
            }
            myOrderListItemHosNameDepartmentTv.setText(CommonTool.nullToEmpty(temp.hospitalName) + temp2);
            //paytype   1在线  2线下支付
            switch (CommonTool.nullToEmpty(temp.payType)){
                case "1":
                    //线上
                    myOrderListItemBottomIv2.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    myOrderListItemBottomIv2.setVisibility(View.GONE);
                    break;
                default:
                    myOrderListItemBottomIv2.setVisibility(View.GONE);
                    break;
            }
        }else {
            // The holder is recycled, so without an item these views are cleared; otherwise the
            // previous row's text would stay.
            myOrderListItemTitleTv.setText("");
            myOrderListItemDocNameGoodTv.setText("");
            myOrderListItemHosNameDepartmentTv.setText("");
            myOrderListItemBottomIv2.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind. setOnClickListener replaces the old one, so each
        // click acts on the order bound last.
        myOrderListItemBottomLlay5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //提交订单
                MyOrderListBean.DataEntity.ItemsEntity firstItem = null;
                if (data.items != null && data.items.size() > 0) {
                    firstItem = data.items.get(0);
                }
                Bundle bundle = new Bundle();
                // The Bundle keys come from string resources, so the receiving activity must read
                // the same resource names. The quantity is always 1, and the price and the total
                // are both the order amount.
                bundle.putInt(getContext().getString(R.string.orderItems0_quantity), 1);
                bundle.putString(getContext().getString(R.string.orderItems0_recordId), data.orderId);
                // With no items, the record id and the description are stored as null rather than
                // being left out.
                bundle.putString(getContext().getString(R.string.recordId), firstItem != null ? firstItem.recordId : null);
                bundle.putDouble(getContext().getString(R.string.orderItems0_price), data.amount);
                bundle.putDouble(getContext().getString(R.string.amount), data.amount);
                bundle.putString(getContext().getString(R.string.module), data.module);
                bundle.putString(getContext().getString(R.string.currency), data.currency);
                String subject = "";
                if (data.items != null && data.items.size() > 0) {
                    subject = CommonTool.nullToEmpty(data.items.get(0).subject);
                }
                bundle.putString(getContext().getString(R.string.subject), subject);
                bundle.putString(getContext().getString(R.string.description), firstItem != null ? firstItem.doctorDescription : null);
                getContext().launchActivity(OrderVerifyActivity.class, bundle);
            }
        });

        myOrderListItemBottomLlay4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built with confirm-related arguments. Its callback cancels the
                // order only when what is 2, the confirm choice; any other value does nothing.
                DialogUtil.showCommonDialog(getContext(),
                        "取消订单?", "取消", "确定", false, null, true, new CommonDialogListener() {
                            @Override
                            public void onCommonComplete(int what) {
                                switch (what){
                                    case 2:
                                        //确认
                                        method_OrderCancel(Utils.getToken(), data.orderId);
                                        break;
                                }
                            }
                        });
            }
        });

    }

    /**
     * Sends token and orderId as GET query parameters. On any response it logs the body, shows a
     * success toast and reloads the list, so the holder's context must be a MyOrderListActivity
     * for that cast to work.
     */
    private void method_OrderCancel(String token, String id){
        ApiParams params = new ApiParams();
        params.with("token", token);
        params.with("orderId", id);
        VolleyUtil.get1(VolleyUtil.buildGetUrl("https://api.clinic.example:8686/doctor/api/order/cancel", params), true,
                new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        LogUtils.e(response);
                        showToastSHORT("取消成功");
                        ((MyOrderListActivity)getContext()).onRefresh();
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        // On failure the error message is only logged. No toast is shown and the
                        // list is not refreshed.
                        LogUtils.e(error.getMessage());

                    }
                });
    }

}
