/*
 * Fills one order-list row with score, patient name, status label, amount and date from a
 * MyOrderListBean.DataEntity. Score and name come from the first items entry. Inside the items
 * block, extend "2" gives a grey completed label, and any other extend is mapped by getOlderState
 * together with status. For module "1001", a final step overwrites the name and amount with the
 * entity's own patientName and amount, so that step must stay after the items block.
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

public class MyOrderListAdapterVH6 extends BaseFinalViewHolder<BaseActivity, MyOrderListBean.DataEntity> {

    @BindView(R.id.myOrderListItemMotherNameTv)
    TextView myOrderListItemMotherNameTv;
    @BindView(R.id.myOrderListItemSessionStatusTv)
    TextView myOrderListItemSessionStatusTv;
    @BindView(R.id.myOrderListItemAvgScoreRating)
    MyRatingBar myOrderListItemAvgScoreRating;
    @BindView(R.id.myOrderListItemScoreTv)
    TextView myOrderListItemScoreTv;
    @BindView(R.id.myOrderListItemAmountTv)
    TextView myOrderListItemAmountTv;
    @BindView(R.id.myOrderListItemDateTv)
    TextView myOrderListItemDateTv;


    /**
     * Filled in by MyOrderListAdapterVH6_ViewBinding. Red marks a non-"2" extend or a nonzero
     * doctorPartAmount, and grey marks extend "2" or a zero amount.
     */
    @BindColor(R.color.theme_color_red)
    int theme_color_red;
    @BindColor(R.color.tvColorFF9B9B9B)
    int tvColorFF9B9B9B;

    public MyOrderListAdapterVH6(BaseActivity context, ViewGroup parent) {
        super(context, parent, R.layout.myorderlist_viewholder6);
    }

    @Override
    public void setData(MyOrderListBean.DataEntity data) {

        if (data.items != null && !VerifyUtil.isEmpty(data.items.get(0).score)) {
            // Rounded half-up to two decimals, so "4.565" shows as "4.57分" and the rating bar gets
            // 4.57.
            float score = new BigDecimal(data.items.get(0).score).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            myOrderListItemScoreTv.setText(score + "分");
            myOrderListItemAvgScoreRating.setVisibility(View.VISIBLE);
            myOrderListItemAvgScoreRating.setStar(score);
        } else {
            myOrderListItemScoreTv.setText("未评论");
            myOrderListItemAvgScoreRating.setVisibility(View.GONE);
            myOrderListItemAvgScoreRating.setStar(0f);
        }

        if (data.items != null) {
            myOrderListItemMotherNameTv.setText(VerifyUtil.nullToEmpty(data.items.get(0).patientName));

            // TextUtils.equals accepts null, so a null extend simply takes the getOlderState
            // branch in red.
            if (TextUtils.equals(data.extend, "2")) {
                myOrderListItemSessionStatusTv.setText("完成");
                myOrderListItemSessionStatusTv.setTextColor(tvColorFF9B9B9B);
            } else {
                myOrderListItemSessionStatusTv.setText(getOlderState(data));
                myOrderListItemSessionStatusTv.setTextColor(theme_color_red);
            }

            // Only the color depends on doctorPartAmount being zero. The value is still printed in
            // parentheses either way.
            if (data.doctorPartAmount != 0) {
                myOrderListItemAmountTv.setTextColor(theme_color_red);
            } else {
                myOrderListItemAmountTv.setTextColor(tvColorFF9B9B9B);
            }

            myOrderListItemAmountTv.setText("(" + data.doctorPartAmount + ")");
        }


        myOrderListItemDateTv.setText(VerifyUtil.isEmpty(data.createDate) ? "" : DateFormatUtil.dateStrToStr(data.createDate, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
        // Runs last, so for module "1001" the entity-level patientName and amount replace the
        // first item's name and doctorPartAmount. This happens even when items is null and the
        // items block was skipped.
        if ("1001".equals(data.module)) {
            myOrderListItemMotherNameTv.setText(VerifyUtil.nullToEmpty(data.patientName));
            myOrderListItemAmountTv.setText("(" + data.amount + ")");
        }
    }


    /**
     * Maps extend and status to a label. Extend "3" gives '已退款' for status "6" and '已逾期' for
     * anything else. Any other extend checks status "0", "1", "5" and "6" in turn, and an
     * unmatched status returns "", which blanks the label.
     */
    private String getOlderState(MyOrderListBean.DataEntity item) {
        String sate = "";
        if (TextUtils.equals(item.extend, "3")) {
            if (TextUtils.equals(item.status, "6")) {
                sate = "已退款";
            } else {
                sate = "已逾期";
            }
        } else {
            if (TextUtils.equals(item.status, "0")) {
                sate = "未支付";
            } else if (TextUtils.equals(item.status, "1")) {
                sate = "咨询中";
            } else if (TextUtils.equals(item.status, "5")) {
                sate = "已取消订单";
            } else if (TextUtils.equals(item.status, "6")) {
                sate = "已退款";
            }
        }

        return sate;
    }
}
