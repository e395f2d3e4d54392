/*
 * Gives ButterKnife a new LiveChartViewHolder_ViewBinding for each bind call, tying the given
 * holder to views found in source.
 */
package com.lorvetro.doctor.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveChartViewHolder_ViewBinder implements ViewBinder<LiveChartViewHolder> {
  @Override public Unbinder bind(Finder finder, LiveChartViewHolder target, Object source) {
    return new LiveChartViewHolder_ViewBinding<>(target, finder, source);
  }
}
