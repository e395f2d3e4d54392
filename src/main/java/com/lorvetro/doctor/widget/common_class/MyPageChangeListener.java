/*
 * Keeps a radio-button dot row in step with a looping ViewPager. The adapter's first and last
 * pages act as wrap-around pages, so only positions 1 to count-2 map to dots. onPageSelected maps
 * any position to a real one and checks its dot. onPageScrollStateChanged then jumps there without
 * animation once scrolling stops.
 */
package com.lorvetro.doctor.widget.common_class;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class MyPageChangeListener implements ViewPager.OnPageChangeListener {
    private String TAG = getClass().getSimpleName();
    private boolean mIsChanged = false;
    private int POINT_LENGTH = 3;
    private int FIRST_ITEM_INDEX = 1;
    private int mCurrentPagePosition = 1;
    private ViewPager mViewPager;
    private RadioGroup mPointViewGroup;

    public MyPageChangeListener(RadioGroup group, ViewPager viewPager) {
        mPointViewGroup = group;
        mViewPager = viewPager;
        // Needs the adapter set before construction; with 5 pages there are 3 dots.
        POINT_LENGTH = viewPager.getAdapter().getCount() - 2;
        mCurrentPagePosition = FIRST_ITEM_INDEX;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    private void setCurrentDot(int positon) {
        // Dot n sits at child index n - 1, so the group must hold only the dots, in page order.
        RadioButton v = (RadioButton) mPointViewGroup.getChildAt(positon - 1);
        v.setChecked(true);
    }

    @Override
    public void onPageSelected(int position) {
        mIsChanged = true;
        // With POINT_LENGTH 3, selecting page 4 maps to 1 and page 0 maps to 3.
        if (position > POINT_LENGTH) {
            mCurrentPagePosition = FIRST_ITEM_INDEX;
        } else if (position < FIRST_ITEM_INDEX) {
            mCurrentPagePosition = POINT_LENGTH;
        } else {
            mCurrentPagePosition = position;
        }
        setCurrentDot(mCurrentPagePosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is the idle scroll state; jumping only then avoids interrupting the settle
        // animation.
        if (state == 0 && mIsChanged == true) {
            mIsChanged = false;
            mViewPager.setCurrentItem(mCurrentPagePosition, false);
        }
    }
}
