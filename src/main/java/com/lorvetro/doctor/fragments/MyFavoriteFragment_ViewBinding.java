/*
 * Binds MyFavoriteFragment's fields in the constructor: it looks up the required EasyRecyclerView
 * by id and resolves commonLineColor from the resources with the given theme. unbind nulls the
 * view reference and the stored target, and throws IllegalStateException on a second call.
 */
package com.lorvetro.doctor.fragments;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.widget.view.easyrecyclerview.EasyRecyclerView;

public class MyFavoriteFragment_ViewBinding<T extends MyFavoriteFragment> implements Unbinder {
  protected T target;

  public MyFavoriteFragment_ViewBinding(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);

    // The color is a plain int, so unbind leaves it as it is.
    target.commonLineColor = Utils.getColor(res, theme, R.color.commonLineColor);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
