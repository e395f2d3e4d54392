/*
 * Creates the binding for an InteractiveLiveActivity from the finder and source, returning the
 * Unbinder that later clears what it bound.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InteractiveLiveActivity_ViewBinder implements ViewBinder<InteractiveLiveActivity> {
  @Override
  public Unbinder bind(Finder finder, InteractiveLiveActivity target, Object source) {
    return new InteractiveLiveActivity_ViewBinding<>(target, finder, source);
  }
}
