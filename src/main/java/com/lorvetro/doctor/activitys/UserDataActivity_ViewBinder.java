/*
 * Creates the view binding for a UserDataActivity; the returned Unbinder must be kept so its views
 * can later be released.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserDataActivity_ViewBinder implements ViewBinder<UserDataActivity> {
  @Override
  public Unbinder bind(Finder finder, UserDataActivity target, Object source) {
    return new UserDataActivity_ViewBinding<>(target, finder, source);
  }
}
