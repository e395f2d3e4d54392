/*
 * Base list adapter for rows with several layouts. The subclass's getItemType picks a view type
 * for each position. That type is both the index into layoutIDs and the type reported to the list
 * view. New rows are inflated from the matching layout and given a holder from getViewHolder(type,
 * ...), which is stored as the tag. Recycled rows reuse the tag, and initWeight binds the
 * position. Helpers for navigation, Gson and toasts match the single-layout adapter.
 */
package com.lorvetro.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.List;

public abstract class FinalBaseTypeAdapter<FA extends FragmentActivity, E> extends BaseAdapter {

    private FA activity;
    private List<E> data;
    private LayoutInflater mInflater;
    public Gson gson;
    private int[] layoutIDs;


    /**
     * Layout ids are given in view-type order. Passing none leaves an empty array, so getView
     * returns null.
     */
    public FinalBaseTypeAdapter(FA activity, List<E> data, int... layoutID) {
        this.mInflater = activity.getLayoutInflater();
        this.data = data;
        this.activity = activity;
        this.layoutIDs = layoutID;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (layoutIDs != null && layoutIDs.length > 0)
            return getBaseView(position, convertView, parent);
        else
            return null;

    }

    public View getBaseView(int position, View convertView, ViewGroup parent) {
        FinalViewHolder holder;
        if (convertView == null) {
            // The type must be between 0 and layoutIDs.length - 1. With two layouts, getItemType
            // must return 0 or 1, and a 2 throws ArrayIndexOutOfBoundsException here.
            int type = getItemViewType(position);
            convertView = mInflater.inflate(layoutIDs[type], null);
            holder = getViewHolder(type, position, convertView, parent);
            convertView.setTag(holder);
        } else {
            // The list view only passes back a convertView of the same view type, so the stored
            // holder matches this row's layout.
            holder = (FinalViewHolder) convertView.getTag();
        }
        holder.initWeight(convertView, position);
        return convertView;
    }

    @Override
    public int getCount() {
        // A null or empty list both count as zero rows.
        return data != null && data.size() > 0 ? data.size() : 0;
    }

    @Override
    public E getItem(int position) {
        // Returns null for a null or empty list. Otherwise a position outside the list throws.
        return data != null && data.size() > 0 ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return data != null && data.size() > 0 ? position : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getViewTypeCount() {
        // One view type per layout id, so the list view keeps separate recycle pools for each
        // layout.
        return layoutIDs.length;
    }

    protected abstract FinalViewHolder getViewHolder(int type, int position, View convertView,
                                                     ViewGroup parent);

    protected abstract int getItemType(int position);

    public FA getActivity() {
        return activity;
    }


    public void setActivity(FA activity) {
        this.activity = activity;
    }

    public List<E> getData() {
        return data;
    }

    public void setData(List<E> data) {
        // Only swaps the list reference. Callers must call notifyDataSetChanged for the list view
        // to refresh.
        this.data = data;
    }

    public void launchActivity(Class<? extends Activity> clazz, Bundle data) {
        getActivity().startActivity(new Intent(getActivity(), clazz)
                .putExtras(data));
    }

    public void launchActivity(Class<? extends Activity> clazz) {
        getActivity().startActivity(new Intent(getActivity(), clazz));
    }

    protected void launchActivityForResult(Class<? extends Activity> clazz,
                                           Bundle data, int RequestCode) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtras(data);
        getActivity().startActivityForResult(intent, RequestCode);
        // Applies the bottom slide-in and slide-out animations after starting the activity.
        getActivity().overridePendingTransition(R.anim.push_bottom_in,
                R.anim.push_bottom_out);

    }

    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    protected void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
