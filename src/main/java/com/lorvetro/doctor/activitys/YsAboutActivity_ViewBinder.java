/*
 * Butter Knife entry point for YsAboutActivity: bind creates a YsAboutActivity_ViewBinding, which
 * wires the views and is returned as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YsAboutActivity_ViewBinder implements ViewBinder<YsAboutActivity> {
  @Override
  public Unbinder bind(Finder finder, YsAboutActivity target, Object source) {
    return new YsAboutActivity_ViewBinding<>(target, finder, source);
  }
}
