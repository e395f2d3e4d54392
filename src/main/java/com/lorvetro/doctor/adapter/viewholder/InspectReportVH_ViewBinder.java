/*
 * Hands an InspectReportVH and its source to a new InspectReportVH_ViewBinding, returned as the
 * Unbinder.
 */
package com.lorvetro.doctor.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InspectReportVH_ViewBinder implements ViewBinder<InspectReportVH> {
  @Override
  public Unbinder bind(Finder finder, InspectReportVH target, Object source) {
    return new InspectReportVH_ViewBinding<>(target, finder, source);
  }
}
