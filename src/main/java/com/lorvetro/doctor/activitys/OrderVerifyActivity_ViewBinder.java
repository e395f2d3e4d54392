package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Lets ButterKnife build the binding for OrderVerifyActivity; each bind call returns a fresh binding
 * that must be unbound once.
 */
public final class OrderVerifyActivity_ViewBinder implements ViewBinder<OrderVerifyActivity> {
  /**
   * Every call returns a new binding for target; nothing is cached here.
   */
  @Override public Unbinder bind(Finder finder, OrderVerifyActivity target, Object source) {
    return new OrderVerifyActivity_ViewBinding<>(target, finder, source);
  }
}
