/*
 * bind gives the target, finder and source to a new CheckReportDetailsActivity_ViewBinding and
 * returns it as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckReportDetailsActivity_ViewBinder implements ViewBinder<CheckReportDetailsActivity> {
  @Override public Unbinder bind(Finder finder, CheckReportDetailsActivity target, Object source) {
    return new CheckReportDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
