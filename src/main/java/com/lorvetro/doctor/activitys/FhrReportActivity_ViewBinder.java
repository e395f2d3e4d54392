/*
 * Implements ViewBinder for FhrReportActivity by creating a FhrReportActivity_ViewBinding,
 * returned as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FhrReportActivity_ViewBinder implements ViewBinder<FhrReportActivity> {
  @Override
  public Unbinder bind(Finder finder, FhrReportActivity target, Object source) {
    return new FhrReportActivity_ViewBinding<>(target, finder, source);
  }
}
