/*
 * Keeps the chosen position in the adapter and redraws the whole list on each change, so getView
 * paints the chosen row white in the theme colour and the others grey. The handler hears only of
 * an actual change: tapping the row already chosen does nothing. No message goes out for the first
 * category, which starts out chosen.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.GroupTitlenId;

import java.util.ArrayList;

/**
 * Column of circle categories. The first one starts chosen; tapping another marks it and sends
 * the screen's handler a message MSG_CHOOSE_CLASS whose data holds the category id under "ID".
 */
public class RecommendGroupClassListAdapter extends BaseAdapter {

    /** what of the message sent when a category is tapped. */
    public static final int MSG_CHOOSE_CLASS = 100;

    private final Context mContext;
    private final ArrayList<GroupTitlenId> mTitles;
    private final Handler mHandler;
    private int mChoosePos = 0;

    public RecommendGroupClassListAdapter(Context context, ArrayList<GroupTitlenId> titles, Handler handler) {
        mContext = context;
        mTitles = titles;
        mHandler = handler;
    }

    @Override
    public int getCount() {
        return mTitles == null ? 0 : mTitles.size();
    }

    @Override
    public GroupTitlenId getItem(int position) {
        return mTitles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_class, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_class_name);
        GroupTitlenId title = mTitles.get(position);
        name.setText(title.getName());
        boolean chosen = position == mChoosePos;
        name.setTextColor(ContextCompat.getColor(mContext, chosen ? R.color.theme_color : R.color.fct_color));
        convertView.setBackgroundResource(chosen ? R.color.white : R.color.bg_color);
        // A new listener is set on every getView call, so a recycled row reports the position it
        // now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the category that is already chosen sends nothing, so the screen never
                // gets a duplicate message.
                if (position == mChoosePos) {
                    return;
                }
                mChoosePos = position;
                // notifyDataSetChanged repaints every visible row, moving the mark from the old
                // row to the new one.
                notifyDataSetChanged();
                if (mHandler != null) {
                    // obtainMessage takes a message from the pool with this handler as its target,
                    // so sendMessage queues it for that handler. The handler then handles it later
                    // on its own thread, not inside this click.
                    Message msg = mHandler.obtainMessage(MSG_CHOOSE_CLASS);
                    Bundle data = new Bundle();
                    data.putString("ID", mTitles.get(position).getId());
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }
            }
        });
        return convertView;
    }
}
