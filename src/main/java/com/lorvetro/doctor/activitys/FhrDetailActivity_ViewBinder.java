/*
 * Butter Knife factory for FhrDetailActivity that hands the target, finder and source to
 * FhrDetailActivity_ViewBinding, which does the view lookups.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FhrDetailActivity_ViewBinder implements ViewBinder<FhrDetailActivity> {
  @Override public Unbinder bind(Finder finder, FhrDetailActivity target, Object source) {
    return new FhrDetailActivity_ViewBinding<>(target, finder, source);
  }
}
