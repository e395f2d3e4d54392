/*
 * Adapts LetterReplyActivity to ButterKnife's ViewBinder interface by building a binding over the
 * given finder and source and returning it as the Unbinder.
 */
package com.lorvetro.doctor.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LetterReplyActivity_ViewBinder implements ViewBinder<LetterReplyActivity> {
  @Override public Unbinder bind(Finder finder, LetterReplyActivity target, Object source) {
    return new LetterReplyActivity_ViewBinding<>(target, finder, source);
  }
}
