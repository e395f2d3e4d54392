/*
 * Keeps a RadioGroup of dots in step with a ViewPager that has one extra page at each end.
 * onPageSelected maps an edge page to the real page at the opposite end and checks its dot. When
 * scrolling next goes idle, onPageScrollStateChanged jumps without animation to that mapped page.
 * Real pages are 1 to count - 2, and dot k - 1 belongs to page k.
 */
package com.lorvetro.doctor.widget;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * ViewPager 翻页监听，同步 RadioGroup 中的小圆点并实现首尾循环切换
 */
public class MyGroupHomePageChangeListener implements ViewPager.OnPageChangeListener {

    private String TAG = getClass().getSimpleName();

    /**
     * 当前ViewPager是否在切换
     */
    private boolean mIsChanged = false;

    /**
     * 指示点的总数
     */
    private int POINT_LENGTH = 3;

    /**
     * 左侧第一张图片的索引
     */
    private int FIRST_ITEM_INDEX = 1;

    /**
     * 当前选中 Item 的索引
     */
    private int mCurrentPagePosition = FIRST_ITEM_INDEX;

    /**
     * 所有小圆点的父布局
     */
    private RadioGroup mPointViewGroup;

    /**
     * 控件滚动的指针
     */
    private ViewPager mViewPager;

    public MyGroupHomePageChangeListener
            (RadioGroup pointViewGroup, ViewPager viewPager) {

        super();

        this.mPointViewGroup = pointViewGroup;
        this.mViewPager = viewPager;

        // 获取有多少个小圆点
        POINT_LENGTH = this.mViewPager.getAdapter().getCount() - 2;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    /**
     * 设置当前小圆点
     *
     * @param positon 当前页面的索引
     */
    private void setCurrentDot(int positon) {

        /**
         * 当前位置要比小圆点的数字 要多一，所以要-1
         */
        ((RadioButton) mPointViewGroup.getChildAt(positon - 1)).setChecked(true);
    }

    @Override
    public void onPageSelected(int position) {
        Log.v("link",position+"");
        // Defers the jump until scrolling is idle, so the swipe finishes on the page it reached
        // before the position is corrected.
        mIsChanged = true;

        // 指定当前的 Item
        if (position > POINT_LENGTH) {

            // With 5 pages, selecting page 4 wraps to page 1, and selecting page 0 wraps to page
            // POINT_LENGTH, here 3.
            mCurrentPagePosition = FIRST_ITEM_INDEX;

        } else if (position < FIRST_ITEM_INDEX) {

            mCurrentPagePosition = POINT_LENGTH;

        } else {
            mCurrentPagePosition = position;
        }

        // 设置当前需要改变的小圆点
        setCurrentDot(mCurrentPagePosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (mIsChanged) {
                mIsChanged = false;
                mViewPager.setCurrentItem(
                        mCurrentPagePosition, false);
            }
        }
    }
}
