/*
 * Butter Knife view binder that passes the FeedbackReplyDialogFragment target, finder and source
 * to its _ViewBinding class and returns that binding as the Unbinder.
 */
package com.lorvetro.doctor.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackReplyDialogFragment_ViewBinder implements ViewBinder<FeedbackReplyDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, FeedbackReplyDialogFragment target, Object source) {
    return new FeedbackReplyDialogFragment_ViewBinding<>(target, finder, source);
  }
}
