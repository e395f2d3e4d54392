/*
 * Fills one order-list row entirely from the entity's own fields. The name comes from patientName,
 * the amount from amount with its color chosen by doctorPartAmount, and the date from createDate.
 * The status is a grey '咨询完成' once completeDate is non-null, and otherwise a red label from
 * getOlderState, which combines extend and status. The score text is fixed at '未评论', and the
 * rating bar is bound but not touched by setData.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.text.TextUtils;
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

public class MyOrderListAdapterVH8 extends BaseFinalViewHolder<BaseActivity, MyOrderListBean.DataEntity> {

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
     * Filled in during binding, before setData runs.
     */
    @BindColor(R.color.theme_color_red)
    int theme_color_red;
    @BindColor(R.color.tvColorFF9B9B9B)
    int tvColorFF9B9B9B;

    public MyOrderListAdapterVH8(BaseActivity context, ViewGroup parent) {
        super(context, parent, R.layout.myorderlist_viewholder8);
    }

    @Override
    public void setData(MyOrderListBean.DataEntity data) {
        // setText with a null patientName leaves the view empty.
        myOrderListItemMotherNameTv.setText(data.patientName);

        // A zero doctorPartAmount gives red and a nonzero one grey. Only amount appears in the
        // text, wrapped in parentheses.
        if (data.doctorPartAmount != 0) {
            myOrderListItemAmountTv.setTextColor(tvColorFF9B9B9B);
        } else {
            myOrderListItemAmountTv.setTextColor(theme_color_red);
        }

        myOrderListItemAmountTv.setText("(" + data.amount + ")");

        // A missing completeDate means the label must be derived from extend and status. A present
        // one, whatever its text, marks the row complete.
        if (data.completeDate == null) {
            myOrderListItemSessionStatusTv.setText(getOlderState(data));
            myOrderListItemSessionStatusTv.setTextColor(theme_color_red);
        } else {
            myOrderListItemSessionStatusTv.setText("咨询完成");
            myOrderListItemSessionStatusTv.setTextColor(tvColorFF9B9B9B);
        }

        // Written on every call, so a reused row never keeps an earlier score text.
        myOrderListItemScoreTv.setText("未评论");
        myOrderListItemDateTv.setText(VerifyUtil.isEmpty(data.createDate) ? "" : DateFormatUtil.dateStrToStr(data.createDate, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
    }

    /**
     * Checks extend "3" first, so status "6" under extend "3" and under other extends gives the
     * same '已退款' label. Extend "3" with status "0" gives '已逾期' rather than '未支付'. Unmatched
     * statuses under other extends return the empty string.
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
