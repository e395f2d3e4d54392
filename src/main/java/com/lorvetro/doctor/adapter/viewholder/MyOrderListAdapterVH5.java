/*
 * Fills one order-list row from a MyOrderListBean.DataEntity. The first entry of its items list
 * supplies the score, patient name and session status, and the entity itself supplies the creation
 * date. The view and color fields are written by MyOrderListAdapterVH5_ViewBinding, so binding
 * must happen before setData runs. setData only writes views. When items is null, the name and
 * status views keep whatever they showed before.
 */
package com.lorvetro.doctor.adapter.viewholder;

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

public class MyOrderListAdapterVH5 extends BaseFinalViewHolder<BaseActivity, MyOrderListBean.DataEntity> {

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
     * Color ints resolved by the binding class. In setData, red goes with sessionStatus "0" and
     * grey with "1".
     */
    @BindColor(R.color.theme_color_red)
    int theme_color_red;
    @BindColor(R.color.tvColorFF9B9B9B)
    int tvColorFF9B9B9B;

    public MyOrderListAdapterVH5(BaseActivity context, ViewGroup parent) {
        super(context, parent, R.layout.myorderlist_viewholder5);
    }

    @Override
    public void setData(MyOrderListBean.DataEntity data) {
        // The score branch needs a non-null items list and a score that VerifyUtil.isEmpty does
        // not reject. Otherwise the row shows '未评论', hides the rating bar and resets its stars to
        // 0, so no earlier stars remain on a reused row.
        if (data.items != null && !VerifyUtil.isEmpty(data.items.get(0).score)) {
            // Rounds the score string half-up to two decimals before converting to float. For
            // example "4.565" becomes 4.57 and shows as "4.57分", while "3" becomes 3.00 and shows
            // as "3.0分", because float printing drops extra zeros.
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

            // Only "0" and "1" are handled. Any other sessionStatus leaves the status text and
            // color as they were.
            switch (data.items.get(0).sessionStatus) {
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

        // An empty createDate gives a blank date. Otherwise DateFormatUtil.dateStrToStr receives
        // the input pattern and the shorter month-day output pattern.
        myOrderListItemDateTv.setText(VerifyUtil.isEmpty(data.createDate) ? "" : DateFormatUtil.dateStrToStr(data.createDate, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
    }


}
