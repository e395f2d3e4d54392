/*
 * Creates the MedicSearchActivity_ViewBinding that binds the target's views found in source, and
 * returns it as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MedicSearchActivity_ViewBinder implements ViewBinder<MedicSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, MedicSearchActivity target, Object source) {
    return new MedicSearchActivity_ViewBinding<>(target, finder, source);
  }
}
