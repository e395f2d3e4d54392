/*
 * Creates the binding that attaches a PwdChange2Fragment's edit-text fields and click handler,
 * returning it as the caller's Unbinder.
 */
package com.lorvetro.doctor.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PwdChange2Fragment_ViewBinder implements ViewBinder<PwdChange2Fragment> {
  @Override public Unbinder bind(Finder finder, PwdChange2Fragment target, Object source) {
    return new PwdChange2Fragment_ViewBinding<>(target, finder, source);
  }
}
