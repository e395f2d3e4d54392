/*
 * Feeds a pinned-section contact list with two kinds of row, letter headers and selectable
 * contacts, chosen by each ContactsBean's type. Header rows (type 1) show headChar and are the
 * rows the list pins. Contact rows (type 0) show a name, a gender-based fallback avatar and a
 * check state mirrored from bean.isChoosed. Tapping a contact row flips both the check view and
 * isChoosed, then reports the change to the registered listener along with the bean and its
 * position.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class ContactsAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * Held by reference to the caller's list; taps write isChoosed straight into these beans.
     */
    public ArrayList<ContactsBean> list;
    public HashMap<String, Integer> map_IsHead;

    /**
     * Must be set through setRefreshAddGroupContactsListener before any contact row is tapped,
     * because onClick calls it without a null check.
     */
    private refreshAddGroupContactsListener listener;

    public ContactsAdapter(Context context, ArrayList<ContactsBean> list, HashMap<String, Integer> map_IsHead) {
        this.list = list;
        this.map_IsHead = map_IsHead;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, so each bean's type has to be 0 or 1 for
        // ListView recycling.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows (type 1) stick to the top while scrolling.
        if(viewType == 1) {
            return true;
        }
        return false;
    }

    private LayoutInflater layoutInflater;

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        switch (getItemViewType(i)) {
            case 1:
                if (view == null) {
                    viewHolder = new ViewHolder();
                    view = layoutInflater.inflate(R.layout.item_phone_title, null);
                    viewHolder.txt = (TextView) view.findViewById(R.id.item_phone_txt_head);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }
                viewHolder.txt.setText(list.get(i).getHeadChar());
                break;
            case 0:
                if (view == null) {
                    viewHolder = new ViewHolder();
                    view = layoutInflater.inflate(R.layout.item_phone_item, null);
                    viewHolder.Item = (RelativeLayout) view.findViewById(R.id.Item_RL);
                    viewHolder.txt = (TextView) view.findViewById(R.id.item_phone_txt_name);
                    viewHolder.mChooseState = (ImageView) view.findViewById(R.id.ChooseContactState_IV);
                    viewHolder.mContactPhoto = (ExpandNetworkImageView) view.findViewById(R.id.ContactsPhoto_ENIV);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }
                final ContactsBean bean = list.get(i);
                viewHolder.txt.setText(bean.getName());

                ImageParam param = new ImageParam(0, ImageParam.Type.Circle);

                // When isEmpty is true the text cannot be "null". So null or empty gender and "1"
                // get the male icon, while anything else, including the text "null" or "2", gets
                // the female icon.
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

                // Selection is restored from the bean on every bind, since a recycled view may
                // still show another contact's state.
                if (bean.isChoosed) {
                    viewHolder.mChooseState.setSelected(true);
                } else {
                    viewHolder.mChooseState.setSelected(false);
                }
                // Unlike in ConsultAdapter, getPhoto is always treated as a path under the server
                // base.
                VolleyUtil.loadImage("http://www.hospital.example:8686/doctor"+bean.getPhoto(), viewHolder.mContactPhoto, param);

                // The click listener is replaced on every bind and captures this bind's i and
                // bean, so a tap acts on the item now shown.
                final ViewHolder holder = viewHolder;
                holder.Item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check view's state, not the bean, decides which way the toggle goes.
                        // On deselect, isChoosed is cleared before the listener runs; on select,
                        // the listener runs first and still sees isChoosed as false.
                        if (holder.mChooseState.isSelected()) {
                            holder.mChooseState.setSelected(false);
                            list.get(i).isChoosed = false;
                            listener.refreshAddGroupContacts(bean, false, i);
                        } else {
                            holder.mChooseState.setSelected(true);
                            listener.refreshAddGroupContacts(bean, true, i);
                            list.get(i).isChoosed = true;
                        }
                    }
                });
                break;
            default:
                break;
        }
        return view;
    }

    public void setRefreshAddGroupContactsListener(refreshAddGroupContactsListener listener) {
        this.listener = listener;
    }

    // 用于界面刷新更新已经选择的群组成员
    public interface refreshAddGroupContactsListener {
        void refreshAddGroupContacts(ContactsBean bean, boolean isChoose, int position);
    }

    /**
     * Header rows set only txt; Item, mChooseState and mContactPhoto stay null in their holders.
     */
    private class ViewHolder {
        TextView txt;
        ExpandNetworkImageView mContactPhoto;
        ImageView mChooseState;
        RelativeLayout Item;
    }

}
