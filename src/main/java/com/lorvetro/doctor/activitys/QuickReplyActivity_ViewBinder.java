/*
 * Binds a QuickReplyActivity by creating a QuickReplyActivity_ViewBinding for it and returning
 * that object as its Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuickReplyActivity_ViewBinder implements ViewBinder<QuickReplyActivity> {
  @Override
  public Unbinder bind(Finder finder, QuickReplyActivity target, Object source) {
    return new QuickReplyActivity_ViewBinding<>(target, finder, source);
  }
}
