/*
 * Butter Knife entry point for the quick-reply edit screen; bind hands all view lookups and
 * listener setup to a new binding object.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuickReplyEditActivity_ViewBinder implements ViewBinder<QuickReplyEditActivity> {
  @Override
  public Unbinder bind(Finder finder, QuickReplyEditActivity target, Object source) {
    return new QuickReplyEditActivity_ViewBinding<>(target, finder, source);
  }
}
