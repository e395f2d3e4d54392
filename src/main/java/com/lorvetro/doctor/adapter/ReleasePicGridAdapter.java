/*
 * Draws each picture in a square cell of fixed size. The cell side is worked out once in the
 * constructor from the screen width. Each cell first shows a placeholder and then loads the
 * picture's small image, or else its web address, from the server. setData replaces the whole list
 * and redraws; a null list becomes an empty one, so getCount never sees null.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.bean.PicBean;
import com.lorvetro.doctor.http.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the pictures a patient attached to a consultation, as square cells sized from the
 * screen width. Tapping a picture is passed to the ImageUploadLisenner.
 */
public class ReleasePicGridAdapter extends BaseAdapter {

    /** Pictures a row. */
    static final int COLUMNS = 4;
    /** Room left beside the grid and between its cells, in dp. */
    static final int SPACING_DP = 40;
    /**
     * Prefix joined in front of each picture's relative path to form the address that is loaded.
     */
    static final String IMAGE_HOST = "http://www.clinic.example:8686/nc";

    /**
     * Told which picture was tapped.
     */
    public interface ImageUploadLisenner {
        void ClickLisenner(View view, int position);
    }

    private final Context mContext;
    private final int mItemSize;
    private List<PicBean> mData = new ArrayList<>();
    private ImageUploadLisenner mLisenner;

    public ReleasePicGridAdapter(Context context, int screenWidth) {
        mContext = context;
        float density = context.getResources().getDisplayMetrics().density;
        // Converts the dp spacing to pixels, rounding to the nearest: at density 3, 40 dp gives
        // 120.5, which the cast turns into 120.
        mItemSize = cellSize(screenWidth, (int) (SPACING_DP * density + 0.5f));
    }

    /**
     * Side of a cell: the screen width less the spacing, shared by COLUMNS cells.
     */
    static int cellSize(int screenWidth, int spacingPx) {
        // Integer division drops the remainder, and a screen narrower than the spacing gives 0
        // rather than a negative size. Example: a width of 1080 with 120 px of spacing gives 960 /
        // 4 = 240.
        return Math.max(0, (screenWidth - spacingPx) / COLUMNS);
    }

    public void setLisenner(ImageUploadLisenner lisenner) {
        mLisenner = lisenner;
    }

    public void setData(List<PicBean> data) {
        mData = data == null ? new ArrayList<PicBean>() : data;
        notifyDataSetChanged();
    }

    public List<PicBean> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public PicBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ExpandNetworkImageView image;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_release_pic, parent, false);
            // The size is set only when the cell is inflated; recycled cells already carry it.
            convertView.setLayoutParams(new AbsListView.LayoutParams(mItemSize, mItemSize));
        }
        image = (ExpandNetworkImageView) convertView.findViewById(R.id.eniv_pic);
        // Resetting to the placeholder first keeps a recycled cell from showing the previous
        // picture while the new one loads, or when this picture has no path.
        image.setImageResource(R.mipmap.pregnancy_default_image);
        PicBean bean = mData.get(position);
        if (bean != null && bean.imgObj != null) {
            // Prefers the small image and falls back to the web address; with neither, the
            // placeholder stays.
            String path = bean.imgObj.miniImageUrl != null ? bean.imgObj.miniImageUrl : bean.imgObj.webAddr;
            if (path != null) {
                ImageParam param = new ImageParam(0, ImageParam.Type.Round);
                param.setDefaultImageResId(R.mipmap.pregnancy_default_image);
                param.setErrorImageResId(R.mipmap.pregnancy_default_image);
                VolleyUtil.loadImage(IMAGE_HOST + path, image, param);
            }
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLisenner != null) {
                    mLisenner.ClickLisenner(v, position);
                }
            }
        });
        return convertView;
    }
}
