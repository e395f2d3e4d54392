/*
 * Creates the DiagnoseListActivity_ViewBinding for a target and view source, returned as the
 * Unbinder that later clears it.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiagnoseListActivity_ViewBinder implements ViewBinder<DiagnoseListActivity> {
  @Override
  public Unbinder bind(Finder finder, DiagnoseListActivity target, Object source) {
    return new DiagnoseListActivity_ViewBinding<>(target, finder, source);
  }
}
