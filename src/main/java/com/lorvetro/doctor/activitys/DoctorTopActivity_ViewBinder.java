/*
 * Lets ButterKnife bind a DoctorTopActivity by creating a DoctorTopActivity_ViewBinding, whose
 * unbind later releases those bindings.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoctorTopActivity_ViewBinder implements ViewBinder<DoctorTopActivity> {
  @Override
  public Unbinder bind(Finder finder, DoctorTopActivity target, Object source) {
    return new DoctorTopActivity_ViewBinding<>(target, finder, source);
  }
}
