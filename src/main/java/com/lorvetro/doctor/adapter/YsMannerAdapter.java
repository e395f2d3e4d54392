/*
 * Adapts a list of YsChuFangBean.ContentBean records for an AdapterView, showing doctor, patient,
 * department, a trimmed timestamp and a status icon. getView inflates a row only when no recycled
 * view is supplied. It caches the child views in a ViewHolder stored as the row's tag. The status
 * text chooses one of three mipmap images, which Glide loads into the label view.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.YsChuFangBean;

import java.util.List;

public class YsMannerAdapter extends BaseAdapter {
    Context mContext;
    List<YsChuFangBean.ContentBean> mData;
    LayoutInflater inflater;

    public YsMannerAdapter(Context context, List<YsChuFangBean.ContentBean> data) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mData = data;
    }

    public void cleanItem() {
        // Clears the list passed to the constructor in place, so the caller's list empties too; a
        // null list throws here.
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mData != null)
            count = mData.size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null check, so it needs a non-null list and a valid
        // position.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the root's layout parameters from the XML.
            convertView = inflater.inflate(R.layout.item_ys_manner_layout, null);

            holder.tv_doctor = (TextView) convertView.findViewById(R.id.tv_doctor);
            holder.tv_patient = (TextView) convertView.findViewById(R.id.tv_patient);
            holder.tv_department = (TextView) convertView.findViewById(R.id.tv_department);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_label = (ImageView) convertView.findViewById(R.id.iv_label);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_doctor.setText(mData.get(position).getDoctorName());
        holder.tv_patient.setText(mData.get(position).getPatientName());
        holder.tv_department.setText(mData.get(position).getDepartmentText());

        String time = mData.get(position).getCreatedDate();
        if (time != null) {
            // Needs at least 16 characters: it keeps indices 0–9 and 11–15 and drops index 10, so
            // "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm". A shorter string throws
            // StringIndexOutOfBoundsException.
            holder.tv_time.setText(time.substring(0, 10)+" "+time.substring(11, 16));
        }

        // A switch on a null String throws NullPointerException; any status not listed sets no
        // image, so the label keeps whatever it last showed.
        switch (mData.get(position).getStatusText()) {
            case "已拒绝":
                Glide.with(mContext).load(R.mipmap.ys_no_pass).into(holder.iv_label);
                break;
            case "已过期":
                Glide.with(mContext).load(R.mipmap.ys_overdue).into(holder.iv_label);
                break;
            case "已审方":
                Glide.with(mContext).load(R.mipmap.ys_pass).into(holder.iv_label);
                break;
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tv_doctor;//医生名字
        TextView tv_patient;//患者名字
        TextView tv_department;//科室/医院
        TextView tv_time;//审核时间
        ImageView iv_label;//状态图标
    }
}
