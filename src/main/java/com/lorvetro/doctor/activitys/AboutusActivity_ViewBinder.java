/*
 * Gives ButterKnife a factory that builds an AboutusActivity_ViewBinding for a given activity,
 * finder and view source.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutusActivity_ViewBinder implements ViewBinder<AboutusActivity> {
  @Override public Unbinder bind(Finder finder, AboutusActivity target, Object source) {
    return new AboutusActivity_ViewBinding<>(target, finder, source);
  }
}
