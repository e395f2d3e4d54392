/*
 * Creates a fresh WeinXinChuFangActivity_ViewBinding for the target and source; the Unbinder it
 * returns is what later releases those bindings.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WeinXinChuFangActivity_ViewBinder implements ViewBinder<WeinXinChuFangActivity> {
  @Override
  public Unbinder bind(Finder finder, WeinXinChuFangActivity target, Object source) {
    return new WeinXinChuFangActivity_ViewBinding<>(target, finder, source);
  }
}
