/*
 * Binds a PwdForgetActivity by creating its view binding and returning that object as the Unbinder
 * that later releases it.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PwdForgetActivity_ViewBinder implements ViewBinder<PwdForgetActivity> {
  @Override
  public Unbinder bind(Finder finder, PwdForgetActivity target, Object source) {
    return new PwdForgetActivity_ViewBinding<>(target, finder, source);
  }
}
