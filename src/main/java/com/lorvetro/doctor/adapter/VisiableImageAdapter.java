package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvetro.doctor.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid of the pictures picked for a new post (file:// uris). Each picture has a delete mark;
 * tapping it asks the screen to drop that picture, which then removes it from the list it passed
 * in and refreshes the grid.
 */
public class VisiableImageAdapter extends BaseAdapter {

    /**
     * Told which picture the user deleted.
     */
    public interface CallBackDeleteImgListener {
        void delete(int position);
    }

    private final Context mContext;
    /**
     * This is the screen's own list. The adapter never changes it; the screen removes deleted
     * entries and then refreshes.
     */
    private final ArrayList<String> mUrls;
    private CallBackDeleteImgListener mListener;

    public VisiableImageAdapter(Context context, ArrayList<String> urls) {
        mContext = context;
        mUrls = urls;
    }

    public void setCallBackDeleteImgListener(CallBackDeleteImgListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mUrls == null ? 0 : mUrls.size();
    }

    @Override
    public String getItem(int position) {
        return mUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_visiable_image, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(mUrls.get(position), holder.image);
        // The listener is rebound on every bind, so a recycled row reports its current position.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // position is the one from the latest bind. The screen must remove the entry
                    // and call notifyDataSetChanged, or later taps report positions from before
                    // the delete.
                    mListener.delete(position);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        ImageView delete;
    }
}
