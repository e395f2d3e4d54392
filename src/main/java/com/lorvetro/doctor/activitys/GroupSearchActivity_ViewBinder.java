/*
 * Binds a GroupSearchActivity by passing the finder, target and view source to
 * GroupSearchActivity_ViewBinding and returning that binding as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupSearchActivity_ViewBinder implements ViewBinder<GroupSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupSearchActivity target, Object source) {
    return new GroupSearchActivity_ViewBinding<>(target, finder, source);
  }
}
