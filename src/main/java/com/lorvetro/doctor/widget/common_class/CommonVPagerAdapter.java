/*
 * Supplies the fragments for a ViewPager from a map keyed by page index. FragmentPagerAdapter
 * calls getItem only for a page whose fragment it has not yet added, and reuses that fragment
 * afterwards.
 */
package com.lorvetro.doctor.widget.common_class;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;

/**
 * ViewPager的Fragment适配器：第position页为fragments中键为position的Fragment。
 */
public class CommonVPagerAdapter extends FragmentPagerAdapter {

    private ArrayMap<Integer, ? extends Fragment> fragments;

    public CommonVPagerAdapter(FragmentManager fm, ArrayMap<Integer, ? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages run from 0 to size()-1, so the keys must be exactly those indexes; position is
        // boxed to an Integer key.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
