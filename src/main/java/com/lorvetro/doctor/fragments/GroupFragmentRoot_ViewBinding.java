/*
 * Assigns the root circle fragment's two title views, its pager and its search button from the
 * layout by id, and nulls them again on unbind. No listeners are set here, because the fragment
 * wires them itself in InitViews.
 */
package com.lorvetro.doctor.fragments;

import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;

public class GroupFragmentRoot_ViewBinding<T extends GroupFragmentRoot> implements Unbinder {
  protected T target;

  public GroupFragmentRoot_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with the given field name if the id is missing or the view is
    // of another type.
    target.title_my = finder.findRequiredViewAsType(source, R.id.tv_title1, "field 'title_my'", TextView.class);
    target.title_all = finder.findRequiredViewAsType(source, R.id.tv_title2, "field 'title_all'", TextView.class);
    target.groupVpg = finder.findRequiredViewAsType(source, R.id.m_group_viewpager, "field 'groupVpg'", ViewPager.class);
    target.Search = finder.findRequiredViewAsType(source, R.id.rightImage1, "field 'Search'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_my = null;
    target.title_all = null;
    target.groupVpg = null;
    target.Search = null;

    this.target = null;
  }
}
