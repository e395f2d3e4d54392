/*
 * Base for a two-level expandable list. groupData holds the groups, and childData.get(g) holds the
 * children of group g, so the two lists must be kept in step. Group and child rows each use one
 * layout. The subclass creates their holders through the ExViewHolderLoad methods, and each holder
 * is stored as the row's tag and bound through initWeight on every call. Helpers start activities
 * from the host activity, create Gson on first use and show short toasts.
 */
package com.lorvetro.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.List;

public abstract class FinalExpandableBaseAdapter<FA extends FragmentActivity, G, C,
        GH extends FinalGroupViewHolder, CH extends FinalChildViewHolder>
        extends BaseExpandableListAdapter implements ExViewHolderLoad<GH, CH> {

    private List<G> groupData; //父列表数据
    private List<List<C>> childData; //子列表数据
    private FA context;
    private LayoutInflater mInflater;
    public Gson gson;
    private int gLayoutID, cLayoutID;

    /**
     * Leaves both layout ids at 0 and the inflater null, so the row methods hand back convertView
     * unchanged unless a subclass overrides them.
     */
    public FinalExpandableBaseAdapter(FA context, List<G> groupData, List<List<C>>
            childData) {
        this.groupData = groupData;
        this.childData = childData;
        this.context = context;
    }

    public FinalExpandableBaseAdapter(FA context, List<G> groupData, List<List<C>>
            childData, int gLayoutID, int cLayoutID) {
        this.groupData = groupData;
        this.childData = childData;
        this.context = context;
        this.gLayoutID = gLayoutID;
        this.cLayoutID = cLayoutID;
        this.mInflater = context.getLayoutInflater();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // When gLayoutID is 0, nothing is inflated or bound, and the given convertView, possibly
        // null, is returned.
        if (gLayoutID != 0) {
            GH holder;
            if (convertView == null) {
                convertView = mInflater.inflate(gLayoutID, null);
                holder = getGroupHolder(groupPosition, isExpanded, convertView, parent);
                convertView.setTag(holder);
            } else {
                // A recycled group row must carry a GH holder set here, because the tag is cast
                // without a check.
                holder = (GH) convertView.getTag();
            }
            // Runs for both new and reused rows, with the current expanded state, so the holder
            // can update any expand indicator on every call.
            holder.initWeight(groupPosition, isExpanded, convertView, parent);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // When cLayoutID is 0, the given convertView is returned unchanged.
        if (cLayoutID != 0) {
            CH holder;
            if (convertView == null) {
                convertView = mInflater.inflate(cLayoutID, null);
                holder = getChildHolder(groupPosition, childPosition, isLastChild, convertView, parent);
                convertView.setTag(holder);
            } else {
                holder = (CH) convertView.getTag();
            }
            holder.initWeight(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        return convertView;
    }

    @Override
    public int getGroupCount() {
        return groupData != null && groupData.size() > 0 ? groupData.size() : 0;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // childData needs an entry for every group index, and that entry must not be null. For
        // example, [[a, b], []] gives 2 children for group 0 and 0 for group 1.
        return childData != null && childData.size() > 0 ?
                childData.get(groupPosition).size() > 0 ? childData.get(groupPosition).size() : 0 : 0;
    }


    @Override
    public G getGroup(int groupPosition) {
        // Unlike getGroupCount, there is no null check, so a null list or bad index throws.
        return groupData.get(groupPosition);
    }


    @Override
    public C getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }


    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports that it is not selectable.
        return false;
    }

    public LayoutInflater getmInflater() {
        return mInflater;
    }

    public void setmInflater(LayoutInflater mInflater) {
        this.mInflater = mInflater;
    }

    public FA getContext() {
        return context;
    }

    public void setContext(FA context) {
        this.context = context;
    }

    public void launchActivity(Class<? extends Activity> clazz, Bundle data) {
        // addFlags(0) adds no flags, so this works like a plain startActivity.
        getContext().startActivity(new Intent(getContext(), clazz)
                .putExtras(data).addFlags(0));
    }

    public void launchActivity(Class<? extends Activity> clazz) {
        getContext().startActivity(new Intent(getContext(), clazz).addFlags
                (0));
    }

    protected void launchActivityForResult(Class<? extends Activity> clazz,
                                           Bundle data, int RequestCode) {
        Intent intent = new Intent(getContext(), clazz);
        intent.putExtras(data);
        getContext().startActivityForResult(intent, RequestCode);
        // Applies the bottom slide-in and slide-out animations after starting the activity.
        getContext().overridePendingTransition(R.anim.push_bottom_in,
                R.anim.push_bottom_out);

    }

    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    protected void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Takes a string resource id rather than text.
     */
    protected void showToast(int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
