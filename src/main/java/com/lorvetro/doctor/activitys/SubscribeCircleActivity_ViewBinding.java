/*
 * Connects SubscribeCircleActivity's annotated fields to their views by resource id and resolves
 * the divider colour from the current theme. findRequiredViewAsType throws if a view is missing or
 * has the wrong type, so the layout must contain all five ids.
 */
package com.lorvetro.doctor.activitys;

import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class SubscribeCircleActivity_ViewBinding<T extends SubscribeCircleActivity> implements Unbinder {
  protected T target;

  public SubscribeCircleActivity_ViewBinding(T target, Finder finder, Object source,
      Resources res, Resources.Theme theme) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBack = finder.findRequiredViewAsType(source, R.id.leftImage, "field 'mBack'", ImageView.class);
    target.mSearch = finder.findRequiredViewAsType(source, R.id.rightImage, "field 'mSearch'", ImageView.class);
    target.groupClassList = finder.findRequiredViewAsType(source, R.id.fgroupClassList, "field 'groupClassList'", ListView.class);
    target.mCircleChildRecyclerView = finder.findRequiredViewAsType(source, R.id.CircleChildRecyclerView, "field 'mCircleChildRecyclerView'", EasyRecyclerView.class);

    target.commonLineColor = Utils.getColor(res, theme, R.color.commonLineColor);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view references are cleared. commonLineColor is a plain int and keeps its value.
    target.mTitle = null;
    target.mBack = null;
    target.mSearch = null;
    target.groupClassList = null;
    target.mCircleChildRecyclerView = null;

    this.target = null;
  }
}
