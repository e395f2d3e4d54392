/*
 * Fills one order row of the first list style from a MyOrderListBean.DataEntity. setData follows
 * one of two paths. Entries of module "1002" use their own patient name and completion date. All
 * other entries read patient, score and session state from the first element of items. Both paths
 * show createDate reformatted from yyyy-MM-dd HH:mm:ss to MM-dd HH:mm. The two bound colors show
 * an ongoing session in red and other states in grey.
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

public class MyOrderListAdapterVH1 extends BaseFinalViewHolder<BaseActivity,MyOrderListBean.DataEntity>{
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
     * Both colors are resolved once, through the theme, by the generated binding and are not
     * looked up again for each row.
     */
    @BindColor(R.color.theme_color_red)
    int theme_color_red;
    @BindColor(R.color.tvColorFF9B9B9B)
    int tvColorFF9B9B9B;

    public MyOrderListAdapterVH1(BaseActivity activity , ViewGroup parent) {
        super(activity, parent, R.layout.myorderlist_viewholder1);
    }

    @Override
    public void setData(MyOrderListBean.DataEntity data) {

        // Module "1002" rows take patient and completion text from the entry itself and always
        // show "not reviewed". The rating bar is hidden and its star reset.
        if ("1002".equals(data.module)){
            // On this path the status line carries the completion date, always in grey.
            myOrderListItemMotherNameTv.setText(data.patientName);
            myOrderListItemSessionStatusTv.setText(data.completeDate);
            myOrderListItemSessionStatusTv.setTextColor(tvColorFF9B9B9B);
            // The bar is hidden and its star reset to zero, so a recycled row shows no earlier
            // rating.
            myOrderListItemAvgScoreRating.setVisibility(View.GONE);
            myOrderListItemAvgScoreRating.setStar(0);
            // An empty createDate shows nothing instead of being passed to the formatter.
            myOrderListItemDateTv.setText(VerifyUtil.isEmpty(data.createDate) ? "" : DateFormatUtil.dateStrToStr(data.createDate, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
            myOrderListItemScoreTv.setText("未评论");
        }else {
            // Only the first item is read. An empty list is treated like a missing one.
            if (data.items == null||data.items.isEmpty()||VerifyUtil.isEmpty(data.items.get(0).score)){
                myOrderListItemScoreTv.setText("未评论");
                myOrderListItemAvgScoreRating.setVisibility(View.GONE);
                myOrderListItemAvgScoreRating.setStar(0);
            }else{
                // Reached only when the first item has a score. A score of 3.675 rounds half up to
                // 3.68 and drives both the stars and the label.
                float score = new BigDecimal(data.items.get(0).score).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                // The label uses the float's default text, so a whole score of 5 reads 5.0分.
                myOrderListItemScoreTv.setText(score+"分");
                myOrderListItemAvgScoreRating.setVisibility(View.VISIBLE);
                myOrderListItemAvgScoreRating.setStar(score);
            }
            // Both texts are cleared first, so when items is empty or the session status matches
            // no case the row keeps no earlier name or status.
            myOrderListItemMotherNameTv.setText("");
            myOrderListItemSessionStatusTv.setText("");
            if (data.items!=null&&!data.items.isEmpty()){
                myOrderListItemMotherNameTv.setText(VerifyUtil.nullToEmpty(data.items.get(0).patientName));
                // A null sessionStatus throws in this string switch. Any value other than "0" or
                // "1" leaves the status text empty.
                switch (data.items.get(0).sessionStatus){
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
            // Same date handling as the module "1002" path: an empty createDate skips the
            // formatter.
            myOrderListItemDateTv.setText(VerifyUtil.isEmpty(data.createDate) ? "" : DateFormatUtil.dateStrToStr(data.createDate,"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm"));
        }


    }
}
