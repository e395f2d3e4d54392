/*
 * Lets ButterKnife bind RichMediaActivity by creating its ViewBinding, which is returned as the
 * Unbinder used to clear those views later.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RichMediaActivity_ViewBinder implements ViewBinder<RichMediaActivity> {
  @Override public Unbinder bind(Finder finder, RichMediaActivity target, Object source) {
    return new RichMediaActivity_ViewBinding<>(target, finder, source);
  }
}
