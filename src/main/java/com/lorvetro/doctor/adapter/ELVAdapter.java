/*
 * Feeds an expandable list from a schedule. Each group is one entry of the PaiBanList content, and
 * its children are that entry's scheduling details. Each child shows a start~end time range plus a
 * label that is hidden for doctor-sourced slots. Both view methods reuse convertView and keep the
 * found views in a holder stored as its tag. paiBanList and its content list are read on every
 * call, so neither may be null.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.PaiBanList;

public class ELVAdapter extends BaseExpandableListAdapter{
    LayoutInflater inflater;
    PaiBanList paiBanList;

    public ELVAdapter(Context context, PaiBanList paiBanList){
        inflater = LayoutInflater.from(context);
        this.paiBanList = paiBanList;
    }

    @Override
    public int getGroupCount() {
        return paiBanList.getContent().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return paiBanList.getContent().get(groupPosition).getSchdulingShowDetails().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return paiBanList.getContent().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return paiBanList.getContent().get(groupPosition).getSchdulingShowDetails().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds returns false, so ids carry no identity across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            // The layout is inflated with a null parent, so the layout params on the XML root are
            // not applied.
            convertView = inflater.inflate(R.layout.item_group_paiban, null);
            holder = new GroupHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder, which saves repeating the findViewById
            // calls.
            holder = (GroupHolder) convertView.getTag();
        }
        // a cyclic schedule shows only the weekday, otherwise date and weekday
        if (paiBanList.isCycle()) {
            holder.tv.setText(paiBanList.getContent().get(groupPosition).getWeek());
        } else {
            holder.tv.setText(paiBanList.getContent().get(groupPosition).getDate() + "/" + paiBanList.getContent().get(groupPosition).getWeek());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder ;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_childe_paiban, null);
            holder = new ChildHolder();
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_lable = (TextView) convertView.findViewById(R.id.tv_lable);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Keeps the first five characters of each time: "08:30:00" becomes "08:30". A time shorter
        // than five characters throws StringIndexOutOfBoundsException.
        holder.tv_time.setText(paiBanList.getContent().get(groupPosition).getSchdulingShowDetails().get(childPosition).getStartTime().substring(0,5) + "~" + paiBanList.getContent().get(groupPosition).getSchdulingShowDetails().get(childPosition).getEndTime().substring(0,5));
        // Calling equals on the constant lets a null source show the label instead of throwing.
        if ("DOCTOR".equals(paiBanList.getContent().get(groupPosition).getSchdulingShowDetails().get(childPosition).getSource())) {
            holder.tv_lable.setVisibility(View.GONE);
        } else {
            holder.tv_lable.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }



    private class GroupHolder {
        TextView tv;
    }

    private class ChildHolder {
        TextView tv_time;
        TextView tv_lable;
    }
}
