/*
 * Hands ButterKnife a binding for a CheckReportDetailsAdapter row holder: bind creates a
 * ViewBinding that fills the holder's four text fields from the source view and returns it as the
 * Unbinder.
 */
package com.lorvetro.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckReportDetailsAdapter$ViewHolder_ViewBinder implements ViewBinder<CheckReportDetailsAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CheckReportDetailsAdapter.ViewHolder target, Object source) {
    return new CheckReportDetailsAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
