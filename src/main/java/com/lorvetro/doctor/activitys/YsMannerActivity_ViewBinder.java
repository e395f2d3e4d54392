/*
 * Builds a YsMannerActivity_ViewBinding for the given activity, which wires its views, and returns
 * it so the caller can unbind later.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YsMannerActivity_ViewBinder implements ViewBinder<YsMannerActivity> {
  @Override public Unbinder bind(Finder finder, YsMannerActivity target, Object source) {
    return new YsMannerActivity_ViewBinding<>(target, finder, source);
  }
}
