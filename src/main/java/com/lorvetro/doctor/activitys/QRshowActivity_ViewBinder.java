/*
 * Binds a QRshowActivity by returning a new QRshowActivity_ViewBinding for it, which later serves
 * as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QRshowActivity_ViewBinder implements ViewBinder<QRshowActivity> {
  @Override
  public Unbinder bind(Finder finder, QRshowActivity target, Object source) {
    return new QRshowActivity_ViewBinding<>(target, finder, source);
  }
}
