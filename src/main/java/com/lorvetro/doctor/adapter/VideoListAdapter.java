/*
 * Shows recommended videos as list rows, using a single kind of row holder. Each holder builds the
 * video row layout and gets its view fields through the binding class. Its setData copies one
 * VideoInfo into those views. A nested switch, on isBought and then on payType, decides whether
 * the row shows a bought label, a points amount, a price or a free label.
 */
package com.lorvetro.doctor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.BaseFinalAdapter;
import com.lorvetro.doctor.BaseFinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.VideoRecommendResult;
import com.lorvetro.doctor.utils.CommonTool;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VideoListAdapter extends BaseFinalAdapter<BaseActivity,VideoRecommendResult.VideoInfo> {

    public VideoListAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public BaseFinalViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoListAdapterVH(getContext(),parent);
    }

    public class VideoListAdapterVH extends BaseFinalViewHolder<BaseActivity, VideoRecommendResult.VideoInfo>{
        @BindView(R.id.classroomListvItemIv)
        ImageView classroomListvItemIv;
        @BindView(R.id.classroomListvItemSubjectTv)
        TextView classroomListvItemSubjectTv;
        @BindView(R.id.classroomListvItemNameTv)
        TextView classroomListvItemNameTv;
        @BindView(R.id.classroomListvItemNamePositionTv)
        TextView classroomListvItemNamePositionTv;
        @BindView(R.id.classroomListvItemHosnameDepartmentsTv)
        TextView classroomListvItemHosnameDepartmentsTv;
        @BindView(R.id.classroomListvItemReadTimesTv)
        TextView classroomListvItemReadTimesTv;
        @BindView(R.id.classroomListvItemPayTypeLlay)
        LinearLayout classroomListvItemPayTypeLlay;
        @BindView(R.id.classroomListvItemPayTypeTv)
        TextView classroomListvItemPayTypeTv;
        @BindView(R.id.classroomListvItemRmbTv)
        TextView classroomListvItemRmbTv;
        public VideoListAdapterVH(BaseActivity activity, ViewGroup parent) {
            super(activity, parent, R.layout.video_listv_item);
        }

        @Override
        public void setData(VideoRecommendResult.VideoInfo item) {
            // The image address is the fixed server prefix followed by item.logo, so logo is used
            // as a path under that prefix; the rounded-corner display options come from
            // CommonTool.
            ImageLoader.getInstance().displayImage("http://www.clinic.example:8686/doctor" + item.logo,classroomListvItemIv, CommonTool.getInstance().getRadiusPicOptions());
            classroomListvItemSubjectTv.setText(item.subject);
            // String concatenation means a null doctorName shows as the text null after the
            // speaker prefix.
            classroomListvItemNameTv.setText("主讲人:"+item.doctorName);
            classroomListvItemNamePositionTv.setText(" "+item.doctorPosition);
            // The hospital and the department share one view. setText puts the hospital first, and
            // append adds only the first department after a space. For example, hospital A with
            // departments B and C shows "A B", and a null or empty list leaves just A.
            classroomListvItemHosnameDepartmentsTv.setText(item.hospitalName
            );
            if (item.doctorDepartments != null && item.doctorDepartments.size() > 0) {
                classroomListvItemHosnameDepartmentsTv.append(" " + item.doctorDepartments.get(0).departmentName);
            }
            classroomListvItemReadTimesTv.setText(item.readTimes);

            // A switch on a String throws NullPointerException when isBought is null, and the
            // inner switch does the same for a null payType.
            switch(item.isBought)
            {
                // Any isBought value other than "1" goes on to the price display chosen by
                // payType.
                default:
                    switch (item.payType)
                    {
                        // Any payType other than "1" or "2" is shown as free, with green text on a
                        // green-bordered background.
                        default:
                            classroomListvItemPayTypeLlay.setVisibility(View.GONE);
                            classroomListvItemRmbTv.setVisibility(View.VISIBLE);
                            classroomListvItemRmbTv.setText("免费");
                            classroomListvItemRmbTv.setBackgroundResource(R.drawable.shape_green_circle_border);
                            classroomListvItemRmbTv.setTextColor(getContext().getResources().getColor(R.color.tvColor_green));
                            break;

                        // Points price: the integral text goes into the pay-type layout and the
                        // price view is hidden. The hidden view keeps its old text and style.
                        case "1":
                            classroomListvItemPayTypeTv.setText(item.integral);
                            classroomListvItemPayTypeLlay.setVisibility(View.VISIBLE);
                            classroomListvItemRmbTv.setVisibility(View.GONE);
                            break;

                        // Money price: the label reads ￥ followed by rmb, so rmb "9.9" shows ￥9.9,
                        // with the theme background and color.
                        case "2":
                            classroomListvItemPayTypeLlay.setVisibility(View.GONE);
                            classroomListvItemRmbTv.setVisibility(View.VISIBLE);
                            classroomListvItemRmbTv.setText("￥"+item.rmb);
                            classroomListvItemRmbTv.setBackgroundResource(R.drawable.round_btn_bg_theme);
                            classroomListvItemRmbTv.setTextColor(getContext().getResources().getColor(R.color.theme_color));
                            break;
                    }
                    break;

                // Bought rows ignore payType and show the grey bought label in the price view.
                case "1"://已购买
                    classroomListvItemPayTypeLlay.setVisibility(View.GONE);
                    classroomListvItemRmbTv.setVisibility(View.VISIBLE);
                    classroomListvItemRmbTv.setText("已购买");
                    classroomListvItemRmbTv.setBackgroundResource(R.drawable.shape_row3_circle_border);
                    classroomListvItemRmbTv.setTextColor(getContext().getResources().getColor(R.color.tvColor808080));
                    break;

            }


        }
    }
}
