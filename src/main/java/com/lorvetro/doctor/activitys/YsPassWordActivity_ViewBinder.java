/*
 * Factory that the binding framework calls to wire a YsPassWordActivity; it returns a
 * YsPassWordActivity_ViewBinding whose unbind later releases the views.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YsPassWordActivity_ViewBinder implements ViewBinder<YsPassWordActivity> {
  @Override
  public Unbinder bind(final Finder finder, final YsPassWordActivity target, Object source) {
    return new YsPassWordActivity_ViewBinding<>(target, finder, source);
  }
}
