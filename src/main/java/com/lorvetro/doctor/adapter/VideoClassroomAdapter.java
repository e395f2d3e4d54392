/*
 * Shows recommended videos as rows, each with a cover image from the server, the subject, the
 * speaker's name and position, the hospital with its first department, and the read count. The row
 * layout id goes to the base adapter. getViewHolder wraps each row view in a ViewHolder, and
 * initWeight fills the views from the item at the given position.
 */
package com.lorvetro.doctor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.FinalBaseAdapter;
import com.lorvetro.doctor.FinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.VideoRecommendResult;
import com.lorvetro.doctor.utils.CommonTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoClassroomAdapter extends FinalBaseAdapter<BaseActivity, VideoRecommendResult.VideoInfo, VideoClassroomAdapter.ViewHolder> {

    public VideoClassroomAdapter(BaseActivity activity, List<VideoRecommendResult.VideoInfo> data) {
        super(activity, data, R.layout.video_listv_item);
    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup group) {
        return new ViewHolder(convertView);
    }

    public class ViewHolder implements FinalViewHolder {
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

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void initWeight(View convertView, int position) {
            VideoRecommendResult.VideoInfo video = getItem(position);
            // The image URL is the fixed server base joined to the item's logo path; the loader
            // fetches it asynchronously into the ImageView with rounded-picture options.
            ImageLoader.getInstance().displayImage("http://www.clinic-portal.example:8686/doctor" + video.logo, classroomListvItemIv, CommonTool.getInstance().getRadiusPicOptions());
            classroomListvItemSubjectTv.setText(video.subject);
            // The prefix "主讲人:" reads "Speaker:".
            classroomListvItemNameTv.setText("主讲人:" + video.doctorName);
            classroomListvItemNamePositionTv.setText(" " + video.doctorPosition);
            classroomListvItemHosnameDepartmentsTv.setText(video.hospitalName);
            // Only the first department is shown, appended after a space; a null or empty list
            // leaves just the hospital name. Example: hospital "A" with departments [B, C] reads
            // "A B".
            if (video.doctorDepartments != null && 0 < video.doctorDepartments.size()) {
                classroomListvItemHosnameDepartmentsTv.append(" " + video.doctorDepartments.get(0).departmentName);
            }
            classroomListvItemReadTimesTv.setText(video.readTimes);
        }
    }
}
