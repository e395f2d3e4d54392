/*
 * Lets ButterKnife bind TakeCashActivity by returning a TakeCashActivity_ViewBinding for the given
 * target and view source.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeCashActivity_ViewBinder implements ViewBinder<TakeCashActivity> {
  @Override public Unbinder bind(Finder finder, TakeCashActivity target, Object source) {
    return new TakeCashActivity_ViewBinding<>(target, finder, source);
  }
}
