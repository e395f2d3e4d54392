/*
 * Lists groups in a BaseAdapter; each row has a title and a FlowLayout of word buttons taken from
 * the child list at the same index. getView reuses the row holder but rebuilds all the buttons on
 * every call, sizing them so three fit per row from the screen width given at construction.
 * Tapping a button opens GroupLetterSearchActivity with the child's id, the button text,
 * come_from_where, and isHotWord set to false.
 */
package com.lorvetro.doctor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.activitys.GroupLetterSearchActivity;
import com.lorvetro.doctor.bean.KnowledgeWikipediaResult;
import com.lorvetro.doctor.utils.Utils;
import com.lorvetro.doctor.widget.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MyGroupLetterSearchAdapter extends BaseAdapter {
    private Activity mActivity;
    private ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> mGroup;
    /**
     * Needs an entry for every group index, because getView reads mChildDatas.get(position) for
     * each row.
     */
    private ArrayList<List<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>> mChildDatas;
    private LayoutInflater inflater;
    /**
     * Width used to size the buttons; the constructor argument replaces the 1080 default.
     */
    private int Screenwith = 1080;
    /**
     * Sent as come_from_where in every launch Intent; it stays 10 unless setCome_from_where is
     * called, and is read when a button is tapped.
     */
    private int come_from_where = 10;

    public MyGroupLetterSearchAdapter(Activity activity, ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> group, ArrayList<List<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>> child, int Screenwith) {

        this.mActivity = activity;
        this.mGroup = group;
        this.mChildDatas = child;
        this.Screenwith = Screenwith;
        inflater = LayoutInflater.from(this.mActivity);
    }

    public void setCome_from_where(int come_from_where) {
        this.come_from_where = come_from_where;
    }

    static class ViewHolder {
        TextView mTvLevelName;
        FlowLayout mFlowLayoutHotWords;
    }

    @Override
    public int getCount() {
        return mGroup.size();
    }

    @Override
    public Object getItem(int position) {
        return mGroup.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row root's layout params are not applied during
            // inflation.
            convertView = inflater.inflate(R.layout.item_circle_hotwords, null);
            holder.mTvLevelName = (TextView) convertView.findViewById(R.id.mTvLevelName);
            holder.mFlowLayoutHotWords = (FlowLayout) convertView.findViewById(R.id.flowLayoutHotWords);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvLevelName.setText(mGroup.get(position).getName());
        // Old buttons are removed first because a recycled row still holds the previous group's
        // buttons.
        holder.mFlowLayoutHotWords.removeAllViews();

        for (int i = 0; i < mChildDatas.get(position).size(); i++) {
            final TextView button = (TextView) inflater.inflate(R.layout.inflater_button, holder.mFlowLayoutHotWords, false);
            // Copied into a final local so the click listener reads this button's child index.
            final int finalI = i;

            // three buttons per row
            DrawerLayout.LayoutParams mParam = new DrawerLayout.LayoutParams((Screenwith - Utils.Dp2Px(mActivity, 57)) / 3, DrawerLayout.LayoutParams.WRAP_CONTENT);

            // Each button is (Screenwith minus Dp2Px of 57) divided by 3 wide. For example, if
            // Dp2Px gives 171 for 57, a width of 1080 yields (1080-171)/3 = 303 per button, with
            // these four equal margins added around it.
            mParam.setMargins(Utils.Dp2Px(mActivity, 6), Utils.Dp2Px(mActivity, 6), Utils.Dp2Px(mActivity, 6), Utils.Dp2Px(mActivity, 6));
            button.setLayoutParams(mParam);
            button.setText(mChildDatas.get(position).get(i).getName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, GroupLetterSearchActivity.class);
                    Bundle bundle = new Bundle();
                    // The child id goes under the key from R.string.keywords and the shown text
                    // under R.string.my_name, so the receiving activity must read them with the
                    // same string resources.
                    bundle.putString(mActivity.getString(R.string.keywords), mChildDatas.get(position).get(finalI).getId());
                    bundle.putString(mActivity.getString(R.string.my_name), button.getText().toString());
                    bundle.putInt("come_from_where", come_from_where);
                    bundle.putBoolean("isHotWord", false);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }
            });

            holder.mFlowLayoutHotWords.addView(button);
        }

        return convertView;
    }
}
