/*
 * Renders a contact list for adding members to a group: rows of type 1 are letter headers and rows
 * of type 0 are contacts with an avatar and a choose toggle. The adapter reads and writes the
 * shared list directly. A click flips the row's selected state, updates the bean's isChoosed flag
 * and reports the change through the registered listener. Contacts already in the group are drawn
 * as fixed and take no clicks, so only other contacts can be chosen.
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

/**
 * 增加群组成员Adpter
 */
public class AddGroupMemberAdapter extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionListAdapter {
	/**
	 * Each element's getType() must be 0 or 1, because getViewTypeCount reports two types and
	 * getView handles only those two cases.
	 */
	public ArrayList<ContactsBean> list;
	private LayoutInflater layoutInflater;
	public HashMap<String, Integer> map_IsHead;
	/**
	 * Must be set through setRefreshAddGroupContactsListener before any contact row is clicked,
	 * since onClick calls it without a null check.
	 */
	private refreshAddGroupContactsListener listener;

	public AddGroupMemberAdapter(Context context,
			ArrayList<ContactsBean> contactslist,
			HashMap<String, Integer> mapisHead) {
		this.list = contactslist;
		this.map_IsHead = mapisHead;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return list.get(position).getType();
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		switch (getItemViewType(i)) {
		case 0:
			final ViewHolder viewHolder;
			// A recycled view always has this row's type, since ListView reuses views per item
			// view type, so its tag holds a holder built for this layout.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = layoutInflater.inflate(R.layout.item_phone_item, null);
				viewHolder.Item = (RelativeLayout) view
						.findViewById(R.id.Item_RL);
				viewHolder.txt = (TextView) view
						.findViewById(R.id.item_phone_txt_name);
				viewHolder.mChooseState = (ImageView) view
						.findViewById(R.id.ChooseContactState_IV);
				viewHolder.mContactPhoto = (ExpandNetworkImageView) view
						.findViewById(R.id.ContactsPhoto_ENIV);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			final ContactsBean bean = list.get(i);
			viewHolder.txt.setText(bean.getName());

			ImageParam imageParam = new ImageParam(0.0F, ImageParam.Type.Circle);
			// Gender "1" gets the male icon and any other non-empty value, such as "2", gets the
			// female one. An empty value or the text "null" falls back to the male icon, which
			// serves as both placeholder and error image.
			if (!TextUtils.isEmpty(bean.getGender())
					&& !bean.getGender().equals("null")) {
				if ("1".equals(bean.getGender())) {
					imageParam.defaultImageResId = R.mipmap.icon_man_doctor;
					imageParam.errorImageResId = R.mipmap.icon_man_doctor;
				} else {
					imageParam.defaultImageResId = R.mipmap.icon_woman_doctor;
					imageParam.errorImageResId = R.mipmap.icon_woman_doctor;
				}
			} else {
				imageParam.defaultImageResId = R.mipmap.icon_man_doctor;
				imageParam.errorImageResId = R.mipmap.icon_man_doctor;
			}
			String url = "http://www.hospital.example:8686/doctor" + bean.getPhoto();
			VolleyUtil.loadImage(url, viewHolder.mContactPhoto, imageParam);

			// The check icon's selected state is set from isChoosed on every bind, so a recycled
			// view never keeps the previous row's choice.
			if (!bean.isGroupMember) {
				if (bean.isChoosed) {
					viewHolder.mChooseState.setSelected(true);
				} else {
					viewHolder.mChooseState.setSelected(false);
				}
				// A new listener is attached on every bind, so the captured position i and bean
				// always belong to the row currently shown.
				viewHolder.Item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The toggle reads the view's selected state rather than the bean. When
						// selecting, the listener runs before isChoosed becomes true; when
						// clearing, the flag is reset first.
						if (viewHolder.mChooseState.isSelected()) {
							viewHolder.mChooseState.setSelected(false);
							list.get(i).isChoosed = false;
							listener.refreshAddGroupContacts(bean, false, i);
						} else {
							viewHolder.mChooseState.setSelected(true);
							listener.refreshAddGroupContacts(bean, true, i);
							list.get(i).isChoosed = true;
						}
					}
				});
			} else {
				// This row sets a gray background and clears the selected state and any click
				// listener left by a recycled view.
				viewHolder.mChooseState.setSelected(false);
				viewHolder.Item.setOnClickListener(null);
				viewHolder.mChooseState
						.setBackgroundResource(R.drawable.icon_selected_gray);
			}

			break;
		case 1:
			final ViewHolder viewhold;
			if (view == null) {
				viewhold = new ViewHolder();
				view = layoutInflater.inflate(R.layout.item_phone_title, null);
				viewhold.txt = (TextView) view
						.findViewById(R.id.item_phone_txt_head);
				view.setTag(viewhold);
			} else {
				viewhold = (ViewHolder) view.getTag();
			}
			// Header rows only show the bean's head character and carry no click handling.
			viewhold.txt.setText(list.get(i).getHeadChar());
			break;
		}
		return view;
	}

	private class ViewHolder {
		TextView txt;
		RelativeLayout Item;
		ImageView mChooseState;
		ExpandNetworkImageView mContactPhoto;
	}

	public interface refreshAddGroupContactsListener {
		void refreshAddGroupContacts(ContactsBean bean, boolean choosed, int i);
	}

	public void setRefreshAddGroupContactsListener(
			refreshAddGroupContactsListener listener) {
		this.listener = listener;
	}

}
