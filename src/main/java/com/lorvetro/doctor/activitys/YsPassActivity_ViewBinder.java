/*
 * Lets the binding framework wire a YsPassActivity by building a YsPassActivity_ViewBinding, whose
 * unbind later releases those views.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YsPassActivity_ViewBinder implements ViewBinder<YsPassActivity> {
  @Override
  public Unbinder bind(final Finder finder, final YsPassActivity target, Object source) {
    return new YsPassActivity_ViewBinding<>(target, finder, source);
  }
}
