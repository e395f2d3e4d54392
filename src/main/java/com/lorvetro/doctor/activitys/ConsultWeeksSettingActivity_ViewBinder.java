/*
 * Supplies ButterKnife's ViewBinder for ConsultWeeksSettingActivity: each bind call creates a
 * fresh ConsultWeeksSettingActivity_ViewBinding from the target, finder and source.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsultWeeksSettingActivity_ViewBinder implements ViewBinder<ConsultWeeksSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, ConsultWeeksSettingActivity target, Object source) {
    return new ConsultWeeksSettingActivity_ViewBinding<>(target, finder, source);
  }
}
