/*
 * Supplies PwdChangeActivity's binding: bind builds a PwdChangeActivity_ViewBinding over target
 * and source and returns it for a later unbind.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PwdChangeActivity_ViewBinder implements ViewBinder<PwdChangeActivity> {
  @Override
  public Unbinder bind(Finder finder, PwdChangeActivity target, Object source) {
    return new PwdChangeActivity_ViewBinding<>(target, finder, source);
  }
}
