/*
 * Base list adapter that binds a single row layout through subclass-made holders. For a new row,
 * getView inflates layoutID, gets a holder from getViewHolder and stores it as the view's tag. A
 * recycled row reuses the holder from its tag. Either way, the holder's initWeight is called to
 * bind that position. Helpers start activities from the host activity, create Gson on first use
 * and show short toasts.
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

public abstract class FinalBaseAdapter<FA extends FragmentActivity, E, T extends FinalViewHolder> extends BaseAdapter {

    private FA activity;
    private List<E> data;
    private LayoutInflater mInflater;
    public Gson gson;
    private int layoutID;
    private int type;


    /**
     * This constructor leaves layoutID at 0, so getView returns null unless a subclass overrides
     * it.
     */
    public FinalBaseAdapter(FA activity, List<E> data) {
        this.mInflater = activity.getLayoutInflater();
        this.data = data;
        this.activity = activity;
    }

    public FinalBaseAdapter(FA activity, List<E> data, int layoutID) {
        this.mInflater = activity.getLayoutInflater();
        this.data = data;
        this.activity = activity;
        this.layoutID = layoutID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (layoutID != 0)
            return getBaseView(position, convertView, parent);
        else
            return null;

    }

    /**
     * A recycled convertView must carry a T holder set by this method, because the tag is cast
     * without a check.
     */
    public View getBaseView(int position, View convertView, ViewGroup parent) {
        T holder;
        if (convertView == null) {
            // The layout is inflated with a null parent, so layout parameters on the layout's root
            // are not applied.
            convertView = mInflater.inflate(layoutID, null);
            holder = getViewHolder(position, convertView, parent);
            convertView.setTag(holder);
        } else {
            holder = (T) convertView.getTag();
        }
        // Called for both new and reused rows, so the holder must rebind every field for the given
        // position.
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
        // type is private and never assigned here, so every row reports view type 0.
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Uses BaseAdapter's default, which matches the single layout.
        return super.getViewTypeCount();
    }

    public abstract T getViewHolder(int position, View convertView, ViewGroup parent);

    public FA getActivity() {
        return activity;
    }


    public void setActivity(FA activity) {
        this.activity = activity;
    }

    public List<E> getData() {
        return data;
    }

    /**
     * Only swaps the list reference. Callers must call notifyDataSetChanged for the list view to
     * refresh.
     */
    public void setData(List<E> data) {
        this.data = data;
    }

    public void launchActivity(Intent intent, Class<? extends Activity> clazz) {
        // Changes the caller's intent in place by setting its target class.
        intent.setClass(getActivity(), clazz);
        getActivity().startActivity(intent);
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

    public void launchActivityForResult(Intent intent, Class<?
            extends Activity> clazz, int RequestCode) {
        intent.setClass(getActivity(), clazz);
        getActivity().startActivityForResult(intent, RequestCode);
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
