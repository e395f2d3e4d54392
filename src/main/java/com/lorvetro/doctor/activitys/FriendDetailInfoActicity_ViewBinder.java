/*
 * Butter Knife entry point: bind passes finder, target and source to a new
 * FriendDetailInfoActicity_ViewBinding, whose constructor does every view lookup.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendDetailInfoActicity_ViewBinder implements ViewBinder<com.lorvetro.doctor.activitys.FriendDetailInfoActicity> {
  @Override
  public Unbinder bind(Finder finder, com.lorvetro.doctor.activitys.FriendDetailInfoActicity target,
      Object source) {
    // The binding is returned as the Unbinder the caller releases later.
    return new com.lorvetro.doctor.activitys.FriendDetailInfoActicity_ViewBinding<>(target, finder, source);
  }
}
