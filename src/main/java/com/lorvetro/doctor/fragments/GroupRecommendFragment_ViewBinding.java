/*
 * Assigns the recommend-groups fragment's head view, category list and circle recycler view from
 * the layout by id. It also resolves the divider color from resources with the current theme.
 * unbind nulls the three views but keeps the color.
 */
package com.lorvetro.doctor.fragments;

import android.content.res.Resources;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class GroupRecommendFragment_ViewBinding<T extends GroupRecommendFragment> implements Unbinder {
  protected T target;

  public GroupRecommendFragment_ViewBinding(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    target.mHead = finder.findRequiredViewAsType(source, R.id.head, "field 'mHead'", RelativeLayout.class);
    target.groupClassList = finder.findRequiredViewAsType(source, R.id.fgroupClassList, "field 'groupClassList'", ListView.class);
    target.mCircleChildRecyclerView = finder.findRequiredViewAsType(source, R.id.CircleChildRecyclerView, "field 'mCircleChildRecyclerView'", EasyRecyclerView.class);

    // The color is read here with the theme, so the fragment can build its divider without its own
    // resource lookup.
    target.commonLineColor = Utils.getColor(res, theme, R.color.commonLineColor);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHead = null;
    target.groupClassList = null;
    target.mCircleChildRecyclerView = null;

    this.target = null;
  }
}
