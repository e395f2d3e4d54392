/*
 * Creates the binding object that fills the activity's four view fields from the given source and
 * later clears them.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddToGroupChatActivity_ViewBinder implements ViewBinder<AddToGroupChatActivity> {
  @Override
  public Unbinder bind(Finder finder, AddToGroupChatActivity target, Object source) {
    return new AddToGroupChatActivity_ViewBinding<>(target, finder, source);
  }
}
