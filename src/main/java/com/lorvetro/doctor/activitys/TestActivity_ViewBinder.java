/*
 * Lets ButterKnife bind a TestActivity by returning a TestActivity_ViewBinding for the given
 * source.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TestActivity_ViewBinder implements ViewBinder<TestActivity> {
  @Override public Unbinder bind(Finder finder, TestActivity target, Object source) {
    return new TestActivity_ViewBinding<>(target, finder, source);
  }
}
