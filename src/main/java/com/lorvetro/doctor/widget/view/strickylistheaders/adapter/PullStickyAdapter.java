/*
 * Base list adapter for a sticky-header list whose rows come from childData and whose header and
 * row views are inflated from gLayoutID and cLayoutID. Subclasses supply holders through
 * getGroupHolder and getChildHolder. The adapter inflates a view only when none is recycled and
 * stores the new holder as the view's tag. On every call it asks the holder to fill the view
 * through initWeight. Every row reports header id 0.
 */
package com.lorvetro.doctor.widget.view.strickylistheaders.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.lorvetro.doctor.FinalChildViewHolder;
import com.lorvetro.doctor.FinalGroupViewHolder;
import com.lorvetro.doctor.widget.view.strickylistheaders.StickyListHeadersAdapter;

import java.util.List;

public abstract class PullStickyAdapter<FA extends FragmentActivity, G, C, GH extends PullStickeyGroupViewHolder, CH extends PullStickeyChildViewHolder>
        extends BaseAdapter implements StickyListHeadersAdapter, PullStickeyViewHolderLoad<GH, CH> {
    /**
     * Holder with no logic of its own: it binds any ButterKnife-annotated fields to the given
     * view, and its initWeight does nothing.
     */
    class GroupHolder implements FinalGroupViewHolder {
        GroupHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void initWeight(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        }
    }

    class ChildHolder implements FinalChildViewHolder {
        ChildHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void initWeight(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                               ViewGroup parent) {
        }
    }

    private FA context;
    private LayoutInflater mInflater;
    private List<C> childData;
    private List<G> groupData;

    private int gLayoutID;// group的viewStubLayoutId
    private int cLayoutID;// child的viewStubLayoutId

    /**
     * context must be non-null, since its LayoutInflater is fetched here and reused for every
     * inflation.
     */
    public PullStickyAdapter(FA context, List<G> groupData, List<C> childData, int gLayoutID, int cLayoutID) {
        this.context = context;
        this.groupData = groupData;
        this.childData = childData;
        this.gLayoutID = gLayoutID;
        this.cLayoutID = cLayoutID;
        this.mInflater = context.getLayoutInflater();
    }

    @Override
    public View getHeaderView(int groupId, View convertView, ViewGroup parent) {
        // A layout id of 0 turns inflation off, and the incoming convertView, possibly null, is
        // returned unchanged.
        if (gLayoutID != 0) {
            GH gHolder;// 1,组
            if (convertView == null) {
                // Inflating with a null parent ignores the parent's layout params; the holder is
                // created once per view and kept in the tag so recycled views reuse it.
                convertView = mInflater.inflate(gLayoutID, null);
                gHolder = getGroupHolder(groupId, convertView, parent);
                convertView.setTag(gHolder);
            } else {
                // Assumes every recycled header view carries the GH tag set in the branch above.
                gHolder = (GH) convertView.getTag();
            }
            gHolder.initWeight(groupId, convertView, parent);
        }
        return convertView;
    }

    @Override
    public View getView(int groupId, View convertView, ViewGroup parent) {
        // Same scheme as getHeaderView: 0 turns inflation off, and a new view gets its CH holder
        // stored as the tag.
        if (cLayoutID != 0) {
            CH cHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(cLayoutID, null);
                cHolder = getChildHolder(groupId, convertView, parent);
                convertView.setTag(cHolder);
            } else {
                cHolder = (CH) convertView.getTag();
            }
            cHolder.initWeight(groupId, convertView, parent);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Every position reports the same header id, so all rows fall under one header.
        return 0;
    }

    @Override
    public int getCount() {
        // Null or empty childData yields 0 rows.
        if (childData != null && childData.size() > 0) {
            return childData.size();
        }
        return 0;
    }

    @Override
    public C getItem(int position) {
        // Valid only for positions below getCount() with childData non-null.
        return childData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
