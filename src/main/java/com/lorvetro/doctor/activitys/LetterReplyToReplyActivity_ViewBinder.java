/*
 * Gives Butter Knife a factory for this activity: bind passes the finder, target and view source
 * straight to a new LetterReplyToReplyActivity_ViewBinding, which does every lookup and is
 * returned as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LetterReplyToReplyActivity_ViewBinder implements ViewBinder<LetterReplyToReplyActivity> {
  @Override
  public Unbinder bind(Finder finder, LetterReplyToReplyActivity target, Object source) {
    return new LetterReplyToReplyActivity_ViewBinding<>(target, finder, source);
  }
}
