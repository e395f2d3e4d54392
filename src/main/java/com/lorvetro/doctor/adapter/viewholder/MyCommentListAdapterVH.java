/*
 * Fills one row of the comment list from a MyCommentListItemBean. The constructor inflates
 * mycomment_list_viewholder through BaseFinalViewHolder for the owning MyCommentListActivity, and
 * the generated binding fills the annotated fields. On each bind, setData writes the rounded
 * score, the circular avatar, the content and the date into those fields.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.MyCommentListActivity;
import com.lorvetro.doctor.bean.MyCommentListItemBean;
import com.lorvetro.doctor.utils.CommonTool;
import com.lorvetro.doctor.utils.VerifyUtil;
import com.lorvetro.doctor.widget.view.MyRatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;

public class MyCommentListAdapterVH extends BaseFinalViewHolder<MyCommentListActivity,MyCommentListItemBean> {
    @BindView(R.id.myCommentListItemHeadRiv)
    ImageView myCommentListItemHeadRiv;
    @BindView(R.id.myCommentListItemScoreRating)
    MyRatingBar myCommentListItemScoreRating;
    @BindView(R.id.myCommentListItemScoreTv)
    TextView myCommentListItemScoreTv;
    @BindView(R.id.myCommentListItemContentTv)
    TextView myCommentListItemContentTv;
    @BindView(R.id.myCommentListItemCreateDateTv)
    TextView myCommentListItemCreateDateTv;

    public MyCommentListAdapterVH(MyCommentListActivity activity , ViewGroup parent) {
        super(activity, parent, R.layout.mycomment_list_viewholder);
    }

    @Override
    public void setData(MyCommentListItemBean data) {
        // The score is rounded half up to two decimals before the float conversion, so 4.456
        // becomes 4.46 and the stars and the label show the same value.
        float score = new BigDecimal(data.score).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
        myCommentListItemScoreRating.setStar(score);
        // The label is the float's default text plus the 分 suffix, so a score of 4 shows as 4.0分.
        myCommentListItemScoreTv.setText(score+"分");
        ImageLoader.getInstance().displayImage(data.avatarUrl, myCommentListItemHeadRiv, CommonTool.getInstance().getCirclePicOptions());
        myCommentListItemContentTv.setText(VerifyUtil.nullToEmpty(data.content));
        myCommentListItemCreateDateTv.setText(VerifyUtil.nullToEmpty(data.createDate));
    }
}
