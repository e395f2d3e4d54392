/*
 * Builds YaoqingActivity_ViewBinding for the activity, passing target, finder and source through
 * unchanged.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YaoqingActivity_ViewBinder implements ViewBinder<YaoqingActivity> {
  @Override
  public Unbinder bind(Finder finder, YaoqingActivity target, Object source) {
    return new YaoqingActivity_ViewBinding<>(target, finder, source);
  }
}
