/*
 * Lists friends as rows with an avatar, a name and a letter header shown only on the first row of
 * each letter. SetData swaps in the list and refreshes the view. getView reuses a tagged
 * ViewHolder, loads the avatar through VolleyUtil with one shared circular image setting, and
 * shows the header when the row is the first whose sort letters start with its own letter. Headers
 * appear once per letter only if the list is grouped by sort letter.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.FriendsListBean;
import com.lorvetro.doctor.http.VolleyUtil;

import java.util.List;

public class FriendsListAdapter extends BaseAdapter {

    private List<FriendsListBean> flist;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Built on the first getView and reused for all later rows, so its placeholder and error
     * images follow the gender of whichever row was drawn first.
     */
    private ImageParam param = null;

    public FriendsListAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * The constructor takes no list; until this runs, getCount returns 0.
     */
    public void SetData(List<FriendsListBean> list) {
        this.flist = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return flist != null ? flist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return flist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vholder;
        FriendsListBean friendsbean = flist.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_frends, null);
            vholder = new ViewHolder(convertView);
            convertView.setTag(vholder);

        } else {
            vholder = (ViewHolder) convertView.getTag();
        }

        vholder.name.setText(friendsbean.getDoctorName());
        // The section is the numeric char value of the first sort letter, for example 'B' gives
        // 66.
        int section = getSectionForPosition(position);
        if (param == null) {
            param = new ImageParam(0, ImageParam.Type.Circle);
            param.defaultImageResId = "1".equals(friendsbean.getGender()) ? R.mipmap.icon_man_doctor : R.mipmap.icon_woman_doctor;
            param.errorImageResId = "1".equals(friendsbean.getGender()) ? R.mipmap.icon_man_doctor : R.mipmap.icon_woman_doctor;
        }
        VolleyUtil.loadImage("http://hospital.example:8686/doctor" + friendsbean.getAvatarUrl(), vholder.icon, param);
        // getPositionForSection scans from the top, so only the first row carrying this letter
        // matches; rows A, B, B get headers at positions 0 and 1 only.
        if (position == getPositionForSection(section)) {

            // 当前位置的ABCD字母，则显示ABCD字母

            vholder.tvLetter.setVisibility(View.VISIBLE);
            vholder.tvLetter.setText(flist.get(position).getSortLetters());
        } else {
            vholder.tvLetter.setVisibility(View.GONE);
        }

        return convertView;
    }

    public int getSectionForPosition(int position) {
        if (flist == null) {
            return 0;
        }
        Log.d("FriendsList", "getSectionForPosition: " + flist.get(position).getSortLetters());
        // The char is widened to int, giving the same value that getPositionForSection compares
        // against.
        return flist.get(position).getSortLetters().charAt(0);
    }


    /**
     * A linear scan over all rows; -1 is returned when no row's sort letters start with that char,
     * and it never equals a real position.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = flist.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;

    }

    public class ViewHolder {
        public ExpandNetworkImageView icon;
        public TextView name;
        public TextView tvLetter;

        ViewHolder(View view) {
            icon = (ExpandNetworkImageView) view.findViewById(R.id.item_photo);
            name = (TextView) view.findViewById(R.id.item_name);
            tvLetter = (TextView) view.findViewById(R.id.tv_letter);
        }
    }
}
