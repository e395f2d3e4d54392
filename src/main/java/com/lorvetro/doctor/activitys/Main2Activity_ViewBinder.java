/*
 * Lets ButterKnife bind a Main2Activity: bind builds a Main2Activity_ViewBinding, which does the
 * view lookups and is returned as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Main2Activity_ViewBinder implements ViewBinder<Main2Activity> {
  @Override public Unbinder bind(Finder finder, Main2Activity target, Object source) {
    return new Main2Activity_ViewBinding<>(target, finder, source);
  }
}
