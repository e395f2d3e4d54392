/*
 * Creates the IncomeDefrayRecodActivity view binding from the finder, target and source, and
 * returns it as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IncomeDefrayRecodActivity_ViewBinder implements ViewBinder<IncomeDefrayRecodActivity> {
  @Override public Unbinder bind(Finder finder, IncomeDefrayRecodActivity target, Object source) {
    return new IncomeDefrayRecodActivity_ViewBinding<>(target, finder, source);
  }
}
