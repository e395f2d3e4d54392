/*
 * Supplies ButterKnife with a binder for MoreSettingsActivity. bind only creates a
 * MoreSettingsActivity_ViewBinding, whose constructor does all the view lookup and listener
 * wiring.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoreSettingsActivity_ViewBinder implements ViewBinder<MoreSettingsActivity> {
  @Override public Unbinder bind(Finder finder, MoreSettingsActivity target, Object source) {
    return new MoreSettingsActivity_ViewBinding<>(target, finder, source);
  }
}
