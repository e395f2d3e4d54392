/*
 * Shows the views of a list as ViewPager pages and uses each View itself as its page key.
 * instantiateItem adds the view and returns it, isViewFromObject matches by identity, and
 * destroyItem removes that same view, so a page can be detached and added again as the user
 * swipes.
 */
package com.lorvetro.doctor.widget.common_class;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager的View适配器：每页为views中的一个View。列表内容变化后notifyDataSetChanged会重建全部页面。
 */
public class CommonVPagerAdapter2 extends PagerAdapter {

    private List<View> views;

    public CommonVPagerAdapter2(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // a view can have only one parent
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Without the detach above, adding a view that still has a parent throws
        // IllegalStateException.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
