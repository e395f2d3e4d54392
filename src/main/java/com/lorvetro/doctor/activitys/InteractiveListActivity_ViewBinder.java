/*
 * Creates the binding object that wires an InteractiveListActivity's views and click handling,
 * returning it as the Unbinder that later releases them.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InteractiveListActivity_ViewBinder implements ViewBinder<InteractiveListActivity> {
  @Override
  public Unbinder bind(Finder finder, InteractiveListActivity target, Object source) {
    return new InteractiveListActivity_ViewBinding<>(target, finder, source);
  }
}
