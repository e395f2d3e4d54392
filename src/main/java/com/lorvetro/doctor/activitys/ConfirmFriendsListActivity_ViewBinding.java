/*
 * Wires the activity's list and refresh-layout fields to views found by id in source, then nulls
 * them on unbind so the views can be released; unbind is valid once per binding.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.refresh.MaterialRefreshLayout;
import com.lorvetro.doctor.widget.view.sdlv.SlideAndDragListView;

public class ConfirmFriendsListActivity_ViewBinding<T extends ConfirmFriendsListActivity> implements Unbinder {
  protected T target;

  public ConfirmFriendsListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookup: a missing view, or one of another type, throws, and the quoted field name
    // is used in that error.
    target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", SlideAndDragListView.class);
    target.mRefresh = finder.findRequiredViewAsType(source, R.id.m_refresh, "field 'mRefresh'", MaterialRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.mRefresh = null;

    this.target = null;
  }
}
