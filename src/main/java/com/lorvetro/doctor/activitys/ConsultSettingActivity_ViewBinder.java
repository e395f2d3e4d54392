/*
 * ButterKnife binder for ConsultSettingActivity: bind passes target, finder and source to a new
 * ConsultSettingActivity_ViewBinding and returns it as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsultSettingActivity_ViewBinder implements ViewBinder<ConsultSettingActivity> {
  @Override public Unbinder bind(Finder finder, ConsultSettingActivity target, Object source) {
    return new ConsultSettingActivity_ViewBinding<>(target, finder, source);
  }
}
