/*
 * Creates the binding that fills OnlineClassroomVpFragment's view fields from the source; the
 * returned Unbinder is what later clears them.
 */
package com.lorvetro.doctor.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnlineClassroomVpFragment_ViewBinder implements ViewBinder<OnlineClassroomVpFragment> {
  @Override
  public Unbinder bind(Finder finder, OnlineClassroomVpFragment target, Object source) {
    return new OnlineClassroomVpFragment_ViewBinding<>(target, finder, source);
  }
}
