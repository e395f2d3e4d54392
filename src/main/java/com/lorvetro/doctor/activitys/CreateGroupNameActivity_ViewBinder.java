/*
 * Builds a CreateGroupNameActivity_ViewBinding for the given target and source, passing the Finder
 * on; the returned Unbinder releases those bindings.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateGroupNameActivity_ViewBinder implements ViewBinder<CreateGroupNameActivity> {
  @Override
  public Unbinder bind(Finder finder, CreateGroupNameActivity target, Object source) {
    return new CreateGroupNameActivity_ViewBinding<>(target, finder, source);
  }
}
