/*
 * Butter Knife entry point for YsChuFangActivity: bind returns a new
 * YsChuFangActivity_ViewBinding, which acts as the activity's Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YsChuFangActivity_ViewBinder implements ViewBinder<YsChuFangActivity> {
  @Override
  public Unbinder bind(Finder finder, YsChuFangActivity target, Object source) {
    return new YsChuFangActivity_ViewBinding<>(target, finder, source);
  }
}
