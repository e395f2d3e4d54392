/*
 * Creates the DiagnosisActivity_ViewBinding for a target and view source, returned as the Unbinder
 * that later clears it.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiagnosisActivity_ViewBinder implements ViewBinder<DiagnosisActivity> {
  @Override
  public Unbinder bind(Finder finder, DiagnosisActivity target, Object source) {
    return new DiagnosisActivity_ViewBinding<>(target, finder, source);
  }
}
