/*
 * Butter Knife entry point that binds an AddQuickReplyActivity by creating its
 * AddQuickReplyActivity_ViewBinding and returning it as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddQuickReplyActivity_ViewBinder implements ViewBinder<AddQuickReplyActivity> {
  @Override
  public Unbinder bind(Finder finder, AddQuickReplyActivity target, Object source) {
    return new AddQuickReplyActivity_ViewBinding<>(target, finder, source);
  }
}
