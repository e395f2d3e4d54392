/*
 * Butter Knife entry point that binds an AddPatientActivity by creating its
 * AddPatientActivity_ViewBinding and returning it as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddPatientActivity_ViewBinder implements ViewBinder<AddPatientActivity> {
  @Override
  public Unbinder bind(Finder finder, AddPatientActivity target, Object source) {
    return new AddPatientActivity_ViewBinding<>(target, finder, source);
  }
}
