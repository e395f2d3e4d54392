/*
 * Gives a grid one fixed-height ImageView per URL, reuses recycled views, and loads each image
 * through Glide with centre cropping.
 */
package com.lorvetro.doctor.widget.zxPicBrowser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 九宫格图片适配器：每格一张方形缩略图（按网址加载）。
 */
public class NoScrollGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> imageUrls;

    public NoScrollGridAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A recycled ImageView already has its scale type, height and background, so only its
        // image is loaded again.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The cell is 90 dp tall (270 px at density 3), and its width fills the grid column.
            int size = (int) (90 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setBackgroundColor(0xFFEEEEEE);
        }
        // Loading into a reused view replaces the request that view held before.
        Glide.with(context).load(imageUrls.get(position)).centerCrop().into(imageView);
        return imageView;
    }
}
