/*
 * Lets Butter Knife bind WeekScheduleActivity by constructing a WeekScheduleActivity_ViewBinding
 * for the given finder, target and source, returned as its Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WeekScheduleActivity_ViewBinder implements ViewBinder<WeekScheduleActivity> {
  @Override
  public Unbinder bind(Finder finder, WeekScheduleActivity target, Object source) {
    return new WeekScheduleActivity_ViewBinding<>(target, finder, source);
  }
}
