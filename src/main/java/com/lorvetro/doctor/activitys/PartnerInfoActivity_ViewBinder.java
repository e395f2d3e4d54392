/*
 * Supplies the binding for a PartnerInfoActivity: bind builds a PartnerInfoActivity_ViewBinding
 * over target and source and returns it so the caller can unbind later.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PartnerInfoActivity_ViewBinder implements ViewBinder<PartnerInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, PartnerInfoActivity target, Object source) {
    return new PartnerInfoActivity_ViewBinding<>(target, finder, source);
  }
}
