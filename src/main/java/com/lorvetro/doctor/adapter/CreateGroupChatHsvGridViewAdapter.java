/*
 * Shows the members picked for a new group chat as grid cells, one circular avatar per
 * ContactsBean in the list it was given. Views are reused through a ViewHolder kept in the view's
 * tag. The fallback avatar follows the contact list's gender rule: null, empty or "1" gives the
 * male icon, and any other value gives the female one.
 */
package com.lorvetro.doctor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.ContactsBean;
import com.lorvetro.doctor.http.VolleyUtil;

import java.util.ArrayList;

public class CreateGroupChatHsvGridViewAdapter extends BaseAdapter {
    Activity mContext;
    /**
     * Holds the caller's list itself, so adding or removing members there and calling
     * notifyDataSetChanged updates the grid.
     */
    ArrayList<ContactsBean> Datas;

    public CreateGroupChatHsvGridViewAdapter(Activity context, ArrayList<ContactsBean> addMembers) {
        this.Datas = addMembers;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The count follows that shared list, so the grid has one cell per member currently in it.
        return Datas.size();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.inflater_add_contact, null);
            holder.photo = (ExpandNetworkImageView) convertView.findViewById(R.id.MemberPhoto_ENIV);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContactsBean bean = Datas.get(position);
        ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
        if (TextUtils.isEmpty(bean.getGender())&&(!"null".equals(bean.getGender()))) {
            param.defaultImageResId = R.mipmap.icon_man_doctor;
            param.errorImageResId = R.mipmap.icon_man_doctor;
        } else {
            if ("1".equals(bean.getGender())) {
                param.defaultImageResId = R.mipmap.icon_man_doctor;
                param.errorImageResId = R.mipmap.icon_man_doctor;
            } else {
                param.defaultImageResId = R.mipmap.icon_woman_doctor;
                param.errorImageResId = R.mipmap.icon_woman_doctor;
            }
        }
        // getPhoto is always appended to the server base as a relative path.
        VolleyUtil.loadImage("http://www.hospital.example:8686/doctor"+bean.getPhoto(),holder.photo,param);
        return convertView;
    }

    class ViewHolder {
        ExpandNetworkImageView photo;
    }
}
