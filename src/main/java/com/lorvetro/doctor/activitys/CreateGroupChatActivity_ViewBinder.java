/*
 * Butter Knife entry point for CreateGroupChatActivity: bind passes finder, target and source to a
 * new view binding and returns it as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateGroupChatActivity_ViewBinder implements ViewBinder<CreateGroupChatActivity> {
  @Override public Unbinder bind(Finder finder, CreateGroupChatActivity target, Object source) {
    return new CreateGroupChatActivity_ViewBinding<>(target, finder, source);
  }
}
