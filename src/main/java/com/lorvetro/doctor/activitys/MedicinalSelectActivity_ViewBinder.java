/*
 * Gives ButterKnife the binding for MedicinalSelectActivity: bind creates a
 * MedicinalSelectActivity_ViewBinding, which looks up and wires the activity's views from source.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MedicinalSelectActivity_ViewBinder implements ViewBinder<MedicinalSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, MedicinalSelectActivity target, Object source) {
    return new MedicinalSelectActivity_ViewBinding<>(target, finder, source);
  }
}
