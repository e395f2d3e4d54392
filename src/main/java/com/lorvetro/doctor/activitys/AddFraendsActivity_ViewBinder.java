/*
 * Supplies ButterKnife with a factory that creates an AddFraendsActivity_ViewBinding, which
 * attaches the activity's click handlers to its views.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddFraendsActivity_ViewBinder implements ViewBinder<AddFraendsActivity> {
  @Override public Unbinder bind(Finder finder, AddFraendsActivity target, Object source) {
    return new AddFraendsActivity_ViewBinding<>(target, finder, source);
  }
}
