/*
 * Butter Knife entry point for CreateGroupChatMessageActivity; bind builds the matching view
 * binding from finder, target and source and returns it for later unbinding.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateGroupChatMessageActivity_ViewBinder implements ViewBinder<CreateGroupChatMessageActivity> {
  @Override public Unbinder bind(Finder finder, CreateGroupChatMessageActivity target, Object source) {
    return new CreateGroupChatMessageActivity_ViewBinding<>(target, finder, source);
  }
}
