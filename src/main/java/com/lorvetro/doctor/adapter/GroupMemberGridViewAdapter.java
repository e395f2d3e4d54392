/*
 * Fills a grid with group members, each cell showing a circular network avatar and the member's
 * full name. With the admin flag set, two extra trailing cells show only an add icon and a remove
 * icon. Cells are recycled through a ViewHolder kept in the view tag, so each branch of getView
 * undoes what the other branches set.
 */
package com.lorvetro.doctor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.xmpp.PullGroupMemberResult1;

import java.util.ArrayList;

public class GroupMemberGridViewAdapter extends BaseAdapter {
    Activity mContext;
    ArrayList<PullGroupMemberResult1> Datas;
    boolean isAdmin;//管理员
    class ViewHolder {
        ExpandNetworkImageView photo;
        TextView name;
    }
    public GroupMemberGridViewAdapter(Activity context, ArrayList<PullGroupMemberResult1> addmembers,boolean isAdmin) {
        this.Datas = addmembers;
        this.mContext = context;
        this.isAdmin = isAdmin;
    }

    @Override
    public int getCount() {
        if (isAdmin) {
            // Positions Datas.size() and Datas.size() + 1 are the add and remove cells; with 3
            // members an admin grid has 5 cells, positions 3 and 4 being icons.
            return Datas.size() + 2;
        } else {
            return Datas.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return Datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.inflater_add_contact, null);
            holder.photo = (ExpandNetworkImageView) convertView.findViewById(R.id.MemberPhoto_ENIV);
            holder.name = (TextView) convertView.findViewById(R.id.MemberName_TV);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position < Datas.size()) {
            PullGroupMemberResult1 bean = Datas.get(position);
            ImageParam info = new ImageParam(0f, ImageParam.Type.Circle);
            info.defaultImageResId = R.mipmap.icon_head_portrait;
            info.errorImageResId = R.mipmap.icon_head_portrait;
            // Removes an add or remove icon background the recycled cell may carry; the name is
            // made visible again for the same reason.
            holder.photo.setBackgroundResource(0);
            // The avatar path from bean.userHead is appended to a fixed server base; the head
            // portrait image is shown while loading and on error.
            VolleyUtil.loadImage("http://www.server.example:8686/doctor" + bean.userHead, holder.photo, info);
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(bean.fullName);
        }
        else if(position == Datas.size()) {
            holder.name.setVisibility(View.GONE);
            // Clearing the drawable keeps a recycled member cell's avatar from showing over the
            // icon background.
            holder.photo.setImageDrawable(null);
            holder.photo.setBackgroundResource(R.mipmap.icon_add_gray);
        }else if (position == Datas.size() + 1) {
            holder.name.setVisibility(View.GONE);
            holder.photo.setImageDrawable(null);
            holder.photo.setBackgroundResource(R.mipmap.icon_reduce);
        }
        return convertView;
    }

}
