/*
 * Butter Knife binder factory: binding this activity creates a
 * DeleteGroupMemberActivity_ViewBinding, which does the view lookups and serves as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeleteGroupMemberActivity_ViewBinder implements ViewBinder<DeleteGroupMemberActivity> {
  @Override public Unbinder bind(Finder finder, DeleteGroupMemberActivity target, Object source) {
    return new DeleteGroupMemberActivity_ViewBinding<>(target, finder, source);
  }
}
