/*
 * Gives ButterKnife the binder for DiagnosisCompletedActivity, returning a
 * DiagnosisCompletedActivity_ViewBinding built from the target, the finder and the source.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiagnosisCompletedActivity_ViewBinder implements ViewBinder<DiagnosisCompletedActivity> {
  @Override
  public Unbinder bind(Finder finder, DiagnosisCompletedActivity target, Object source) {
    return new DiagnosisCompletedActivity_ViewBinding<>(target, finder, source);
  }
}
