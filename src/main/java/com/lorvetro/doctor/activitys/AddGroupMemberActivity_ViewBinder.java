/*
 * Gives Butter Knife a binder for AddGroupMemberActivity, whose bind call creates the binding that
 * fills the activity's view fields from source and returns it for later unbinding.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AddGroupMemberActivity_ViewBinder implements ViewBinder<AddGroupMemberActivity> {
  @Override
  public Unbinder bind(final Finder finder, final AddGroupMemberActivity target, Object source) {
    return new AddGroupMemberActivity_ViewBinding<>(target, finder, source);
  }
}
