/*
 * Hands the pager views that were built in advance. A page is added to the container when the
 * pager asks for it and removed when the page is dropped, so each view is reused rather than
 * rebuilt.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager of ready-made page views with a title each; the titles feed a TabLayout set up with the
 * pager.
 */
public class PagerViewAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<View> mViews;
    private final List<String> mTitles;

    public PagerViewAdapter(Context context, List<View> views, List<String> titles) {
        mContext = context;
        mViews = views;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough
        // to match them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or shorter title list leaves the tab untitled instead of throwing.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }
}
