/*
 * Creates a SearchDoctorActivity_ViewBinding, which does the view lookups and click wiring for the
 * given activity and source.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchDoctorActivity_ViewBinder implements ViewBinder<SearchDoctorActivity> {
  @Override public Unbinder bind(Finder finder, SearchDoctorActivity target, Object source) {
    return new SearchDoctorActivity_ViewBinding<>(target, finder, source);
  }
}
