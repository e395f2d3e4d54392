/*
 * Butter Knife's factory for the hospital schedule screen: bind returns a new binding that fills
 * the activity's view fields from source.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class XcxHospitalPaiBanActivity_ViewBinder implements ViewBinder<XcxHospitalPaiBanActivity> {
  @Override
  public Unbinder bind(Finder finder, XcxHospitalPaiBanActivity target, Object source) {
    return new XcxHospitalPaiBanActivity_ViewBinding<>(target, finder, source);
  }
}
