/*
 * Butter Knife view binder for ConfirmFriendsListActivity; bind only passes target, finder and
 * source to the binding class, whose constructor does the view lookups.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmFriendsListActivity_ViewBinder implements ViewBinder<ConfirmFriendsListActivity> {
  @Override
  public Unbinder bind(Finder finder, ConfirmFriendsListActivity target, Object source) {
    return new ConfirmFriendsListActivity_ViewBinding<>(target, finder, source);
  }
}
