/*
 * Shows one image fetched by URL with Glide, scaled to fit inside the view; tapping it finishes
 * the hosting activity.
 */
package com.lorvetro.doctor.widget.zxPicBrowser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 单张大图：按网址加载，完整显示在屏幕内；点击关闭所在页面。
 */
public class ImageDetailFragment extends Fragment {

    private static final String ARG_URL = "url";

    /**
     * The URL is kept in the fragment arguments, so it is still there when the system recreates
     * the fragment.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null once the fragment is detached, so a tap then does nothing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        // Without arguments the URL is null.
        String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(url).fitCenter().into(imageView);
        return imageView;
    }
}
