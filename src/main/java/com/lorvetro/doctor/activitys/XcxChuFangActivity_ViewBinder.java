/*
 * Creates a fresh XcxChuFangActivity_ViewBinding for the target and source; the Unbinder it
 * returns later clears those bindings.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class XcxChuFangActivity_ViewBinder implements ViewBinder<XcxChuFangActivity> {
  @Override
  public Unbinder bind(Finder finder, XcxChuFangActivity target, Object source) {
    return new XcxChuFangActivity_ViewBinding<>(target, finder, source);
  }
}
