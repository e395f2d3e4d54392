/*
 * Binds a MyOrderListAdapterVH2 by reading the resources and theme of the source's context and
 * passing them, with the target and finder, to its binding class, which is returned as the
 * Unbinder.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MyOrderListAdapterVH2_ViewBinder implements ViewBinder<MyOrderListAdapterVH2> {
  @Override
  public Unbinder bind(Finder finder, MyOrderListAdapterVH2 target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new MyOrderListAdapterVH2_ViewBinding<>(target, finder, source, res, theme);
  }
}
