/*
 * Shows a ranked list of doctors, one row per list entry, inflated from doctortop_viewholder by
 * the base adapter. The base adapter asks getViewHolder for a holder per row. The holder binds its
 * four views in its constructor, and initWeight then fills them for a position by reading getItem.
 * The avatar loads asynchronously with circle options, and its failure callback picks a
 * placeholder image by gender.
 */
package com.lorvetro.doctor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvetro.doctor.FinalBaseAdapter;
import com.lorvetro.doctor.FinalViewHolder;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.DoctorTopActivity;
import com.lorvetro.doctor.bean.DoctorDepartmentsEntity;
import com.lorvetro.doctor.bean.DoctorTopListBean;
import com.lorvetro.doctor.utils.CommonTool;
import com.lorvetro.doctor.utils.VerifyUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class DoctorTopAdapter extends FinalBaseAdapter<DoctorTopActivity, DoctorTopListBean.ListEntity, DoctorTopAdapter.DoctorTopAdapterVH> {
    public DoctorTopAdapter( DoctorTopActivity contextWeightReference, List<DoctorTopListBean.ListEntity> datas) {
        super(contextWeightReference, datas,R.layout.doctortop_viewholder);
    }

    @Override
    public DoctorTopAdapterVH getViewHolder(int position, View itemView, ViewGroup parent) {
        return new DoctorTopAdapterVH(itemView);
    }

    /**
     * This is an inner, non-static class, so initWeight and the image load callback can call the
     * adapter's getItem and getCount.
     */
    public  class DoctorTopAdapterVH implements FinalViewHolder {
        @BindView(R.id.doctortopListVHavatarUrlRiv)
        ImageView doctortopListVHavatarUrlRiv;
        @BindView(R.id.doctortopListVHdoctor_officeNameTv)
        TextView doctortopListVHdoctor_officeNameTv;
        @BindView(R.id.doctortopListVHhospital_unitsNameTv)
        TextView doctortopListVHhospital_unitsNameTv;
        @BindView(R.id.doctortopListVHtopTv)
        TextView doctortopListVHtopTv;

        public DoctorTopAdapterVH(View itemView) {
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void initWeight(View itemView, final int position) {
            // The avatar path is appended to a fixed base address; a null path becomes empty, so
            // only the base is requested.
            ImageLoader.getInstance().displayImage("http://www.hospital.example:8686/doctor"+ VerifyUtil.nullToEmpty(getItem(position).avatarUrl),doctortopListVHavatarUrlRiv,CommonTool.getInstance().getCirclePicOptions(),new SimpleImageLoadingListener(){
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // fall back to a gender placeholder if the item still exists
                    if(getCount()>position&&getItem(position)!=null){
                        // Runs later than initWeight, so the position is checked against the
                        // current count first. Any gender other than "1" or "2" leaves the image
                        // as it is; a null gender is treated as empty.
                        switch (VerifyUtil.nullToEmpty(getItem(position).gender)){
                            case "1":
                                doctortopListVHavatarUrlRiv.setImageResource(R.mipmap.icon_man_doctor);
                                break;
                            case "2":
                                doctortopListVHavatarUrlRiv.setImageResource(R.mipmap.icon_woman_doctor);
                                break;
                        }
                    }else{
                        // The item is gone, so the default listener behaviour runs instead.
                        super.onLoadingFailed(imageUri, view, failReason);
                    }
                }
            });
            // Shows the name with the office in parentheses: name "A" and office "B" give "A(B)".
            // A null part prints as "null".
            doctortopListVHdoctor_officeNameTv.setText(getItem(position).doctorName+"("+getItem(position).office+")");
            // With a null or empty unit list, only the hospital name is shown.
            if(getItem(position).unitsName!=null&&getItem(position).unitsName.size()>0){
                // Each department adds a leading space, so temp is non-empty whenever the list is.
                // Departments "X" and "Y" give " X Y", and with hospital "H" the text is "H- X Y".
                // A null department name still adds its space.
                String temp = "";
                for(DoctorDepartmentsEntity departmentsEntity:getItem(position).unitsName){
                    temp+=" "+ VerifyUtil.nullToEmpty(departmentsEntity.departmentName);
                }
                doctortopListVHhospital_unitsNameTv.setText(getItem(position).hospitalName+(temp.length()>0?"-"+temp:""));
            }else{
                doctortopListVHhospital_unitsNameTv.setText(getItem(position).hospitalName);
            }
            // The rank is one-based: position 0 shows "1".
            doctortopListVHtopTv.setText(""+(position+1));
        }
    }

}
