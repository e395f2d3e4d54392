/*
 * Lists friend requests (FriendsListBean), showing each requester's avatar, doctor name, hospital
 * name, request message and a status view. The status depends on the current doctor, whose info is
 * read once from SystemConfig at construction. An accepted request shows one label and a request
 * sent by this doctor shows a waiting label. Any other request shows an action label, and tapping
 * it passes the bean to the ControlViewListener. Data arrives through SetData, and a null list
 * counts as empty.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.DoctorDetailsInfoBean;
import com.lorvetro.doctor.bean.FriendsListBean;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.utils.SystemConfig;

import java.util.List;

public class ConfirmListAdapter extends BaseAdapter {

    List<FriendsListBean> mlist;
    /**
     * Replaced with a new ImageParam on every getView call, so the field only holds the settings
     * of the last row bound.
     */
    ImageParam param = null;
    Context mcontext;
    LayoutInflater inflater;
    ControlViewListener mlistener;
    DoctorDetailsInfoBean docinfo;

    public ConfirmListAdapter(Context context, ControlViewListener listener) {
        mcontext = context;
        mlistener = listener;
        inflater = LayoutInflater.from(context);
        // Read once here; the adapter keeps using this object for every row.
        docinfo= SystemConfig.getObject("doctor_info", DoctorDetailsInfoBean.class);

    }

    public void SetData(List<FriendsListBean> list){
        this.mlist=list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mlist==null?0:mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewholder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_f_confirm, null);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        viewholder.from.setText(mlist.get(position).getHospitalName());
        // An accepted request always gets the accepted label, even when this doctor sent it; only
        // pending requests are split by sender.
        if (mlist.get(position).getIsFriend()) {
            viewholder.state.setBackground(ContextCompat.getDrawable(mcontext, R.drawable.custom_bg3));
            viewholder.state.setText("已通过");
        } else if (docinfo != null && docinfo.data != null) {
            // Equal ids mark a request that this doctor sent and that is still pending.
            if (mlist.get(position).getRequestUserId().equals(docinfo.data.doctorId)) {
                viewholder.state.setBackground(ContextCompat.getDrawable(mcontext, R.drawable.custom_bg3));
                viewholder.state.setText("等待验证");
            } else {
                viewholder.state.setBackground(ContextCompat.getDrawable(mcontext, R.drawable.custom_bg13));
                viewholder.state.setText("通过验证");
            }
        }
        viewholder.name.setText(mlist.get(position).getDoctorName());
        viewholder.intro.setText(mlist.get(position).getRequestInfo());

        // A new listener is set on every bind so that it captures this call's position; on a
        // recycled row it replaces the old one.
        viewholder.state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (docinfo == null || docinfo.data == null)
                    return;
                // Repeats the binding checks at tap time. Only a pending request from someone else
                // reaches the listener; accepted requests and this doctor's own requests do
                // nothing.
                if (!mlist.get(position).getRequestUserId().equals(docinfo.data.doctorId)&&!mlist.get(position).getIsFriend())
                    if (mlistener != null)
                        mlistener.ClickCallBack(mlist.get(position));
            }
        });

        param = new ImageParam(0.0f, ImageParam.Type.Circle);
        // Gender "1" selects the male doctor icon for both the placeholder and the error image.
        // Any other value, including null, selects the female icon.
        param.defaultImageResId = "1".equals(mlist.get(position).getGender())? R.mipmap.icon_man_doctor : R.mipmap.icon_woman_doctor;//默认
        param.errorImageResId ="1".equals(mlist.get(position).getGender())? R.mipmap.icon_man_doctor: R.mipmap.icon_woman_doctor;//错误

        // The avatar path from the bean is appended to a fixed base address to form the image
        // request.
        VolleyUtil.loadImage("http://www.doctor-site.example:8686/doctor" + mlist.get(position).getAvatarUrl(), viewholder.photo,param);
        return convertView;
    }

    class ViewHolder {
        public ExpandNetworkImageView photo;
        public TextView state;
        public TextView name;
        public TextView from;
        public TextView intro;

        public ViewHolder(View v) {
            photo = (ExpandNetworkImageView) v.findViewById(R.id.item_f_phonto);
            state = (TextView) v.findViewById(R.id.item_f_state);
            name = (TextView) v.findViewById(R.id.item_f_name);
            from = (TextView) v.findViewById(R.id.item_f_from);
            intro = (TextView) v.findViewById(R.id.item_f_comfirm);
        }
    }

    /**
     * Receives the bean of a row whose action label was tapped.
     */
    public interface ControlViewListener {
        void ClickCallBack(FriendsListBean bean);
    }
}
