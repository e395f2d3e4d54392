/*
 * Butter Knife entry point for the quick-reply list row holder: bind passes the holder and view
 * source to a new binding object that does the lookups.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuickReplyEditActivity$RepiyAapter$ViewHolder_ViewBinder implements ViewBinder<QuickReplyEditActivity.RepiyAapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, QuickReplyEditActivity.RepiyAapter.ViewHolder target, Object source) {
    return new QuickReplyEditActivity$RepiyAapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
