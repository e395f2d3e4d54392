/*
 * bind passes target, finder and source into a new ChartActivity_ViewBinding, returned as the
 * Unbinder for later.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChartActivity_ViewBinder implements ViewBinder<ChartActivity> {
  @Override public Unbinder bind(Finder finder, ChartActivity target, Object source) {
    return new ChartActivity_ViewBinding<>(target, finder, source);
  }
}
