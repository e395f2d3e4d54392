/*
 * Hands a HandlerViewHolder to a new
 * HealthManagerCheckReportAdapter$HandlerViewHolder_ViewBinding, whose constructor assigns the
 * holder's title and create-time views and whose unbind clears them.
 */
package com.lorvetro.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HealthManagerCheckReportAdapter$HandlerViewHolder_ViewBinder implements ViewBinder<HealthManagerCheckReportAdapter.HandlerViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HealthManagerCheckReportAdapter.HandlerViewHolder target,
      Object source) {
    return new HealthManagerCheckReportAdapter$HandlerViewHolder_ViewBinding<>(target, finder, source);
  }
}
