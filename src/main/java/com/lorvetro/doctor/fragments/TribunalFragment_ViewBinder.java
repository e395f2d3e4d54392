/*
 * Creates a TribunalFragment_ViewBinding for the given fragment and view source and returns it as
 * the caller's Unbinder.
 */
package com.lorvetro.doctor.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TribunalFragment_ViewBinder implements ViewBinder<TribunalFragment> {
  @Override public Unbinder bind(Finder finder, TribunalFragment target, Object source) {
    return new TribunalFragment_ViewBinding<>(target, finder, source);
  }
}
