/*
 * Binds a MyOrderListAdapterVH8 by reading the resources and theme of the source's context and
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
public final class MyOrderListAdapterVH8_ViewBinder implements ViewBinder<MyOrderListAdapterVH8> {
  @Override
  public Unbinder bind(Finder finder, MyOrderListAdapterVH8 target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new MyOrderListAdapterVH8_ViewBinding<>(target, finder, source, res, theme);
  }
}
