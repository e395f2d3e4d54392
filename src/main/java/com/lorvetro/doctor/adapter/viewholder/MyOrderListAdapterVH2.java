/*
 * Fills one order row of the second list style, which adds the doctor's share of the amount.
 * setData reads score and patient from the first element of items and picks the status line from
 * the order status. Only for status "1" does it go on to the first item's session status. The
 * amount appears in parentheses, grey when zero and red otherwise. The date is reformatted from
 * yyyy-MM-dd HH:mm:ss to MM-dd HH:mm.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.MyOrderListBean;
import com.lorvetro.doctor.utils.DateFormatUtil;
import com.lorvetro.doctor.utils.VerifyUtil;
import com.lorvetro.doctor.widget.view.MyRatingBar;

import java.math.BigDecimal;

public class MyOrderListAdapterVH2 extends BaseFinalViewHolder<BaseActivity,MyOrderListBean.DataEntity>{
    @BindView(R.id.myOrderListItemMotherNameTv)
    TextView myOrderListItemMotherNameTv;
    @BindView(R.id.myOrderListItemSessionStatusTv)
    TextView myOrderListItemSessionStatusTv;
    @BindView(R.id.myOrderListItemAvgScoreRating)
    MyRatingBar myOrderListItemAvgScoreRating;
    @BindView(R.id.myOrderListItemScoreTv)
    TextView myOrderListItemScoreTv;
    @BindView(R.id.myOrderListItemDateTv)
    TextView myOrderListItemDateTv;
    /**
     * Resolved by the binding through the theme. Red marks an ongoing session or a non-zero
     * amount; grey marks the rest.
     */
    @BindColor(R.color.theme_color_red)
    int theme_color_red;
    @BindColor(R.color.tvColorFF9B9B9B)
    int tvColorFF9B9B9B;
    @BindView(R.id.myOrderListItemAmountTv)
    TextView myOrderListItemAmountTv;

    public MyOrderListAdapterVH2(BaseActivity activity , ViewGroup parent) {
        super(activity, parent, R.layout.myorderlist_viewholder2);
    }

    @Override
    public void setData(MyOrderListBean.DataEntity data) {

        // Review state comes from the first item only; a missing or empty item list shows as not
        // reviewed.
        if (data.items==null||data.items.isEmpty()||VerifyUtil.isEmpty(data.items.get(0).score)){
            myOrderListItemScoreTv.setText("未评论");
            myOrderListItemAvgScoreRating.setVisibility(View.GONE);
            myOrderListItemAvgScoreRating.setStar(0);
        }else{
            // A score of 4.125 rounds half up to 4.13, and this one value feeds both the stars and
            // the label, so the two always agree.
            float score = new BigDecimal(data.items.get(0).score).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            // Whole scores print with a decimal, so 4 shows as 4.0分.
            myOrderListItemScoreTv.setText(score+"分");
            myOrderListItemAvgScoreRating.setVisibility(View.VISIBLE);
            myOrderListItemAvgScoreRating.setStar(score);
        }
        if (data.items!=null&&!data.items.isEmpty()){
            myOrderListItemMotherNameTv.setText(VerifyUtil.nullToEmpty(data.items.get(0).patientName));
        }
        // Statuses "5", "6" and "0" each set a fixed grey label. TextUtils.equals accepts a null
        // status, which matches no branch and leaves the text as it was.
        if (TextUtils.equals(data.status,"5")){
            myOrderListItemSessionStatusTv.setText("订单已取消");
            myOrderListItemSessionStatusTv.setTextColor(tvColorFF9B9B9B);
        }else if (TextUtils.equals(data.status,"6")){
            myOrderListItemSessionStatusTv.setText("已退款");
            myOrderListItemSessionStatusTv.setTextColor(tvColorFF9B9B9B);
        }else if (TextUtils.equals(data.status,"0")){
            myOrderListItemSessionStatusTv.setText("未支付");
            myOrderListItemSessionStatusTv.setTextColor(tvColorFF9B9B9B);
        }else if (TextUtils.equals(data.status,"1")){
            // For status "1" the label comes from the first item's session status: "0" gives the
            // red ongoing label, "1" the grey completed one.
            if (data.items!=null&&!data.items.isEmpty()){
                // A missing or unknown sessionStatus leaves the text unchanged.
                switch (VerifyUtil.nullToEmpty(data.items.get(0).sessionStatus)){
                    case "0":
                        myOrderListItemSessionStatusTv.setText("咨询中");
                        myOrderListItemSessionStatusTv.setTextColor(theme_color_red);
                        break;
                    case "1":
                        myOrderListItemSessionStatusTv.setText("咨询完成");
                        myOrderListItemSessionStatusTv.setTextColor(tvColorFF9B9B9B);
                        break;
                }
            }
        }
        // Zero and non-zero amounts differ only in color; the next step shows the value in both
        // cases.
        if (data.doctorPartAmount==0){
            myOrderListItemAmountTv.setTextColor(tvColorFF9B9B9B);
        }else {
            myOrderListItemAmountTv.setTextColor(theme_color_red);
        }
        myOrderListItemAmountTv.setText("("+data.doctorPartAmount+")");
        // An empty createDate skips the formatter and shows nothing.
        myOrderListItemDateTv.setText(VerifyUtil.isEmpty(data.createDate) ? "" : DateFormatUtil.dateStrToStr(data.createDate,"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm"));
    }
}
