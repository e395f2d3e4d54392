/*
 * Factory through which ButterKnife binds a XcxSearchActivity: bind just returns a new
 * XcxSearchActivity_ViewBinding for the given target, finder and source.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class XcxSearchActivity_ViewBinder implements ViewBinder<XcxSearchActivity> {
  @Override public Unbinder bind(final Finder finder, final XcxSearchActivity target, Object source) {
    return new XcxSearchActivity_ViewBinding<>(target, finder, source);
  }
}
