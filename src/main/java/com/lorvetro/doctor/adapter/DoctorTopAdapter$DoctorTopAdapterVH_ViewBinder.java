/*
 * Supplies the bind step for a doctor ranking row holder: each call returns a new view binding
 * that fills that holder's view fields from the source.
 */
package com.lorvetro.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoctorTopAdapter$DoctorTopAdapterVH_ViewBinder implements ViewBinder<DoctorTopAdapter.DoctorTopAdapterVH> {
  @Override
  public Unbinder bind(Finder finder, DoctorTopAdapter.DoctorTopAdapterVH target, Object source) {
    return new DoctorTopAdapter$DoctorTopAdapterVH_ViewBinding<>(target, finder, source);
  }
}
