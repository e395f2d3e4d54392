/*
 * Binds each prescription entry of a list to a row showing doctor, patient, department and a
 * shortened creation time. The adapter keeps the caller's list itself, not a copy, so cleanItem
 * empties the caller's list too. Rows are recycled through a holder stored in the view tag, and
 * getView reads the entry at the row's position on every bind.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.YsChuFangBean;

import java.util.List;

/**
 * Signed prescriptions waiting for the pharmacist's review: doctor, patient, department and the
 * time they were made. Unlike the reviewed list they carry no status stamp.
 */
public class YsFragmentAdapter extends BaseAdapter {
    private final List<YsChuFangBean.ContentBean> mData;
    private final LayoutInflater inflater;

    public YsFragmentAdapter(Context context, List<YsChuFangBean.ContentBean> data) {
        inflater = LayoutInflater.from(context);
        mData = data;
    }

    /**
     * Empties the list in place before it is loaded again.
     */
    public void cleanItem() {
        if (mData != null) {
            mData.clear();
        }
        // Notifying even when the list is null still lets the list redraw, with getCount reporting
        // zero.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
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
            convertView = inflater.inflate(R.layout.item_ys_manner_layout, parent, false);
            holder = new ViewHolder();
            holder.tv_doctor = (TextView) convertView.findViewById(R.id.tv_doctor);
            holder.tv_patient = (TextView) convertView.findViewById(R.id.tv_patient);
            holder.tv_department = (TextView) convertView.findViewById(R.id.tv_department);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_label = (ImageView) convertView.findViewById(R.id.iv_label);
            // The label is hidden once when the row is created, and no bind shows it again, so
            // recycled rows also stay without a stamp.
            holder.iv_label.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YsChuFangBean.ContentBean bean = mData.get(position);
        holder.tv_doctor.setText(bean.getDoctorName());
        holder.tv_patient.setText(bean.getPatientName());
        holder.tv_department.setText(bean.getDepartmentText());
        // Every field is set on each bind, so a recycled row never keeps the previous entry's
        // text.
        holder.tv_time.setText(formatCreatedDate(bean.getCreatedDate()));
        return convertView;
    }

    /**
     * "2020-01-02T08:30:00" becomes "2020-01-02 08:30"; a time too short for that is shown as it
     * is, and null as empty.
     */
    static String formatCreatedDate(String time) {
        if (time == null) {
            return "";
        }
        // Sixteen characters is the shortest input that holds both the date at indexes 0 to 9 and
        // the minutes ending at index 15; shorter input is returned unchanged instead of reaching
        // substring.
        if (time.length() < 16) {
            return time;
        }
        // Index 10, the date and time separator, is replaced by a space, and the seconds and
        // everything after index 15 are cut: "2020-01-02T08:30:00" gives "2020-01-02" plus
        // "08:30".
        return time.substring(0, 10) + " " + time.substring(11, 16);
    }

    private static class ViewHolder {
        TextView tv_doctor;
        TextView tv_patient;
        TextView tv_department;
        TextView tv_time;
        ImageView iv_label;
    }
}
