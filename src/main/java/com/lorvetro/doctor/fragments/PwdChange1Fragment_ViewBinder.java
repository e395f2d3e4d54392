/*
 * Creates the binding for PwdChange1Fragment, whose constructor does the view lookups and the
 * click wiring; the result is kept for unbinding later.
 */
package com.lorvetro.doctor.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PwdChange1Fragment_ViewBinder implements ViewBinder<PwdChange1Fragment> {
  @Override
  public Unbinder bind(Finder finder, PwdChange1Fragment target, Object source) {
    return new PwdChange1Fragment_ViewBinding<>(target, finder, source);
  }
}
