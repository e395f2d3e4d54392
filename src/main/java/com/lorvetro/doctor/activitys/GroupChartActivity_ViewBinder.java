/*
 * bind delegates all work to a new GroupChartActivity_ViewBinding built from target, finder and
 * source, returning it as the Unbinder for later release.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupChartActivity_ViewBinder implements ViewBinder<com.lorvetro.doctor.activitys.GroupChartActivity> {
  @Override
  public Unbinder bind(Finder finder, com.lorvetro.doctor.activitys.GroupChartActivity target,
      Object source) {
    return new com.lorvetro.doctor.activitys.GroupChartActivity_ViewBinding<>(target, finder, source);
  }
}
