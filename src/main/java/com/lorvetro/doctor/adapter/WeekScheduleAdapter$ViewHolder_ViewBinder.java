/*
 * Gives ButterKnife a factory for the week-schedule row holder: bind returns a binding that looks
 * up the holder's views in source right away.
 */
package com.lorvetro.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WeekScheduleAdapter$ViewHolder_ViewBinder implements ViewBinder<WeekScheduleAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, WeekScheduleAdapter.ViewHolder target, Object source) {
    return new WeekScheduleAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
