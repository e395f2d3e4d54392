package com.lorvetro.doctor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pager of the fragments of a diagnosis (doctor's orders, checks, prescription) with a tab title
 * each.
 */
public class DiagFragmentAdapter extends BaseFragmentPagerAdapter {
    private final List<String> mTitles;

    public DiagFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Fragments and titles pair by position. A missing list or a missing title gives null.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }
}
