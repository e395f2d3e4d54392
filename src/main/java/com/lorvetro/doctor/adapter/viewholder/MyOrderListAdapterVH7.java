/*
 * Fills one order-list row straight from the entity's own fields rather than from an items list.
 * These are patientName, amount, doctorPartAmount, completeDate and createDate, plus extend and
 * status through getOlderState. A null completeDate means the status label comes from
 * getOlderState in red, while any completeDate shows '咨询完成' in grey. The score text is always
 * '未评论', and setData never changes the rating bar.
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

public class MyOrderListAdapterVH7 extends BaseFinalViewHolder<BaseActivity, MyOrderListBean.DataEntity> {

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
     * Set by the binding class before setData can use them.
     */
    @BindColor(R.color.theme_color_red)
    int theme_color_red;
    @BindColor(R.color.tvColorFF9B9B9B)
    int tvColorFF9B9B9B;

    public MyOrderListAdapterVH7(BaseActivity context, ViewGroup parent) {
        super(context, parent, R.layout.myorderlist_viewholder7);
    }

    @Override
    public void setData(MyOrderListBean.DataEntity data) {
        // A null patientName shows as empty, since TextView treats null text as empty.
        myOrderListItemMotherNameTv.setText(data.patientName);

        // A nonzero doctorPartAmount selects grey and a zero one selects red. The printed value is
        // amount, not doctorPartAmount.
        if (data.doctorPartAmount != 0) {
            myOrderListItemAmountTv.setTextColor(tvColorFF9B9B9B);
        } else {
            myOrderListItemAmountTv.setTextColor(theme_color_red);
        }

        myOrderListItemAmountTv.setText("(" + data.amount + ")");

        // Only null is tested, so a non-null completeDate of any content, even empty, takes the
        // completed branch.
        if (data.completeDate == null) {
            myOrderListItemSessionStatusTv.setText(getOlderState(data));
            myOrderListItemSessionStatusTv.setTextColor(theme_color_red);
        } else {
            myOrderListItemSessionStatusTv.setText("咨询完成");
            myOrderListItemSessionStatusTv.setTextColor(tvColorFF9B9B9B);
        }

        myOrderListItemScoreTv.setText("未评论");
        myOrderListItemDateTv.setText(VerifyUtil.isEmpty(data.createDate) ? "" : DateFormatUtil.dateStrToStr(data.createDate, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
    }

    /**
     * Extend "3" splits only on status "6" (refunded) versus everything else. Otherwise status
     * "0", "1", "5" or "6" each pick a label, and anything else returns "", leaving the status
     * view blank. For example, extend "1" with status "5" yields '已取消订单'.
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
