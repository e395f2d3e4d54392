/*
 * Butter Knife's entry point for the schedule list: bind returns a new
 * XcxPaiBanActivity_ViewBinding for the given target, finder and source.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class XcxPaiBanActivity_ViewBinder implements ViewBinder<XcxPaiBanActivity> {
  @Override
  public Unbinder bind(Finder finder, XcxPaiBanActivity target, Object source) {
    return new XcxPaiBanActivity_ViewBinding<>(target, finder, source);
  }
}
