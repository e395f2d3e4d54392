/*
 * Factory that ButterKnife calls to bind a ScheduleDetailActivity, returning a
 * ScheduleDetailActivity_ViewBinding that fills its fields.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScheduleDetailActivity_ViewBinder implements ViewBinder<ScheduleDetailActivity> {
  @Override public Unbinder bind(Finder finder, ScheduleDetailActivity target, Object source) {
    return new ScheduleDetailActivity_ViewBinding<>(target, finder, source);
  }
}
