/*
 * Supplies the binder for XcxPaiBanSettingActivity: bind builds an
 * XcxPaiBanSettingActivity_ViewBinding, which does all view lookup, and returns it as the
 * Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class XcxPaiBanSettingActivity_ViewBinder implements ViewBinder<XcxPaiBanSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, XcxPaiBanSettingActivity target, Object source) {
    return new XcxPaiBanSettingActivity_ViewBinding<>(target, finder, source);
  }
}
