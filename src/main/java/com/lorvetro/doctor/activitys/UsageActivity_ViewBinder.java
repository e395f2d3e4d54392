/*
 * Returns a UsageActivity binding built from the target, finder and source alone, without fetching
 * resources or a theme.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UsageActivity_ViewBinder implements ViewBinder<UsageActivity> {
  @Override
  public Unbinder bind(Finder finder, UsageActivity target, Object source) {
    return new UsageActivity_ViewBinding<>(target, finder, source);
  }
}
