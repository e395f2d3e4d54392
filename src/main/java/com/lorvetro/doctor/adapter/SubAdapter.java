/*
 * Fills one row for each subscribed circle with the circle's name and icon. A ViewHolder kept in
 * the row's tag lets recycled rows skip the view lookups. Each row first shows the default circle
 * icon and then loads the circle's photo through VolleyUtil, cropped to a circle, falling back to
 * the default on error.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.CircleDataResult;
import com.lorvetro.doctor.http.VolleyUtil;

import java.util.List;

/**
 * The circles the doctor subscribed to, one of which a new letter is published in.
 */
public class SubAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<CircleDataResult.CircleRealData> mDatas;

    public SubAdapter(Context context, List<CircleDataResult.CircleRealData> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the CircleRealData itself, typed as Object because BaseAdapter declares it so.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_circle, parent, false);
            holder = new ViewHolder();
            holder.icon = (ExpandNetworkImageView) convertView.findViewById(R.id.eniv_circle_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_circle_name);
            // Storing the holder here is what the else branch reads back when a row is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CircleDataResult.CircleRealData data = mDatas.get(position);
        // Reset before loading so a recycled row does not keep showing the previous circle's icon.
        holder.icon.setImageResource(R.mipmap.icon_circle_default);
        ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
        param.setDefaultImageResId(R.mipmap.icon_circle_default);
        param.setErrorImageResId(R.mipmap.icon_circle_default);
        // The photo path is joined onto a fixed server prefix to form the address that is loaded.
        VolleyUtil.loadImage("http://www.hospital.example:8686/sns_doctor" + data.getPhotoUrl(), holder.icon, param);
        holder.name.setText(data.getCircleName());
        return convertView;
    }

    private static class ViewHolder {
        ExpandNetworkImageView icon;
        TextView name;
    }
}
