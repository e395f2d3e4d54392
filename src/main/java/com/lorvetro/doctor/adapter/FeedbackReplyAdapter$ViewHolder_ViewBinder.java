/*
 * Gives ButterKnife a factory for the reply row view holder; bind returns a binding object that
 * fills and later clears its text fields.
 */
package com.lorvetro.doctor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackReplyAdapter$ViewHolder_ViewBinder implements ViewBinder<FeedbackReplyAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FeedbackReplyAdapter.ViewHolder target, Object source) {
    return new FeedbackReplyAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
