/*
 * ButterKnife binder for ConsultTimeSelectActivity: bind passes target, finder and source to a new
 * ConsultTimeSelectActivity_ViewBinding and returns it as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsultTimeSelectActivity_ViewBinder implements ViewBinder<ConsultTimeSelectActivity> {
  @Override public Unbinder bind(Finder finder, ConsultTimeSelectActivity target, Object source) {
    return new ConsultTimeSelectActivity_ViewBinding<>(target, finder, source);
  }
}
