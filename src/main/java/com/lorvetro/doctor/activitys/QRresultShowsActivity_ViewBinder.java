/*
 * Binds a QRresultShowsActivity by constructing its QRresultShowsActivity_ViewBinding and
 * returning it as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QRresultShowsActivity_ViewBinder implements ViewBinder<QRresultShowsActivity> {
  @Override
  public Unbinder bind(Finder finder, QRresultShowsActivity target, Object source) {
    return new QRresultShowsActivity_ViewBinding<>(target, finder, source);
  }
}
