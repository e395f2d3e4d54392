/*
 * Feeds a pinned-section list of contacts for choosing group members to delete. Rows of type 1 are
 * letter headers that the list pins, and rows of type 0 are contacts showing a photo, a name and a
 * choice marker. Clicking a contact row flips the marker, stores the new state in that row's bean
 * and reports the bean, the state and the position to the listener registered through the setter.
 * The list and the header map are kept by reference, not copied.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.ContactsBean;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 删除群组成员列表 Adapter
 */
public class DeleteGroupMemberAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private LayoutInflater layoutInflater;

    /**
     * list数据
     */
    public ArrayList<ContactsBean> list;

    /**
     * 存放存在的头部item(key)的位置(value)的映射表
     */
    public HashMap<String, Integer> map_IsHead;

    /**
     * Keeps the caller's list and map themselves, so later changes the caller makes to them are
     * what getCount and getView read.
     */
    public DeleteGroupMemberAdapter(Context context, ArrayList<ContactsBean> list, HashMap<String, Integer> map_IsHead) {
        super();
        this.list = list;
        this.map_IsHead = map_IsHead;
        layoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Two layouts: 0 for a contact row and 1 for a letter header, so every bean's getType must
     * return one of these.
     */
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The row type comes straight from the bean, which lets the list hand getView only recycled
     * views of that same type.
     */
    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    /**
     * Only header rows (type 1) stay pinned at the top while scrolling.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    @SuppressWarnings("NullableProblems")
    public View getView(final int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                final ViewHolder viewHolder;
                // A recycled view always comes from a row of the same type, so its tag is a
                // ViewHolder built for this layout.
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = layoutInflater.inflate(R.layout.item_phone_item, null);
                    viewHolder.Item = (RelativeLayout) convertView.findViewById(R.id.Item_RL);
                    viewHolder.txt = (TextView) convertView.findViewById(R.id.item_phone_txt_name);
                    viewHolder.mChooseState = (ImageView) convertView.findViewById(R.id.ChooseContactState_IV);
                    viewHolder.mContactPhoto = (ExpandNetworkImageView) convertView.findViewById(R.id.ContactsPhoto_ENIV);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                final ContactsBean bean = list.get(position);
                viewHolder.txt.setText(bean.getName());
                // The photo is drawn as a circle, and the doctor icon shows while loading and when
                // loading fails.
                ImageParam imageParam = new ImageParam(0.0f, ImageParam.Type.Circle);
                imageParam.defaultImageResId = R.mipmap.icon_man_doctor;
                imageParam.errorImageResId = R.mipmap.icon_man_doctor;
                // The bean's photo path is appended to a fixed server base to form the image
                // address.
                VolleyUtil.loadImage("http://www.hospital.example:8686/doctor" + bean.getPhoto(), viewHolder.mContactPhoto, imageParam);

                // 是否选择
                if (bean.isChoosed) {
                    // Set on every bind because a recycled view still carries the marker state of
                    // the row it showed before.
                    viewHolder.mChooseState.setSelected(true);
                } else {
                    viewHolder.mChooseState.setSelected(false);
                }
                // A new listener replaces the old one on each bind, so the captured position and
                // bean always belong to the row now shown.
                viewHolder.Item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The marker's current selected state decides the toggle; for example, a
                        // selected marker becomes unselected, the bean's isChoosed is set false
                        // and the listener gets false.
                        if (viewHolder.mChooseState.isSelected()) {
                            viewHolder.mChooseState.setSelected(false);
                            list.get(position).isChoosed = false;
                            listener.refreshAddGroupContacts(bean, false, position);
                        } else {
                            viewHolder.mChooseState.setSelected(true);
                            listener.refreshAddGroupContacts(bean, true, position);
                            list.get(position).isChoosed = true;
                        }

                    }
                });

                break;
            case 1:
                // Header rows reuse ViewHolder but fill only its txt field with the bean's head
                // character.
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = layoutInflater.inflate(R.layout.item_phone_title, null);
                    viewHolder.txt = (TextView) convertView.findViewById(R.id.item_phone_txt_head);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                viewHolder.txt.setText(list.get(position).getHeadChar());
                break;
        }
        return convertView;
    }

    /**
     * Clicks call this without a null check, so it has to be set before any contact row is tapped.
     */
    private refreshAddGroupContactsListener listener;

    public void setRefreshAddGroupContactsListener(refreshAddGroupContactsListener listener) {
        this.listener = listener;
    }


    /**
     * Gets the clicked bean, its new chosen state and its row position after every toggle.
     */
    public interface refreshAddGroupContactsListener {
        void refreshAddGroupContacts(ContactsBean bean, boolean isChoosed, int position);
    }

    private class ViewHolder {
        RelativeLayout Item;
        ExpandNetworkImageView mContactPhoto;
        TextView txt;
        ImageView mChooseState;
    }
}
