/*
 * A full-screen image viewer with swipe paging, built in code. It reads a URL list and a start
 * index from the Intent, then lays out a black frame holding a ViewPager with one
 * ImageDetailFragment per URL and a counter centred at the bottom. After recreation the saved page
 * index replaces the Intent index, and every page change rewrites the counter.
 */
package com.lorvetro.doctor.widget.zxPicBrowser;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 图片浏览：左右滑动查看一组图片，底部显示"第几张/共几张"。
 * Intent参数：image_urls（图片网址列表）、image_index（先显示第几张，从0开始）。
 */
public class ImagePagerActivity extends FragmentActivity {

    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    private static final String STATE_POSITION = "STATE_POSITION";

    private ViewPager mPager;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing list becomes empty, so the adapter and the counter never see null.
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS) != null
                ? getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS) : new ArrayList<String>();
        int pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        if (savedInstanceState != null) {
            // After recreation, the page saved in onSaveInstanceState wins over the Intent's start
            // index.
            pagerPosition = savedInstanceState.getInt(STATE_POSITION, pagerPosition);
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mPager = new ViewPager(this);
        // the fragments need an id for their container; this screen has no other views with ids
        mPager.setId(1);
        root.addView(mPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The counter sits 24 dp above the bottom edge, converted to pixels.
        lp.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indicator, lp);
        setContentView(root);

        // FragmentStatePagerAdapter removes fragments that leave the nearby pages and builds them
        // again through getItem when they are needed.
        mPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ImageDetailFragment.newInstance(urls.get(position));
            }

            @Override
            public int getCount() {
                return urls.size();
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position, urls.size());
            }
        });
        // Indices out of range fall back to the first page. Example: with 3 URLs and image_index
        // 5, page 0 opens and the counter shows "1/3". With an empty list the index also becomes
        // 0, but there are no pages.
        if (pagerPosition < 0 || pagerPosition >= urls.size()) {
            pagerPosition = 0;
        }
        mPager.setCurrentItem(pagerPosition);
        // The counter is also set here, because onPageSelected is not relied on to report the
        // starting page.
        showIndicator(pagerPosition, urls.size());
    }

    private void showIndicator(int position, int count) {
        // Numbering starts at 1 for the user: position 2 of 5 shows "3/5". An empty list shows
        // nothing.
        indicator.setText(count == 0 ? "" : (position + 1) + "/" + count);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the page means a rotation reopens the same picture.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }
}
