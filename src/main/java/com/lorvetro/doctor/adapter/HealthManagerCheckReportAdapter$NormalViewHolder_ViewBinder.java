/*
 * Hands a NormalViewHolder to a new HealthManagerCheckReportAdapter$NormalViewHolder_ViewBinding,
 * whose constructor assigns the four report text views and whose unbind clears them.
 */
package com.lorvetro.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HealthManagerCheckReportAdapter$NormalViewHolder_ViewBinder implements ViewBinder<HealthManagerCheckReportAdapter.NormalViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HealthManagerCheckReportAdapter.NormalViewHolder target,
      Object source) {
    return new HealthManagerCheckReportAdapter$NormalViewHolder_ViewBinding<>(target, finder, source);
  }
}
