/*
 * Factory that the binding framework calls to wire a YsSettingActivity; it returns a
 * YsSettingActivity_ViewBinding whose unbind later releases the views.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YsSettingActivity_ViewBinder implements ViewBinder<YsSettingActivity> {
  @Override
  public Unbinder bind(final Finder finder, final YsSettingActivity target, Object source) {
    return new YsSettingActivity_ViewBinding<>(target, finder, source);
  }
}
