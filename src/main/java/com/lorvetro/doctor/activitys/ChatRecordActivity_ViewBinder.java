/*
 * bind passes target, finder and source into a new ChatRecordActivity_ViewBinding, returned as the
 * Unbinder for later.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatRecordActivity_ViewBinder implements ViewBinder<ChatRecordActivity> {
  @Override public Unbinder bind(Finder finder, ChatRecordActivity target, Object source) {
    return new ChatRecordActivity_ViewBinding<>(target, finder, source);
  }
}
