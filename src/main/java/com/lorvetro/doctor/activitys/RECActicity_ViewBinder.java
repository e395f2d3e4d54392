/*
 * Butter Knife entry point for the video capture screen; bind returns a new binding that fills its
 * views.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RECActicity_ViewBinder implements ViewBinder<RECActicity> {
  @Override
  public Unbinder bind(Finder finder, RECActicity target, Object source) {
    return new RECActicity_ViewBinding<>(target, finder, source);
  }
}
