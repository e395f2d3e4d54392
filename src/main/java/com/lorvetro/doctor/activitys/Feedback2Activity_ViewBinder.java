/*
 * Butter Knife factory for Feedback2Activity that hands the target, finder and source to
 * Feedback2Activity_ViewBinding, which does the view lookups.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Feedback2Activity_ViewBinder implements ViewBinder<Feedback2Activity> {
  @Override public Unbinder bind(Finder finder, Feedback2Activity target, Object source) {
    return new Feedback2Activity_ViewBinding<>(target, finder, source);
  }
}
